/*
 * Shows station reviews, each row with an avatar loaded from a remote path, a nickname, a
 * five-star rating, a time and the review text. Rows are recycled through a Holder stored in the
 * view's tag. When a row is first inflated, each star's layout image is saved in that star's own
 * tag, so on every bind all five stars can be reset before the first N are filled. The divider
 * under the last row is made transparent. The constructor prepares the shared image loader before
 * any row asks it for an image.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.EvaluateStation;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.frame.util.ImageLoaderHelper;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.view.widget.ImageView_Round;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adapter_Evauate_Station extends BaseAdapter {

    private ArrayList<EvaluateStation> list_data  = new ArrayList<EvaluateStation>() ;

    private Context context ;

    public Adapter_Evauate_Station(Context context, ArrayList<EvaluateStation> list_data){

        this.list_data = list_data ;
        this.context = context ;
        ImageLoaderHelper.initImageLoader(context);

    }

    @Override
    public int getCount() {
        return list_data.size();
    }

    @Override
    public Object getItem(int i) {
        return list_data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;

        // Only a null view is inflated; a recycled one is taken to be this layout with a Holder in
        // its tag.
        if (view == null) {
            holder = new Holder();

            view = View.inflate(context, R.layout.listview_item_evaluate, null);
            holder.logo = (ImageView_Round) view.findViewById(R.id.logo);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.a1 = (ImageView) view.findViewById(R.id.a1);
            holder.a2 = (ImageView) view.findViewById(R.id.a2);
            holder.a3 = (ImageView) view.findViewById(R.id.a3);
            holder.a4 = (ImageView) view.findViewById(R.id.a4);
            holder.a5 = (ImageView) view.findViewById(R.id.a5);
            // Saving the layout image here, once per inflated row, lets a recycled row drop the
            // filled stars left from its previous review.
            for (ImageView star : new ImageView[]{holder.a1, holder.a2, holder.a3, holder.a4, holder.a5}) {
                star.setTag(star.getDrawable());
            }
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.content = (TextView) view.findViewById(R.id.content);

            holder.divider = (View) view.findViewById(R.id.view);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        EvaluateStation station = list_data.get(i);

        // The avatar address is the picture base from Public_Api plus the review's relative url,
        // loaded through the singleton set up in the constructor.
        ImageLoader.getInstance().displayImage(Public_Api.appWebSite_pic + station.getUrl(), holder.logo);

        holder.name.setText(StringHelper.getStringNull(station.getNickName()));

        holder.a1 = (ImageView) view.findViewById(R.id.a1);
        holder.a2 = (ImageView) view.findViewById(R.id.a2);
        holder.a3 = (ImageView) view.findViewById(R.id.a3);
        holder.a4 = (ImageView) view.findViewById(R.id.a4);
        holder.a5 = (ImageView) view.findViewById(R.id.a5);

        ArrayList<ImageView> iv_list = new ArrayList<>();
        iv_list.add(holder.a1);
        iv_list.add(holder.a2);
        iv_list.add(holder.a3);
        iv_list.add(holder.a4);
        iv_list.add(holder.a5);

        // Every star first gets back its layout image, then the filled ones are set. A star count
        // above 5 goes past the five-image list and throws.
        for (ImageView imageView : iv_list) {
            imageView.setImageDrawable((Drawable) imageView.getTag());
        }
        // For example, a rating of 3 fills a1 to a3 with pj_y and leaves a4 and a5 at their reset
        // image; a rating of 0 leaves all five reset.
        for(int j = 0;j < StringHelper.getIntegerNull(station.getEvaluateStar());j++){
            ImageView imageView = iv_list.get(j);
            imageView.setImageResource(R.mipmap.pj_y);
        }

        holder.time.setText(StringHelper.getStringNull(station.getUpdateTime()));

        holder.content.setText(StringHelper.getStringNull(station.getEvaluateText()));

        // Both branches set a colour because a recycled view may still carry the transparent
        // divider from an earlier last row.
        if(i == list_data.size() - 1){
            holder.divider.setBackgroundColor(Color.parseColor("#00000000"));
        }else {
            holder.divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        }


        return view;
    }

    /**
     * Caches a row's views so a recycled row skips the lookups; the five star views are still
     * fetched again on each bind.
     */
    public static class Holder{
        private ImageView_Round logo;
        private TextView name;
        private ImageView a1,a2,a3,a4,a5;
        private TextView time;
        private TextView content;

        private View divider;
    }

}
