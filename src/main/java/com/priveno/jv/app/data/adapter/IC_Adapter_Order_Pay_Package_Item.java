/*
 * Shows a horizontal list of purchasable packages in which at most one position is drawn with a
 * highlighted "selected" layout and every other position with a normal layout. The adapter holds
 * the shared package list and the selected position, and `getItemViewType` turns that position
 * into a view type so that `onCreateViewHolder` picks the matching layout. Both holder types bind
 * the same fields: name, a price split into integer and fraction parts, and a validity label. A
 * tap on a row is forwarded to one of two static listeners, chosen by `packageType`. Callers
 * change the selection through `changeSelectCount` or `removeSelectCount`, which redraw the whole
 * list.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICMyBenefitPowerPack;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.dialog.Dialog_Message;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class IC_Adapter_Order_Pay_Package_Item extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ICMyBenefitPowerPack> items;
    /**
     * Position drawn with the selected layout; -1 matches no adapter position, so with -1 every
     * row uses the normal layout.
     */
    public  int   selectCount = -1;
    /**
     * Chooses both the price source and the click listener: 1 shows `getAmount` and routes taps to
     * the charge listener, and any other value shows `getSellingPrice` and routes taps to the card
     * listener. It is read at bind time, so set it before the list binds.
     */
    public int packageType;
    private Context mContext;

    /**
     * Static, so the listeners are shared by every instance of this adapter, and the most recent
     * setter call replaces the listener for all of them.
     */
    private static AdapterView.OnItemClickListener chargeListener;
    private static AdapterView.OnItemClickListener cardListener;

    public IC_Adapter_Order_Pay_Package_Item(ArrayList<ICMyBenefitPowerPack> partenerDetailArrayList, Context context) {
        items = partenerDetailArrayList;
        mContext = context;
    }

    public void changeSelectCount(int selectCount){
        this.selectCount = selectCount;
        // A full refresh is needed because the view type of both the old and the new selected
        // position changes, and each of them must be recreated with the other layout.
        notifyDataSetChanged();
    }

    public void removeSelectCount(){
        this.selectCount = -1;
        notifyDataSetChanged();
    }

    public void setOnItemClickChargeListener(AdapterView.OnItemClickListener listener) {
        chargeListener = listener;
    }

    public void setOnItemClickCardListener(AdapterView.OnItemClickListener listener) {
        cardListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        View v ;
        // View type 1 comes only from `getItemViewType` for the position equal to `selectCount`.
        if (viewType == 1) {
            v = vi.inflate(R.layout.ic_adapter_battery_order_pay_select_package, parent, false);
            return new HolderSelectPackage(v);
        }else {
            v = vi.inflate(R.layout.ic_adapter_battery_order_pay_normal_package, parent, false);
            return new HolderNormalPackage(v);

        }
    }

    public int getItemViewType(int position) {
        if (position == selectCount){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder,
                                 int position) {

        // The holder class, not the position, decides which binder runs; both binders read the
        // same list entry.
        if (viewholder instanceof HolderNormalPackage) {
            HolderNormalPackage vh = (HolderNormalPackage) viewholder;
            vh.setViewFor(packageType,items.get(position),mContext,position);
        }else if (viewholder instanceof HolderSelectPackage) {
            HolderSelectPackage vh = (HolderSelectPackage) viewholder;
            vh.setViewFor(packageType,items.get(position), mContext,position);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HolderNormalPackage extends RecyclerView.ViewHolder {

        public ImageView card_detail_image;
        public TextView card_name_text_view;
        public TextView card_amount_text_view;
        public TextView card_amount_more_text_view;
        public TextView package_use_time_text_view;

        public HolderNormalPackage(View itemView) {
            super(itemView);
            this.card_detail_image = itemView.findViewById(R.id.card_detail_image);
            this.card_name_text_view = itemView.findViewById(R.id.card_name_text_view);
            this.card_amount_text_view = itemView.findViewById(R.id.card_amount_text_view);
            this.card_amount_more_text_view = itemView.findViewById(R.id.card_amount_more_text_view);
            this.package_use_time_text_view = itemView.findViewById(R.id.package_use_time_text_view);
        }

        public void setViewFor(final int packageType, final ICMyBenefitPowerPack item, final Context context, final int position) {
            card_name_text_view.setText(item.getPackageName());
            // `Locale.ROOT` keeps the decimal separator a dot, so the split below always finds
            // exactly two parts. For example, 12.5 formats as "12.50", which shows "12" in the
            // large view and ".50" in the small one.
            String price = (packageType == 1) ? String.format(Locale.ROOT, "%.2f", item.getAmount().floatValue()) : String.format(Locale.ROOT, "%.2f", item.getSellingPrice().floatValue());
            String[] str = price.split("\\.");
            card_amount_text_view.setText(str[0]);
            card_amount_more_text_view.setText("." + str[1]);

            // Only codes 1, 2 and 3 set a label; any other `validTime` sets no text here.
            if (item.getValidTime() == 1) {
                this.package_use_time_text_view.setText("全时段可用");
            } else if (item.getValidTime() == 2) {
                this.package_use_time_text_view.setText("限时段可用");
            } else if (item.getValidTime() == 3) {
                this.package_use_time_text_view.setText("夜间时段可用");
            }

            this.card_detail_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = item.getRemark();
                    // `isBlank` treats null, empty and whitespace-only remarks alike and shows a
                    // toast instead of the description dialog.
                    if (StringUtils.isBlank(remark)) {
                        ToastHelper.showCenterToast_Bottom(context, "暂无说明");
                    } else {
                        Dialog_Message.ShowBenefitsCardDescDialog(context, remark);
                    }
                }
            });

            // The position is captured when the row is bound, and the listener receives a null
            // parent, this row's view and a fixed id of 1000.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageType == 1) {
                        // 充值
                        if (chargeListener != null) {
                            chargeListener.onItemClick(null, HolderNormalPackage.this.itemView, position, 1000);
                        }
                    }else {
                        // 福利卡
                        if (cardListener != null) {
                            cardListener.onItemClick(null, HolderNormalPackage.this.itemView, position, 1000);
                        }
                    }
                }
            });
        }
    }

    /**
     * Selected-row holder whose binding matches `HolderNormalPackage`; only the inflated layout
     * differs.
     */
    public static class HolderSelectPackage extends RecyclerView.ViewHolder {

        public ImageView card_detail_image;
        public TextView card_name_text_view;
        public TextView card_amount_text_view;
        public TextView card_amount_more_text_view;
        public TextView package_use_time_text_view;
        //  选中布局
        public HolderSelectPackage(View itemView) {
            super(itemView);
            this.card_detail_image = itemView.findViewById(R.id.card_detail_image);
            this.card_name_text_view = itemView.findViewById(R.id.card_name_text_view);
            this.card_amount_text_view = itemView.findViewById(R.id.card_amount_text_view);
            this.card_amount_more_text_view = itemView.findViewById(R.id.card_amount_more_text_view);
            this.package_use_time_text_view = itemView.findViewById(R.id.package_use_time_text_view);
        }

        public void setViewFor(final int packageType, final ICMyBenefitPowerPack item, final Context context, final int position) {
            card_name_text_view.setText(item.getPackageName());
            // Same price split as the normal holder, for example a selling price of 30 shows "30"
            // and ".00".
            String price = (packageType == 1) ? String.format(Locale.ROOT, "%.2f", item.getAmount().floatValue()) : String.format(Locale.ROOT, "%.2f", item.getSellingPrice().floatValue());
            String[] str = price.split("\\.");
            card_amount_text_view.setText(str[0]);
            card_amount_more_text_view.setText("." + str[1]);

            if (item.getValidTime() == 1) {
                this.package_use_time_text_view.setText("全时段可用");
            } else if (item.getValidTime() == 2) {
                this.package_use_time_text_view.setText("限时段可用");
            } else if (item.getValidTime() == 3) {
                this.package_use_time_text_view.setText("夜间时段可用");
            }

            this.card_detail_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String remark = item.getRemark();
                    if (StringUtils.isBlank(remark)) {
                        ToastHelper.showCenterToast_Bottom(context, "暂无说明");
                    } else {
                        Dialog_Message.ShowBenefitsCardDescDialog(context, remark);
                    }
                }
            });

            // Taps on the selected row still go to the listener chosen by `packageType`, so
            // reselecting the current row fires the callback again.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (packageType == 1) {
                        // 充值
                        if (chargeListener != null) {
                            chargeListener.onItemClick(null, HolderSelectPackage.this.itemView, position, 1000);
                        }
                    }else {
                        // 福利卡
                        if (cardListener != null) {
                            cardListener.onItemClick(null, HolderSelectPackage.this.itemView, position, 1000);
                        }
                    }
                }
            });
        }
    }
}
