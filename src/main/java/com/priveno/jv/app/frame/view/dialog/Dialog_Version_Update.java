/*
 * Shows an app update prompt built from an ICVersionData and, on update, sends the user to a
 * browser page or to an installed app market. ShowMsgDialog fills in the version and content text,
 * switches to the force-update layout when getForceUpdate() is 1, and registers this object as the
 * click listener for all three buttons. onClick then picks a route: if Public_Api.appWebSite lacks
 * a fixed host marker, it opens a fixed external URL. Otherwise it matches the device brand
 * against the comma-separated market list and tries brand stores, then goOtherAppStroe, and
 * finally goWebView. The static dialog field is shared by all instances, so a new call replaces
 * any prompt still open.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.bean.ICVersionData;
import com.priveno.jv.app.data.data.Public_Api;
import com.priveno.jv.app.frame.util.ScreenSizeUtil;
import com.priveno.jv.app.util.ICCommom;
import com.priveno.jv.app.util.LogUtil;

import java.util.Arrays;
import java.util.List;

public class Dialog_Version_Update implements View.OnClickListener{
    /**
     * This is the context from the latest ShowMsgDialog call; onClick and the fallbacks use it to
     * launch activities, so they must not run before a dialog has been shown.
     */
    private Context mContext;

    /**
     * Static, so that a later call from any instance can dismiss the dialog shown earlier.
     */
    public static Dialog dialog;

    private ICVersionData mVersionData;

    public Dialog_Version_Update(){
    }

    public void ShowMsgDialog(Context context,ICVersionData mData){
        // Dismissing the older dialog first keeps at most one prompt on screen; any exception
        // there, e.g. when its window is already gone, is ignored.
        if(dialog!=null){
            try {
                dialog.dismiss();
            }catch (Exception p){
            }

        }
        dialog = new Dialog(context, R.style.dialog_message);
        mContext = context;
        mVersionData = mData;

        View view = View.inflate(context, R.layout.dialog_version_update, null);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor outside taps close the prompt, so only the buttons act on it.
        dialog.setCancelable(false);

        dialog.show();

        TextView version = view.findViewById(R.id.version_update_version_text_view);
        version.setText(mData.getVersion());

        TextView update_context = view.findViewById(R.id.version_update_content_text_view);
        update_context.setText(mData.getUpdateContent());

        // For a forced update the normal button group is hidden and the force group is shown
        // instead.
        if(mData.getForceUpdate() == 1){
            LinearLayout version_update_force_update_linear_layout = view.findViewById(R.id.version_update_force_update_linear_layout);
            version_update_force_update_linear_layout.setVisibility(View.VISIBLE);

            LinearLayout version_update_update_linear_layout = view.findViewById(R.id.version_update_update_linear_layout);
            version_update_update_linear_layout.setVisibility(View.GONE);
        }

        Button version_update_cancel_button = view.findViewById(R.id.version_update_cancel_button);
        version_update_cancel_button.setOnClickListener(this);
        Button version_update_update_button = view.findViewById(R.id.version_update_update_button);
        version_update_update_button.setOnClickListener(this);
        Button version_update_force_update_button = view.findViewById(R.id.version_update_force_update_button);
        version_update_force_update_button.setOnClickListener(this);

        //获取屏幕宽度
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth() - ScreenSizeUtil.dip2px(context,40);
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog. Both update buttons share the routing below, and neither
        // of them closes the dialog.
        if(v.getId() == R.id.version_update_cancel_button){
            dialog.cancel();
        }
        else if(v.getId() == R.id.version_update_update_button || v.getId() == R.id.version_update_force_update_button){

            // If the site address lacks this marker, the store logic is skipped: a fixed external
            // URL opens through a browser chooser and the method returns.
            if(!Public_Api.appWebSite.contains("mobile-host.example")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String pgyerURL = "https://www.pgyer.com/APP_ID";

                intent.setData(Uri.parse(pgyerURL));
                if(intent.resolveActivity(mContext.getPackageManager())!=null){
                    if(intent.resolveActivity(mContext.getPackageManager())!=null){
                        mContext.startActivity(Intent.createChooser(intent,"请选择浏览器"));
                    }
                }

                return;
            }

            // Three brand names are replaced with the labels used in the market list so that the
            // contains check below can match them; any other brand is compared as its upper-cased
            // Build.BRAND.
            String phoneBrand = Build.BRAND.toUpperCase();

            if(phoneBrand.equals("XIAOMI")){
                phoneBrand = "小米";
            }
            else if(phoneBrand.equals("HUAWEI")){
                phoneBrand = "华为";
            }
            else if(phoneBrand.equals("HONOR")){
                phoneBrand = "荣耀应用市场";
            }

            // The market string is upper-cased before it is split on commas, e.g. "abc,def"
            // becomes ["ABC","DEF"]. Entries are not trimmed, so "abc, def" yields " DEF", which
            // matches no label.
            List<String> distributionList = Arrays.asList(mVersionData.getMarket().toUpperCase().split(","));
            // Any exception while launching a store, such as no activity matching the intent,
            // falls back to the web update page.
            try {
                if (distributionList.contains(phoneBrand)) {

                    Intent intent = new Intent();

                    // Store packages are tried in this fixed order, and only the first one found
                    // installed is launched. This first store is opened with its own action and a
                    // package-name extra instead of a market URI.
                    if (ICCommom.checkAPKInstalled(mContext, "com.huawei.appmarket")) {
                        intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                        intent.setPackage("com.huawei.appmarket");
                        intent.putExtra("APP_PACKAGENAME", "com.priveno.jv.app");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The launch goes through the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set above.
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else if (ICCommom.checkAPKInstalled(mContext, "com.hihonor.appmarket")) {
                        intent.setPackage("com.hihonor.appmarket");
                        intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else if (ICCommom.checkAPKInstalled(mContext, "com.xiaomi.market")) {
                        intent.setPackage("com.xiaomi.market");
                        intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else if (ICCommom.checkAPKInstalled(mContext, "com.oppo.market")) {
                        intent.setPackage("com.oppo.market");
                        intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else if (ICCommom.checkAPKInstalled(mContext, "com.heytap.market")) {
                        intent.setPackage("com.heytap.market");
                        intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else if (ICCommom.checkAPKInstalled(mContext, "com.bbk.appstore")) {
                        intent.setPackage("com.bbk.appstore");
                        intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.getApplicationContext().startActivity(intent);
                    }
                    else {
                        // If the brand is listed but none of these stores is installed, the
                        // secondary stores are tried next.
                        goOtherAppStroe(distributionList);
                    }
                }
                else {
                    goOtherAppStroe(distributionList);
                }
            }
            catch (Exception e){
                goWebView();
            }
        }
    }

    /**
     * Tries three secondary stores in order. Each one qualifies only when its label is in the
     * market list and its package is installed, and the SubmitDialog progress overlay is shown
     * before launching it. If none qualifies, the web page opens.
     */
    void goOtherAppStroe(List<String> distributionList){
        if (distributionList.contains("应用汇") && ICCommom.checkAPKInstalled(mContext, "com.yingyonghui.market")) {
            SubmitDialog.showSubmitDialog(mContext);
            Intent intent = new Intent();
            intent.setPackage("com.yingyonghui.market");
            intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
        }
        else if (distributionList.contains("360市场") && ICCommom.checkAPKInstalled(mContext, "com.qihoo.appstore")) {
            SubmitDialog.showSubmitDialog(mContext);
            Intent intent = new Intent();
            // This store is addressed by an explicit activity class rather than by package alone.
            intent.setClassName("com.qihoo.appstore","com.qihoo.appstore.distribute.SearchDistributionActivity");
            intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
        }
        else if (distributionList.contains("应用宝") && ICCommom.checkAPKInstalled(mContext, "com.tencent.android.qqdownloader")) {
            SubmitDialog.showSubmitDialog(mContext);
            Intent intent = new Intent();
            intent.setPackage("com.tencent.android.qqdownloader");
            intent.setData(Uri.parse("market://details?id=com.priveno.jv.app"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
        }
        else {
            goWebView();
        }
    }

    /**
     * Opens the update page under Public_Api.appWebSite through a browser chooser; if no app can
     * handle the URL, it only logs and shows nothing.
     */
    void goWebView(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = Public_Api.appWebSite + "h5/#/versionUpdate";
        intent.setData(Uri.parse(url));
        if(intent.resolveActivity(mContext.getPackageManager())!=null){
            if(intent.resolveActivity(mContext.getPackageManager())!=null){
                mContext.startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }
        }
        else {
            LogUtil.Log("链接错误或无浏览器");
        }
    }
}
