/*
 * Binds push messages to rows, caching the four row views in a Holder that is set as the row's tag
 * on first inflation and read back on reuse. Message fields are read directly, not through
 * getters, and each text goes through StringHelper.getStringNull before display. Every bind sets
 * the unread dot's visibility one way or the other, since a recycled row may come from a message
 * with the opposite read state.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.PushMessage;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;

/**
 * Push message list: title, text and time; unread messages (isRead 0 or unset) show a dot. The
 * list is held by reference, so load-more appends and notifies.
 */
public class Adapter_Message extends BaseAdapter {
    private ArrayList<PushMessage> list_data;
    private Context context;

    public Adapter_Message(Context context, ArrayList<PushMessage> list_data) {
        this.list_data = list_data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int position) {
        return list_data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        TextView title;
        TextView content;
        TextView time;
        View unread;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.listview_item_message, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.unread = convertView.findViewById(R.id.unread_dot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The position indexes list_data directly, so getCount and this lookup must see the same
        // list contents between notifies.
        PushMessage message = list_data.get(position);
        holder.title.setText(StringHelper.getStringNull(message.msgTitle));
        holder.content.setText(StringHelper.getStringNull(message.msgContent));
        holder.time.setText(StringHelper.getStringNull(message.pushTime));
        // Only an isRead equal to 1 hides the dot. Any other value the helper returns, such as 0
        // or 2, leaves it visible.
        holder.unread.setVisibility(StringHelper.getIntegerNull(message.isRead) == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
