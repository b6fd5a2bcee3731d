/*
 * Lists an order's benefit cards in a RecyclerView, tracks which ones the user has picked, and
 * works out how much of the order's quantity the picked cards cover and what is left to pay.
 * Callers change the picks with addSelectCount, removeSelectCard, changeForNewCard and
 * removeForNewCard, then call getOrderPrice. That call splits the quantity across the picks, sets
 * every card's can-use flag and refreshes the list. getItemViewType reads the picks and those
 * flags to choose one of six row layouts, so rows only show the new state after the price step has
 * run. Row taps go to one listener that all instances of the adapter share.
 */
package com.priveno.jv.app.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.BenefitsCard;
import com.priveno.jv.app.data.bean.OdrOrder;

import java.util.ArrayList;
import java.util.Locale;

public class IC_Adapter_Order_Can_Use_Package_Item extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picked cards in the order they were picked. getOrderNeedPayNumber uses the cards in this
     * order, so cards earlier in the list are used up first.
     */
    public ArrayList<BenefitsCard> selectItem = new ArrayList<>();
    /**
     * The caller's own list, not a copy, so adding or removing a new card here also changes the
     * caller's list.
     */
    public ArrayList<BenefitsCard> items;
    /**
     * Static so the static holder classes can reach it; setting it on any instance replaces the
     * listener for every instance.
     */
    private static AdapterView.OnItemClickListener listener;
    /**
     * Quantity still to be covered. It starts as the order's change quantity and is reset by
     * getOrderPrice, then lowered as selected cards are used; between calls it holds the amount
     * left over from the last calculation.
     */
    private float orderNeedPayQuantity;
    private Context mContext;

    /**
     * The card inserted at index 0 by changeForNewCard, or null when there is none; at most one is
     * tracked at a time.
     */
    public BenefitsCard newBenefitsCard;
    public OdrOrder orderDetail;
    /**
     * Per-unit prices set by the caller; while both stay 0, getOrderPayAmount returns 0 for any
     * quantity.
     */
    public float electricityPrice = 0;
    public float servicePrice = 0;


    public IC_Adapter_Order_Can_Use_Package_Item(ArrayList<BenefitsCard> list,
                                                  Context context, OdrOrder orderDetail) {

        this.items = list;
        this.mContext = context;
        this.orderDetail = orderDetail;
        // Sets the starting amount so that changeForNewCard can test it before getOrderPrice has
        // ever run.
        orderNeedPayQuantity = orderDetail.getChangeQuantity().floatValue();
    }

    /**
     * Adds the card with no duplicate check, so picking the same position twice lists it twice,
     * and getOrderNeedPayNumber then draws on it twice.
     */
    public void addSelectCount(int position) {

        BenefitsCard benefitsCard = this.items.get(position);
        selectItem.add(benefitsCard);
    }

    /**
     * A new card with card type 2 is also taken out of items, so the positions after it shift up
     * by one and the caller must refresh the list; ArrayList.remove drops only the first matching
     * pick.
     */
    public void removeSelectCard(int position) {

        BenefitsCard benefitsCard = this.items.get(position);
        // This branch clears newBenefitsCard, since only the card added by changeForNewCard is
        // expected to be a new buy.
        if (benefitsCard.getNewBuy() && benefitsCard.getCardType() == 2) {
            this.items.remove(benefitsCard);
            newBenefitsCard = null;
        }
        selectItem.remove(benefitsCard);
    }

    /**
     * Replaces any previous new card, then decides whether the new one is picked: card types 1 and
     * 2 become the only pick, and other types join the picks only while some quantity is left or
     * nothing is picked yet.
     */
    public void changeForNewCard(BenefitsCard card) {

        if (newBenefitsCard != null) {
            items.remove(newBenefitsCard);
            if (selectItem.contains(newBenefitsCard)) {
                selectItem.remove(newBenefitsCard);
            }
        }
        newBenefitsCard = card;
        if (card.getCardType() == 2 || card.getCardType() == 1) {
            selectItem.clear();
            this.selectItem.add(card);
        } else {
            // orderNeedPayQuantity here is whatever the last calculation left, e.g. 0 after the
            // picks covered the whole order, so the card is then added only when the selection is
            // empty.
            if (this.orderNeedPayQuantity > 0 || selectItem.size() == 0) {
                this.selectItem.add(card);
            }
        }
        // Inserting at the front moves every existing card down one position, so positions
        // captured by holders before this call no longer match.
        items.add(0, card);
    }

    public void removeForNewCard() {

        items.remove(newBenefitsCard);
        if (selectItem.contains(newBenefitsCard)) {
            selectItem.remove(newBenefitsCard);
        }
        newBenefitsCard = null;
    }

    /**
     * Always starts from the order's change quantity, so calling this repeatedly gives the same
     * result for the same picks.
     */
    public float getOrderPrice() {
        orderDetail.getOrderAmount().floatValue();
        orderNeedPayQuantity = orderDetail.getChangeQuantity().floatValue();
        float needPay = 0;
        if (newBenefitsCard != null && selectItem.contains(newBenefitsCard)) {
            // A selected new card of type 2 makes the amount due just its price, and the per-card
            // split is skipped.
            if (newBenefitsCard.getCardType() == 2) {
                orderNeedPayQuantity = newBenefitsCard.getCardPrice().floatValue();
                needPay = newBenefitsCard.getCardPrice().floatValue();
            } else {
                needPay = getOrderNeedPayNumber();
            }
            // Runs after getOrderNeedPayNumber in the other branch too, so whenever the new card
            // is picked, every card ends up marked unusable whatever quantity is left.
            setAllCardUseStatus(false);
        } else {
            
            needPay = getOrderNeedPayNumber();
        }
        // View types depend on the picks and can-use flags that were just changed, so every row
        // must be rebound.
        notifyDataSetChanged();
        return needPay;
    }


    /**
     * Uses each pick's remaining balance in turn. E.g. a need of 30 with picks holding 20 and 15:
     * the first covers 20, leaving 10, and the second covers 10, leaving 0. Picks after the need
     * reaches 0 record a use of 0.
     */
    public float getOrderNeedPayNumber() {
        float needPay = 0;
        for (int i = 0; i < selectItem.size(); i++) {
            BenefitsCard card = selectItem.get(i);
            if (card.getRemaining().floatValue() > orderNeedPayQuantity) {
                card.setCardUseRemain(orderNeedPayQuantity);
                orderNeedPayQuantity = 0;
            } else {
                card.setCardUseRemain(card.getRemaining().floatValue());
                // This branch runs only when the remaining balance is at most the need, so the
                // result stays at or above 0 for non-negative balances.
                orderNeedPayQuantity = orderNeedPayQuantity - card.getRemaining().floatValue();
            }
        }
        // While quantity is still uncovered, the other cards stay selectable; once it is fully
        // covered, they are all marked unusable.
        if (orderNeedPayQuantity > 0) {
            setAllCardUseStatus(true);
        } else {
            setAllCardUseStatus(false);
        }
        needPay = getOrderPayAmount(orderNeedPayQuantity);
        // The price of a new card is added whether or not that card is picked.
        if (newBenefitsCard != null && newBenefitsCard.getCardPrice().floatValue() > 0) {
            needPay += newBenefitsCard.getCardPrice().floatValue();
        }
        return needPay;
    }

    /**
     * Sets the flag on every listed card, picked ones included; getItemViewType ignores it for
     * picked cards.
     */
    public void setAllCardUseStatus(Boolean status) {
        for (int i = 0; i < items.size(); i++) {
            BenefitsCard card = items.get(i);
            card.setCanUse(status);
        }
    }

    // Computes (quantity * (electricity + service price)) in hundredths to avoid float rounding errors
    public float getOrderPayAmount(Float payQuantity) {

        // Each price is turned into whole hundredths by formatting it with two decimals and
        // dropping the point, e.g. 12.5 becomes "12.50" and then 1250. This relies on
        // String.format using "." as the decimal separator, so Locale.US is passed explicitly.
        int quantity_integer = Integer.parseInt(String.format(Locale.US, "%.2f", payQuantity).replace(".", ""));
        // Example: 3.5 units at 1.2 plus 0.8 gives 350, 120 and 80 hundredths.
        int electricity_integer = Integer.parseInt(String.format(Locale.US, "%.2f",electricityPrice).replace(".", ""));
        int service_integer = Integer.parseInt(String.format(Locale.US, "%.2f",servicePrice).replace(".", ""));
        // The product is in ten-thousandths, so dividing by 100 and rounding gives hundredths: 350
        // * 120 / 100 = 420.
        int electricityPay = (int) Math.round((double) (quantity_integer * electricity_integer) / 100);
        int servicePay = (int) Math.round((double) (quantity_integer * service_integer) / 100);
        // 420 + 280 = 700 hundredths, returned as 7.0.
        Double doubley = (double) (electricityPay + servicePay) / 100;
        return doubley.floatValue();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        IC_Adapter_Order_Can_Use_Package_Item.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Values 0 to 4 match getItemViewType; any other value, in practice 5, gets the unusable
        // layout for a new card.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_normal, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderNormal(itemView);
        } else if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_select, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderSelect(itemView);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_unbind, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderUnbind(itemView);
        } else if (viewType == 3) {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_new_normal, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderNewCardNormal(itemView);
        } else if (viewType == 4) {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_new_select, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderNewCardSelect(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.ic_adapter_battery_order_card_item_new_unbind, parent, false);
            return new IC_Adapter_Order_Can_Use_Package_Item.HolderNewCardUnbind(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each holder type has its own setViewFor, so the row is bound by checking which holder
        // class this is.
        if (holder instanceof HolderNormal) {
            ((HolderNormal) holder).setViewFor(items.get(position), mContext, position);
        } else if (holder instanceof HolderSelect) {
            ((HolderSelect) holder).setViewFor(items.get(position), mContext, position);
        } else if (holder instanceof HolderUnbind) {
            ((HolderUnbind) holder).setViewFor(items.get(position), mContext, position);
        } else if (holder instanceof HolderNewCardNormal) {
            ((HolderNewCardNormal) holder).setViewFor(items.get(position), mContext, position);
        } else if (holder instanceof HolderNewCardSelect) {
            ((HolderNewCardSelect) holder).setViewFor(items.get(position), mContext, position);
        } else if (holder instanceof HolderNewCardUnbind) {
            ((HolderNewCardUnbind) holder).setViewFor(items.get(position), mContext, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // 0 normal, 1 selected, 2 unusable; 3-5 the same states for a newly bought card
    @Override
    public int getItemViewType(int position) {

        // For a card in the picks, the selected layout is used whatever its flags say.
        BenefitsCard item = items.get(position);
        if (item.getNewBuy()) {
            if (selectItem.contains(item)) {
                return 4;
            } else {
                if (!item.getCanUse()) {
                    return 5;
                } else {
                    return 3;
                }
            }
        } else {
            if (selectItem.contains(item)) {
                return 1;
            } else {
                // Card type 2 always shows as usable; other cards need pay support, the can-use
                // flag and a non-zero balance, or they show as unusable.
                if (item.getCardType() == 2 || (item.getSupportPay() && item.getCanUse() && item.getRemaining().floatValue() != 0)) {
                    return 0;
                } else {
                    return 2;
                }
            }
        }
    }


    /**
     * Row for a usable card that is not picked; a tap goes to the shared listener.
     */
    public static class HolderNormal extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;

        public HolderNormal(View view) {
            super(view);
            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);

        }

        public void setViewFor(final BenefitsCard item, Context context, final int position) {

            // Only types 1, 2, 3, 4, 6 and 8 set a name; any other type leaves the text as it was,
            // which on a reused row is the previous card's name.
            if (item.getType() == 1) {
                card_name_text_view.setText("活动电卡");
            } else if (item.getType() == 2) {
                card_name_text_view.setText("福利电卡");
            } else if (item.getType() == 3) {
                card_name_text_view.setText("大通权益卡");
            } else if (item.getType() == 4) {
                card_name_text_view.setText("日常电卡");
            } else if (item.getType() == 6) {
                card_name_text_view.setText("站点专属权益卡");
            } else if (item.getType() == 8) {
                card_name_text_view.setText(item.getCardName());
            }

            card_number_text_view.setText(String.format("%.2f度", item.getRemaining().floatValue()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter view passed is null, and the position is the one captured at
                        // bind time, with 1000 as the id.
                        listener.onItemClick(null, itemView, position, 1000);
                    }
                }
            });


        }
    }

    /**
     * Row for an unusable card. No click listener is set, and holders are reused only for the same
     * view type, so these rows never respond to taps.
     */
    public static class HolderUnbind extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;

        public HolderUnbind(View view) {
            super(view);
            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);

        }

        public void setViewFor(BenefitsCard item, Context context, int position) {

            if (item.getType() == 1) {
                card_name_text_view.setText("活动电卡");
            } else if (item.getType() == 2) {
                card_name_text_view.setText("福利电卡");
            } else if (item.getType() == 3) {
                card_name_text_view.setText("大通权益卡");
            } else if (item.getType() == 4) {
                card_name_text_view.setText("日常电卡");
            } else if (item.getType() == 6) {
                card_name_text_view.setText("站点专属权益卡");
            } else if (item.getType() == 8) {
                card_name_text_view.setText(item.getCardName());
            }
            card_number_text_view.setText(String.format("%.2f度", item.getRemaining().floatValue()));
        }
    }

    /**
     * Row for a picked card; it shows the balance and the deduction that getOrderNeedPayNumber
     * stored.
     */
    public static class HolderSelect extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;
        public TextView card_dk_number_text_view;

        public HolderSelect(View view) {
            super(view);
            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);
            card_dk_number_text_view = view.findViewById(R.id.card_dk_number_text_view);
        }

        public void setViewFor(final BenefitsCard item, Context context, final int position) {

            if (item.getType() == 1) {
                card_name_text_view.setText("活动电卡");
            } else if (item.getType() == 2) {
                card_name_text_view.setText("福利电卡");
            } else if (item.getType() == 3) {
                card_name_text_view.setText("大通权益卡");
            } else if (item.getType() == 4) {
                card_name_text_view.setText("日常电卡");
            } else if (item.getType() == 6) {
                card_name_text_view.setText("站点专属权益卡");
            } else if (item.getType() == 8) {
                card_name_text_view.setText(item.getCardName());
            }
            card_number_text_view.setText(String.format("%.2f", item.getRemaining().floatValue()));
            // getCardUseRemain is set only by getOrderNeedPayNumber, so after a price
            // recalculation this shows that card's share of the quantity.
            card_dk_number_text_view.setText(String.format("-%.2f度", item.getCardUseRemain()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, itemView, position, 1000);
                    }
                }
            });
        }
    }

    /**
     * Row for a new card that is not picked. Card type 1 shows its balance; other types show the
     * valid-time label and a time range.
     */
    public static class HolderNewCardNormal extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;
        public TextView card_can_time_text_view;
        public TextView card_use_time_text_view;

        public HolderNewCardNormal(View view) {
            super(view);
            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);
            card_can_time_text_view = view.findViewById(R.id.card_can_time_text_view);
            card_use_time_text_view = view.findViewById(R.id.card_use_time_text_view);

        }

        public void setViewFor(final BenefitsCard item, Context context, final int position) {

            if (item.getCardType() == 1) {
                if (item.getType() == 1) {
                    card_name_text_view.setText("活动电卡");
                } else if (item.getType() == 2) {
                    card_name_text_view.setText("福利电卡");
                } else if (item.getType() == 3) {
                    card_name_text_view.setText("大通权益卡");
                } else if (item.getType() == 4) {
                    card_name_text_view.setText("日常电卡");
                } else if (item.getType() == 6) {
                    card_name_text_view.setText("站点专属权益卡");
                } else if (item.getType() == 8) {
                    card_name_text_view.setText(item.getCardName());
                }
                card_number_text_view.setText(String.format("%.2f", item.getRemaining().floatValue()));
                // Visibility is set in both branches because a reused holder may last have shown
                // the other kind of card.
                card_number_text_view.setVisibility(View.VISIBLE);
                card_can_time_text_view.setVisibility(View.GONE);
                card_use_time_text_view.setVisibility(View.GONE);
            } else {

                card_name_text_view.setText(item.getCardName());
                // Values other than 1, 2 and 3 leave the label text unchanged.
                if (item.getValidTime() == 1) {
                    card_can_time_text_view.setText("全时段可用");
                } else if (item.getValidTime() == 2) {
                    card_can_time_text_view.setText("限时段可用");
                } else if (item.getValidTime() == 3) {
                    card_can_time_text_view.setText("夜间时段可用");
                }
                // Start and end are shown exactly as they are stored; when either is missing, a
                // single space clears the old text.
                if (item.getCardStartTime() != null && item.getCardEndTime() != null) {
                    String startTime = item.getCardStartTime();
                    String endTime = item.getCardEndTime();
                    card_use_time_text_view.setText(startTime + "-" + endTime);
                } else {
                    card_use_time_text_view.setText(" ");
                }
                card_number_text_view.setVisibility(View.GONE);
                card_can_time_text_view.setVisibility(View.VISIBLE);
                card_use_time_text_view.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, itemView, position, 1000);
                    }
                }
            });
        }
    }

    /**
     * Row for a picked new card. Card type 1 shows the balance and deduction; other types show the
     * valid-time label and a shortened date range.
     */
    public static class HolderNewCardSelect extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;
        public TextView card_number_util_text_view;
        public TextView card_dk_number_text_view;
        public TextView card_can_time_text_view;
        public TextView card_use_time_text_view;

        public HolderNewCardSelect(View view) {
            super(view);

            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);
            card_number_util_text_view = view.findViewById(R.id.card_number_util_text_view);
            card_dk_number_text_view = view.findViewById(R.id.card_dk_number_text_view);
            card_can_time_text_view = view.findViewById(R.id.card_can_time_text_view);
            card_use_time_text_view = view.findViewById(R.id.card_use_time_text_view);
        }

        public void setViewFor(final BenefitsCard item, Context context, final int position) {

            if (item.getCardType() == 1) {

                if (item.getType() == 1) {
                    card_name_text_view.setText("活动电卡");
                } else if (item.getType() == 2) {
                    card_name_text_view.setText("福利电卡");
                } else if (item.getType() == 3) {
                    card_name_text_view.setText("大通权益卡");
                } else if (item.getType() == 4) {
                    card_name_text_view.setText("日常电卡");
                } else if (item.getType() == 6) {
                    card_name_text_view.setText("站点专属权益卡");
                } else if (item.getType() == 8) {
                    card_name_text_view.setText(item.getCardName());
                }
                card_number_text_view.setText(String.format("%.2f", item.getRemaining().floatValue()));
                card_dk_number_text_view.setText(String.format("-%.2f度", item.getCardUseRemain()));

                card_name_text_view.setVisibility(View.VISIBLE);
                card_number_text_view.setVisibility(View.VISIBLE);
                card_number_util_text_view.setVisibility(View.VISIBLE);
                card_dk_number_text_view.setVisibility(View.VISIBLE);
                card_can_time_text_view.setVisibility(View.GONE);
                card_use_time_text_view.setVisibility(View.GONE);
            } else {

                card_name_text_view.setText(item.getCardName());
                if (item.getValidTime() == 1) {
                    card_can_time_text_view.setText("全时段可用");
                } else if (item.getValidTime() == 2) {
                    card_can_time_text_view.setText("限时段可用");
                } else if (item.getValidTime() == 3) {
                    card_can_time_text_view.setText("夜间时段可用");
                }
                if (item.getValidDateStart() != null && item.getValidDateEnd() != null) {
                    // Takes the part before the first space, drops its first two characters and
                    // turns hyphens into dots, so a value like yyyy-MM-dd hh:mm:ss becomes
                    // yy.MM.dd. A date part shorter than two characters makes substring throw.
                    String startTime = item.getValidDateStart().split(" ")[0].substring(2).replace("-", ".");
                    String endTime = item.getValidDateEnd().split(" ")[0].substring(2).replace("-", ".");
                    card_use_time_text_view.setText(startTime + "-" + endTime);
                } else {
                    card_use_time_text_view.setText(" ");
                }

                // Each view's visibility is set in both branches so a reused holder does not keep
                // views from the other kind of card.
                card_name_text_view.setVisibility(View.VISIBLE);
                card_number_text_view.setVisibility(View.GONE);
                card_number_util_text_view.setVisibility(View.GONE);
                card_dk_number_text_view.setVisibility(View.GONE);
                card_can_time_text_view.setVisibility(View.VISIBLE);
                card_use_time_text_view.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(null, itemView, position, 1000);
                    }

                }
            });
        }
    }


    /**
     * Row for a new card that cannot be used. It has no click listener and binds text only for
     * card type 1; other types keep whatever the view last showed.
     */
    public static class HolderNewCardUnbind extends RecyclerView.ViewHolder {
        public TextView card_name_text_view;
        public TextView card_number_text_view;

        public HolderNewCardUnbind(View view) {
            super(view);

            card_name_text_view = view.findViewById(R.id.card_name_text_view);
            card_number_text_view = view.findViewById(R.id.card_number_text_view);
        }

        public void setViewFor(BenefitsCard item, Context context, int position) {

            if (item.getCardType() == 1) {
                if (item.getType() == 1) {
                    card_name_text_view.setText("活动电卡");
                } else if (item.getType() == 2) {
                    card_name_text_view.setText("福利电卡");
                } else if (item.getType() == 3) {
                    card_name_text_view.setText("大通权益卡");
                } else if (item.getType() == 4) {
                    card_name_text_view.setText("日常电卡");
                } else if (item.getType() == 6) {
                    card_name_text_view.setText("站点专属权益卡");
                } else if (item.getType() == 8) {
                    card_name_text_view.setText(item.getCardName());
                }
                card_number_text_view.setText(String.format("%.2f", item.getRemaining().floatValue()));
                card_number_text_view.setVisibility(View.VISIBLE);
            }
        }
    }
}
