// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView): offers one list of options. Shown
// alone it is an AlertDialog listing them, and tapping one reports it to onOptionsSelect(index, 0, 0, view). Put in a
// decor view (Builder.setDecorView) it is a list there; tapping one only selects it and returnData() reports the
// selection, as the app's own submit button does. Look settings of the Builder are taken and not used.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final List<String> labels = new ArrayList<>();
    private int selected;
    private ListView listView;
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        selected = builder.selectOption;
    }

    public void setPicker(List<T> options) {
        labels.clear();
        for (T o : options) {
            labels.add(String.valueOf(o));
        }
        if (listView != null) {
            listView.setAdapter(adapter());
        }
    }

    public void setSelectOptions(int option) {
        selected = option;
        if (listView != null) {
            listView.setItemChecked(option, true);
        }
    }

    private ArrayAdapter<String> adapter() {
        return new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_single_choice, labels);
    }

    public void show() {
        // In a decor view the options are a plain list rather than the library's wheels.
        if (builder.decorView != null) {
            if (listView == null) {
                listView = new ListView(builder.context);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selected = position;
                    }
                });
                builder.decorView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listView.setAdapter(adapter());
            listView.setItemChecked(selected, true);
            return;
        }
        // Without a decor view this shows an AlertDialog list that reports a choice as soon as it
        // is tapped, with 0 for the second and third option, whereas the library shows wheels and
        // reports on its submit button.
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setSingleChoiceItems(labels.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        d.dismiss();
                        builder.listener.onOptionsSelect(which, 0, 0, ((AlertDialog) d).getListView());
                    }
                })
                .setCancelable(builder.outSideCancelable)
                .create();
        dialog.show();
    }

    /** Reports the current selection to the listener; -1 when there are no options. */
    public void returnData() {
        builder.listener.onOptionsSelect(labels.isEmpty() ? -1 : selected, 0, 0, null);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (listView != null) {
            builder.decorView.removeView(listView);
            listView = null;
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int selectOption;
        private ViewGroup decorView;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setSelectOptions(int option) {
            selectOption = option;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /**
         * These look settings return the builder and change nothing, while the library applies
         * them to the picker's colours, texts and sizes.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setCancelText(String text) {
            return this;
        }

        public Builder setSubmitText(String text) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
