/*
 * Shows the user's benefit cards as styled card rows and routes taps on them. getView reuses a
 * Holder per row and first resets the shared visibility defaults. It then picks background, title,
 * balance and validity text from the card type: types 5 and 7 use the validity-time code and an
 * upgrade button, and type 8 shows a card number and a single expiry date. The public
 * invalidBenefits flag switches those types to a grey style for the whole list. selectVin is
 * passed on when the detail screen opens, and upgrade taps go to the static
 * adapterBenefitsListener.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.frame.util.StringHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;
import com.priveno.jv.app.ui.main.ActivityBenefitsDetail;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class AdapterBenefitsList extends BaseAdapter {
    private Context context;
    /**
     * Set by the constructor and by updateCardList; the list passed in is kept by reference, not
     * copied.
     */
    private ArrayList<BenefitsCard> list_data = new ArrayList<BenefitsCard>();
    /**
     * Read on every bind, so a change reaches all rows at the next redraw. True selects
     * my_center_card_bg_byk_sx and #b5b5b5 time text for type 5, 7 and 8 cards, and hides the
     * upgrade button for types 5 and 7.
     */
    public Boolean invalidBenefits = false;
    public String selectVin;
    public String selectPlate;
    /**
     * Static, so one listener serves every instance of this adapter. It must be assigned before an
     * upgrade button is tapped, because the click handler calls it directly.
     */
    public static ICAdapterBenefitsListener adapterBenefitsListener;

    public interface ICAdapterBenefitsListener {
         void ICAdapterBenefitsUpdate(BenefitsCard benefitsCard);
    }

    public static class Holder {
        private RelativeLayout rl_benefits;
        private ImageView bg_img;
        private ImageView card_white_bg;
        private ImageView img_desc;
        private TextView card_type_text_view;
        private TextView tv_balance;
        private TextView tv_balance_util;
        private TextView start_date_title;
        private TextView tv_start_date;
        private TextView tv_date_util;
        private TextView tv_end_date;
        private Button btn_detail;
        private TextView tv_yk_detail;
        private Button tv_yk_card_update;
        private TextView card_use_time_text_view;
        private TextView card_no_text_view;
        private LinearLayout card_time_linear;
    }

    public AdapterBenefitsList(Context context, ArrayList<BenefitsCard> array){
        this.list_data = array;
        this.context = context;
    }

    /**
     * Replaces the whole backing list and asks the attached list view to redraw, which runs
     * getView again for the visible rows.
     */
    public void updateCardList(ArrayList<BenefitsCard> array){
        this.list_data = array;
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.list_item_benefits, null);
            holder.rl_benefits=convertView.findViewById(R.id.rl_benefits);
            holder.bg_img = convertView.findViewById(R.id.bg_img);
            holder.card_white_bg = convertView.findViewById(R.id.card_white_bg);
            holder.img_desc = convertView.findViewById(R.id.img_desc);
            holder.card_type_text_view=convertView.findViewById(R.id.card_type_text_view);

            holder.tv_balance=convertView.findViewById(R.id.tv_balance);

            holder.start_date_title =convertView.findViewById(R.id.start_date_title);

            holder.tv_start_date=convertView.findViewById(R.id.tv_start_date);
            holder.tv_date_util=convertView.findViewById(R.id.tv_date_util);
            holder.tv_end_date=convertView.findViewById(R.id.tv_end_date);
            holder.btn_detail=convertView.findViewById(R.id.btn_detail);
            holder.tv_balance_util =convertView.findViewById(R.id.tv_balance_util);
            holder.tv_yk_detail =convertView.findViewById(R.id.tv_yk_detail);
            holder.tv_yk_card_update = convertView.findViewById(R.id.tv_yk_card_update);
            holder.card_use_time_text_view = convertView.findViewById(R.id.card_use_time_text_view);
            holder.card_no_text_view = convertView.findViewById(R.id.card_no_text_view);
            holder.card_time_linear = convertView.findViewById(R.id.card_time_linear);
            convertView.setTag(holder);
        }else {
            holder = (Holder) convertView.getTag();
        }

        BenefitsCard benefitsCard = list_data.get(position);

        // Rows are recycled, so every bind first restores the default visibility of all toggled
        // views. Without this, a row last used for a type 5 card would keep its balance and detail
        // button hidden when reused for a type 1 card.
        holder.tv_balance.setVisibility(View.VISIBLE);
        holder.tv_balance_util.setVisibility(View.VISIBLE);
        holder.tv_yk_detail.setVisibility(View.INVISIBLE);
        holder.tv_yk_card_update.setVisibility(View.GONE);
        holder.btn_detail.setVisibility(View.VISIBLE);

        holder.card_use_time_text_view.setVisibility(View.GONE);
        holder.card_no_text_view.setVisibility(View.GONE);
        holder.card_time_linear.setVisibility(View.VISIBLE);
        holder.card_white_bg.setVisibility(View.VISIBLE);

        // The card type picks the background and title. Types 1, 2, 3, 4 and 6 each get a fixed
        // image and label, 5 and 7 share the validity-time branch, and 8 has its own branch. Any
        // other value changes neither image nor title here.
        if (StringHelper.getIntegerNull(benefitsCard.getType()) == 1) {
            holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_hddk);
            holder.card_type_text_view.setText("活动电卡");
        } else if (StringHelper.getIntegerNull(benefitsCard.getType()) == 2) {
            holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_fldk);
            holder.card_type_text_view.setText("福利电卡");
        } else if (StringHelper.getIntegerNull(benefitsCard.getType()) == 3) {
            holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_dtqyk);
            holder.card_type_text_view.setText("大通权益卡");
        } else if (StringHelper.getIntegerNull(benefitsCard.getType()) == 4) {
            holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_rcdk);
            holder.card_type_text_view.setText("日常电卡");
        } else if (StringHelper.getIntegerNull(benefitsCard.getType()) == 6) {
            holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_zdzsqyk);
            holder.card_type_text_view.setText("站点专属权益卡");
        } else if (StringHelper.getIntegerNull(benefitsCard.getType()) == 5 || StringHelper.getIntegerNull(benefitsCard.getType()) == 7) {
            // The validity code is compared with 1, 2 and 3 twice: once to pick the background
            // when the list is not invalid, and again below to pick the text in tv_yk_detail.
            Integer valid = benefitsCard.getValidTime();
            if (invalidBenefits) {
                holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_byk_sx);
                holder.card_use_time_text_view.setTextColor(Color.parseColor("#b5b5b5"));
                holder.tv_yk_card_update.setVisibility(View.GONE);
            } else {
                holder.card_use_time_text_view.setTextColor(Color.parseColor("#00DADC"));

                if (valid == 1) {
                    holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_byk_zxb);
                    // The white overlay is hidden for these three backgrounds; other card types
                    // keep it visible from the reset above.
                    holder.card_white_bg.setVisibility(View.INVISIBLE);
                } else if (valid == 2) {
                    holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_byk_jjb);
                    holder.card_white_bg.setVisibility(View.INVISIBLE);
                } else if (valid == 3) {
                    holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_byk_yjb);
                    holder.card_white_bg.setVisibility(View.INVISIBLE);
                }

                // Set in both branches so the upgrade button state left by a recycled row is
                // always replaced.
                if (benefitsCard.getCanUpgrade()) {
                    holder.tv_yk_card_update.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_yk_card_update.setVisibility(View.GONE);
                }

                // Attached on each bind so the button reports the card at this row, not the one
                // the recycled view held before.
                holder.tv_yk_card_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapterBenefitsListener.ICAdapterBenefitsUpdate(benefitsCard);
                    }
                });
            }

            if (valid == 1) {
                holder.tv_yk_detail.setText("全时段可用");
            } else if (valid == 2) {
                holder.tv_yk_detail.setText("限时段可用");
            } else if (valid == 3) {
                holder.tv_yk_detail.setText("夜间时段可用");
            }
            holder.card_type_text_view.setText(benefitsCard.getCardName());
            // These cards show validity text in place of a balance and have no detail button.
            // INVISIBLE keeps the views' space, so the row layout does not shift between card
            // types.
            holder.tv_yk_detail.setVisibility(View.VISIBLE);
            holder.tv_balance.setVisibility(View.INVISIBLE);
            holder.tv_balance_util.setVisibility(View.INVISIBLE);
            holder.btn_detail.setVisibility(View.INVISIBLE);
        }else if(StringHelper.getIntegerNull(benefitsCard.getType()) == 8){
            // Type 8 reveals the usage-time and card-number views that the reset hid, and takes
            // its title from getCardName, like types 5 and 7.
            holder.card_use_time_text_view.setVisibility(View.VISIBLE);
            holder.card_no_text_view.setVisibility(View.VISIBLE);

            holder.card_type_text_view.setText(benefitsCard.getCardName());
            if (invalidBenefits) {
                holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_byk_sx);
                holder.card_use_time_text_view.setTextColor(Color.parseColor("#b5b5b5"));
            } else {
                holder.bg_img.setImageResource(R.mipmap.my_center_card_bg_fldk);
                holder.card_use_time_text_view.setTextColor(Color.parseColor("#00DADC"));
            }

            holder.card_no_text_view.setText("No:"+benefitsCard.getCardNo());

            Integer validTime = benefitsCard.getValidTime();
            if(validTime == 1){
                holder.card_use_time_text_view.setText("全时段可用");
            }else if(validTime == 2){
                holder.card_use_time_text_view.setText("限时段可用");
            }else if(validTime == 3){
                holder.card_use_time_text_view.setText("夜间时段可用");
            }else if(validTime == 0){
                holder.card_use_time_text_view.setText(" ");
            }

            holder.card_time_linear.setVisibility(View.VISIBLE);
        }

        // Type 8 shows one end date after the title, cut to its first ten characters, and hides
        // the separator and end-date views. Every other type shows a start-to-end range.
        if(StringHelper.getIntegerNull(benefitsCard.getType()) == 8){
            holder.start_date_title.setText("有效期：至");
            if(!StringUtils.isBlank(benefitsCard.getExpiryTime())){
                holder.tv_start_date.setText(benefitsCard.getExpiryTime().substring(0,10));
            }else {
                holder.tv_start_date.setText(" ");
            }

            holder.tv_date_util.setVisibility(View.GONE);
            holder.tv_end_date.setVisibility(View.GONE);
        }else {
            holder.start_date_title.setText("有效期：");

            // A blank value, or one shorter than 19 characters, is shown as it stands. A value of
            // 19 characters or more keeps only its first 10; a 19-character timestamp, for
            // example, is cut to its leading 10 characters.
            if(StringUtils.isBlank(benefitsCard.getCardStartTime()) || benefitsCard.getCardStartTime().length() < 19){
                holder.tv_start_date.setText(benefitsCard.getCardStartTime());
            }else {
                holder.tv_start_date.setText(benefitsCard.getCardStartTime().substring(0,10));
            }

            if(StringUtils.isBlank(benefitsCard.getCardEndTime()) || benefitsCard.getCardEndTime().length() < 19){
                holder.tv_end_date.setText(benefitsCard.getCardEndTime());
            }else {
                holder.tv_end_date.setText(benefitsCard.getCardEndTime().substring(0,10));
            }

            // Restored here because the type 8 branch hides these views and this row may be reused
            // for another type.
            holder.tv_date_util.setVisibility(View.VISIBLE);
            holder.tv_end_date.setVisibility(View.VISIBLE);
        }

        // Set for every type; for types 5 and 7 tv_balance is INVISIBLE, so the amount is bound
        // but not seen.
        holder.tv_balance.setText(String.valueOf(StringHelper.getBigDecimalMoneyNull(benefitsCard.getRemaining())));

        // Shows the card's explanation in a dialog, or a short toast when the explanation is
        // blank.
        holder.img_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isBlank(benefitsCard.getCardExplain())){
                    ToastHelper.showCenterToast_Bottom(context,"暂无说明");
                }else {
                    Dialog_Message.ShowBenefitsCardDescDialog(context,benefitsCard.getCardExplain());
                }
            }
        });

        // Opens ActivityBenefitsDetail with selectVin and the card type as extras.
        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ActivityBenefitsDetail.class);
                intent.putExtra("vin",selectVin);
                intent.putExtra("cardType",benefitsCard.getType());
                // A null card type is read through getIntegerNull, so it opens the detail screen
                // without a card number.
                if(StringHelper.getIntegerNull(benefitsCard.getType()) == 8){
                    intent.putExtra("cardNo",benefitsCard.getCardNo());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

}
