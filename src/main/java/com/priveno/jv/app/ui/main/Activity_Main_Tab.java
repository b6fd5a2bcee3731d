/*
 * Hosts the three main tab fragments (home, orders, my) in the R.id.center container and moves
 * between them by hiding and showing, so each fragment is created once. onCreate makes the status
 * bar transparent before super.onCreate, builds the handler and publishes it through
 * Public_Data.mainHandler. It then adds the home fragment, wires tab listeners on all three
 * fragments and registers a receiver for "home.select.orderlist". The static index records the
 * current tab, and the fragment listeners and onResume both read it. onResume refreshes the
 * visible tab and performs any pending jump to orders. onCreate also switches off several optional
 * JPush features and data collection settings.
 */
package com.priveno.jv.app.ui.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushCollectControl;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.widget.ChargeClickListener;
import com.priveno.jv.app.frame.view.widget.MyTabWidget;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.user.Activity_Login;
import com.priveno.jv.app.util.LogUtil;

public class Activity_Main_Tab extends BaseActivity {

    public static final int ITEM_CLICK_EXCHAGNE = 1;
    public static final int ITEM_CLICK_RECHARGE = 2;

    private Fragment_1_Main fragment1;
    private Fragment_2_Order fragment2;
    private Fragment_3_My fragment3;

    /**
     * The fragment now shown. switchContent hides it before showing the target, so it has to be a
     * fragment that is already added. initFragment starts it as fragment1.
     */
    private Fragment oldFragment;
    private OnHiniChangeListener hiniChangeListener;

    /**
     * Current tab: 0 home, 1 orders, 2 my. It is static, so it is shared by every instance, and
     * the listeners skip a switch when the requested index equals it.
     */
    public static int index = 0;//默认是选择0

    /**
     * Set by HomeReceiver and used up once in onResume.
     */
    private boolean isSelectOrderList = false;

    /**
     * When set while the orders tab is current, the next onResume refreshes the orders once and
     * clears the flag.
     */
    public static boolean ISREFRESHORDERDATA = false;
    private Handler handler;

    /**
     * Back needs two presses within 2000 ms to exit. Presses at 10000 and 11500 ms are 1500 apart,
     * so the second one finishes and ends the process. Presses at 10000 and 12500 ms are 2500
     * apart, so the second one shows the toast again and resets firstTime. Because firstTime
     * starts at 0, the first press always shows the toast.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    ToastHelper.showCenterToast(this, "再按一次退出示例快换");
                    firstTime = secondTime;
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            default:
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast.
     */
    private long firstTime = 0;

    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {

        setStatusBarAndNaviBar();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_tab);

        initHandler();

        // Exposes this handler to other screens; "go to this station" (what 1) brings up the home tab.
        Public_Data.mainHandler = handler;

        // Must run before initTabChange, because the listeners are set on the fragments created
        // here.
        initFragment();

        initTabChange();

        // Any exception while registering is swallowed. The screen still opens, but the broadcast
        // jump to orders does not happen.
        try {
            homeReceiver = new HomeReceiver();
            IntentFilter intent = new IntentFilter();
            intent.addAction("home.select.orderlist");
            registerReceiver(homeReceiver,intent);
        }catch (Exception e){

        }

        //关闭极光SDK的可选功能
        cn.jpush.android.api.JPushInterface.setSmartPushEnable(this,false);
        cn.jpush.android.api.JPushInterface.setLbsEnable(this,false);
        cn.jiguang.api.utils.JCollectionAuth.enableAutoWakeup(this, false);
        cn.jiguang.api.utils.JCollectionAuth.enableAppTerminate(this, false);

        //设置是否允许获取SSID信息
        JPushCollectControl.Builder builder = new JPushCollectControl.Builder();
        // Each collection setting gets its own builder and its own setCollectControl call.
        builder.ssid(false);
        JPushInterface.setCollectControl(this, builder.build());

        //设置是否允许获取BSSID信息
        JPushCollectControl.Builder builder2 = new JPushCollectControl.Builder();
        builder2.bssid(false);
        JPushInterface.setCollectControl(this, builder2.build());

        //设置是否允许获取WIFI信息
        JPushCollectControl.Builder builder4 = new JPushCollectControl.Builder();
        builder4.wifi(false);
        JPushInterface.setCollectControl(this, builder4.build());

        //设置是否允许获取CELL信息
        JPushCollectControl.Builder builder6 = new JPushCollectControl.Builder();
        builder6.cell(false);
        JPushInterface.setCollectControl(this, builder6.build());

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.Log("调用了Activity_Main_Tab界面的onResume方法");

        // The home tab refreshes on every resume. The orders tab refreshes only while
        // ISREFRESHORDERDATA is set.
        if (index == 0) {
            if (fragment1 != null) {
                fragment1.refreshData();
            }
        }

        if (index == 1) {
            if (fragment2 != null && ISREFRESHORDERDATA) {
                ISREFRESHORDERDATA = false;
                fragment2.refreshData();
            }
        }

        // Runs after the refresh checks. A broadcast received while this screen was in the
        // background switches to the orders tab when the user returns.
        if (isSelectOrderList) {
            isSelectOrderList = false;
            index = 1;
            switchTab(1);
        }
    }

    private void initTabChange() {

        // The three fragment listeners behave the same: a repeat of the current index is ignored,
        // otherwise the index is stored and switchTab runs.
        fragment1.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int selectIndex) {
                if (index == selectIndex) {
                    return;
                }
                index = selectIndex;
                switchTab(selectIndex);
            }
        });
        fragment2.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int selectIndex) {
                if (index == selectIndex) {
                    return;
                }
                index = selectIndex;
                switchTab(selectIndex);
            }
        });
        fragment3.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int selectIndex) {
                if (index == selectIndex) {
                    return;
                }
                index = selectIndex;
                switchTab(selectIndex);
            }
        });

        // Any favourites click goes back to tab 0, whatever item_index says.
        fragment3.setChargeClickListener(new ChargeClickListener() {
            @Override
            public void onChangeItem(String item_index) {
                LogUtil.Log("收藏夹点击：" + 1);
                //点击收藏夹回到第一个tab
                index = 0;
                switchTab(index);

            }
        });

    }

    /**
     * Tabs 1 and 2 first check the "isLogin" extra, which defaults to true. When it is false, the
     * login screen opens and this screen finishes instead of switching. Tab 0 also re-initialises
     * the home buttons and reloads the home data.
     */
    private void switchTab(int tab_index) {
        switch (tab_index) {
            case 0:
                LogUtil.Log("显示隐藏x：" + 0);
                switchContent(fragment1);

                /**
                 * 设置main的子项是否显示
                 * */
                fragment1.initAllBtn();
                fragment1.refreshData();

                break;
            case 1:
                LogUtil.Log("显示隐藏z：" + index);
                // The R.id.lin_charge_ok view is hidden whenever the orders or my tab is shown.
                findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);

                //设置搜索输入框为false
                fragment1.hideSearch();

                if (!getIntent().getBooleanExtra("isLogin", true)) {
                    IntentHelper.startActivity(Activity_Main_Tab.this, Activity_Login.class);
                    finish();
                    return;
                }

                switchContent(fragment2);

                fragment2.refreshData();

                break;
            case 2:

                findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);

                if (!getIntent().getBooleanExtra("isLogin", true)) {
                    IntentHelper.startActivity(Activity_Main_Tab.this, Activity_Login.class);
                    finish();
                    return;
                }

                switchContent(fragment3);

                /**加载我的数据*/
                fragment3.LoadData();

                break;

            default:
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null) {
                    return;
                }
                switch (msg.what) {
                    // A message with what 0 is accepted and does nothing.
                    case 0:

                        break;
                    case ITEM_CLICK_EXCHAGNE:
                        index = 0;
                        // Calls switchContent directly instead of switchTab, so the home
                        // fragment's initAllBtn and refreshData are not run. The "data" string
                        // from the message bundle goes to clickChareAgain.
                        switchContent(fragment1);
                        fragment1.clickChareAgain(msg.getData().getString("data"));
                        break;
                    default:
                        break;
                }
            }

        };
    }

    private void setStatusBarAndNaviBar() {
        //设置状态栏全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR asks
            // for dark status icons.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Only fragment1 is placed here, using replace. The other two are added by switchContent the
     * first time they are shown.
     */
    private void initFragment() {
        fragment1 = new Fragment_1_Main();
        fragment2 = new Fragment_2_Order();
        fragment3 = new Fragment_3_My();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.center, fragment1);
        transaction.commit();
        oldFragment = fragment1;
        index = 0;
    }

    /**
     * * 碎片之间的切换，避免每次重新创建对象,隐藏与显示
     *
     * @param to : 跳转到的碎片
     */
    public void switchContent(Fragment to) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first visit adds the target, and later visits show it. Both hide the old fragment.
        // For example, going home to orders the first time hides fragment1 and adds fragment2;
        // going back from orders to home hides fragment2 and shows fragment1.
        if (to.isAdded()) {
            fragmentTransaction.hide(oldFragment).show(to).commit();
        } else {
            fragmentTransaction.hide(oldFragment).add(R.id.center, to).commit();
        }
        oldFragment = to;
    }

    public void setOnHiniChangeListener(OnHiniChangeListener listener) {
        hiniChangeListener = listener;
    }

    /**
     * Callback that receives an array of boolean status values. The listener is stored by
     * setOnHiniChangeListener.
     */
    public interface OnHiniChangeListener {
        void OnHiniChange(boolean[] status);
    }

    /**
     * Tab listener for MyTabWidget. Unlike switchTab it makes no refresh or load calls, and it
     * checks login only for tab 1.
     */
    public class MyOnTabChangListener implements MyTabWidget.OnTabChangedListener {
        @Override
        public void OnTabChanged(int index2) {
            if (index == index2) {
                return;
            }
            index = index2;
            switch (index) {
                case 0:
                    LogUtil.Log("显示隐藏x：");
                    switchContent(fragment1);

                    break;
                case 1:
                    LogUtil.Log("显示隐藏z：" + index);
                    findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);

                    //设置搜索输入框为false
                    fragment1.hideSearch();

                    if (!getIntent().getBooleanExtra("isLogin", true)) {
                        IntentHelper.startActivity(Activity_Main_Tab.this, Activity_Login.class);
                        finish();
                        return;
                    }

                    switchContent(fragment2);

                    break;
                case 2:

                    findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);

                    switchContent(fragment3);

                    break;

                default:
                    break;
            }
        }

    }

    private HomeReceiver homeReceiver = null;

    /**
     * Only sets a flag. The actual switch to the orders tab happens in onResume.
     */
    public class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isSelectOrderList = true;
        }

    }

}
