/*
 * Feeds a list of CarUser rows showing name and phone, with a delete control on each row. Deleting
 * is not done here: a click on the delete view passes the Handler given at construction, the code
 * 4 and the row's id as a string to HandlerHelper.sendData, leaving the reaction to whoever owns
 * that Handler.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.CarUser;
import com.priveno.jv.app.frame.util.HandlerHelper;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.frame.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Car_User extends BaseAdapter {

    private List<CarUser> list_data = new ArrayList<CarUser>();
    private Context context;
    private Handler handler;

    public Adapter_Car_User(Context context, List<CarUser> list_data,Handler handler) {
        this.list_data = list_data;
        this.context = context;
        this.handler = handler;
    }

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

    /**
     * Holds the row's name, phone and delete views so that recycled rows are rebound without
     * searching the layout again.
     */
    public static class Holder {
        private TextView name;
        private TextView number;
        private TextView set_delete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.listview_item_car_user, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.set_delete=(TextView)convertView.findViewById(R.id.set_delete);
            // On first inflation the layout params object of the inner lin_item layout gets a
            // width of the screen width minus 20 dp converted to pixels and is then set on the row
            // root, so every row takes that width; recycled rows keep it.
            LinearLayout linearLayout=(LinearLayout)convertView.findViewById(R.id.lin_item);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            params.width = ScreenSizeUtil.getWidth(context) - ScreenSizeUtil.dip2px(context, 20);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final CarUser data = list_data.get(position);
        // When the helper reports the name as empty, blank text is shown in a lighter grey, so a
        // reused row never keeps a previous user's name or colour.
        if(StringHelper.isStringNull(data.getUserName())){
            holder.name.setTextColor(Color.parseColor("#999999"));
            holder.name.setText("");
        }else{
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setText(data.getUserName());
        }
        holder.number.setText(StringHelper.getStringNull(data.getUserPhone()));
        // The listener is set on every bind and replaces the one from the row's earlier use, so
        // the id sent always matches the user now shown.
        holder.set_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandlerHelper.sendData(handler,4,data.getId().toString());
            }
        });
        return convertView;
    }

}
