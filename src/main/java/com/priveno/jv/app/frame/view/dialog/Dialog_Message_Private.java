/*
 * Shows a consent dialog whose message mixes plain text with two highlighted agreement titles, and
 * reports acceptance to a caller's handler. ShowMsgDialog builds the two spans and appends them
 * into the message between plain text runs. It then wires the accept and decline buttons and sizes
 * the window to leave a 38dp margin on each side. TextClick1 only changes how the titles are
 * drawn, and tapping them does nothing.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.HandlerHelper;

public class Dialog_Message_Private {


    private Context context;

    public void ShowMsgDialog(final Context context, final Handler handler, final int what) {
        this.context = context;
        final Dialog dialog = new Dialog(context,
                R.style.dialog_message);

        View view = View.inflate(context, R.layout.dialog_message_private, null);

        TextView message = (TextView) view.findViewById(R.id.dig_msg_message);

        TextView ok = (TextView) view.findViewById(R.id.ok);

        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);

        ok.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        SpannableStringBuilder user = new SpannableStringBuilder(
                "《用户协议》");

        // LinkMovementMethod is needed for the message to pass taps to its ClickableSpans; setting
        // it a second time later changes nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        // Both spans cover the whole title: the foreground color paints the text and TextClick1
        // makes it clickable.
        user.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.app_text_select)), 0,
                user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        user.setSpan(new TextClick1(), 0, user.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder private_ = new SpannableStringBuilder(
                "《隐私协议》");

        message.setMovementMethod(LinkMovementMethod.getInstance());

        private_.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.app_text_select)), 0,
                private_.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        private_.setSpan(new TextClick1(), 0, private_.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        message.setText("欢迎您使用示例应用！\n示例公司重视用户隐私并严格遵守相关法律法规的要求.近期我们对");
        message.append(user);
        message.append("及");
        message.append(private_);
        message.append("进行了更新，您应当在充分理解并同意上述所有文件后开始使用我们的产品和服务。若您点击”我同意”，即视为您已经阅读并接受上述所有文件。若点击”不同意”，您将无法使用我们的产品和服务。");
        // A transparent highlight keeps tapped titles from flashing a selection color.
        message.setHighlightColor(Color.parseColor("#00000000"));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a null handler the tap is ignored and the dialog stays open; otherwise the
                // message is sent before the dialog closes.
                if (handler == null) {
                    return;
                }
                HandlerHelper.sendEmpty(handler, what);
                dialog.cancel();

            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();


        Activity activity = ((Activity) context);

        Display display = activity
                .getWindowManager()
                .getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow()
                .getAttributes();
        int dp = 38;
        // Subtracts twice 38dp in pixels from the display width, e.g. 152px at a density of 2; the
        // context must be an Activity.
        lp.width = display.getWidth() - (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp * 2,
                activity.getResources().getDisplayMetrics());
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * updateDrawState sets no text color, so the ForegroundColorSpan's color shows, drawn on a
     * white background without an underline.
     */
    private class TextClick1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.bgColor = Color.parseColor("#ffffff");
            ds.linkColor = Color.parseColor("#ffffff");
            ds.setUnderlineText(false);
        }

    }


}
