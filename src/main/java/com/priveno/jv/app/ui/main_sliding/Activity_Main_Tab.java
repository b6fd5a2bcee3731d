/*
 * Hosts three fragments in one container and switches between them by hiding the one on screen and
 * showing or adding the next. Tab changes arrive through TabListener callbacks set on each
 * fragment. A Handler published as Public_Data.mainHandler lets other screens jump back to the map
 * fragment with a station number. index holds the selected tab and oldFragment the visible one,
 * and each switch must keep the two in step. Pressing back twice within two seconds exits the
 * process.
 */
package com.priveno.jv.app.ui.main_sliding;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.priveno.jv.app.R;
import com.priveno.jv.app.data.data.Public_Data;
import com.priveno.jv.app.frame.util.IntentHelper;
import com.priveno.jv.app.frame.util.SystemUtil;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.widget.ChargeClickListener;
import com.priveno.jv.app.frame.view.widget.MyTabWidget;
import com.priveno.jv.app.frame.view.widget.TabListener;
import com.priveno.jv.app.ui.user.Activity_Login;

/**
 * 主界面（含底部三个Tab栏）
 */
public class Activity_Main_Tab extends FragmentActivity {

    /**
     * The fragment that switchContent hides next; it starts as fragment1 and is reassigned on each
     * switch.
     */
    private Fragment oldFragment;//老的fragment
    private Fragment_1_Main fragment1;
    private Fragment_2_Order fragment2;
    private Fragment_3_My fragment3;

    /**
     * Selected tab: 0 is the map, 1 orders, 2 "my"; the listeners compare against it, so
     * reselecting the current tab does nothing.
     */
    private int index;
    /**
     * Time of the last back press; starting at 0 makes the first press always show the toast.
     */
    private long firstTime = 0;

    private Handler handler;

    /**
     * Message codes for mainHandler: 0x01 carries a station number under "data", while 0x02 reads
     * Public_Data.changeStationNo instead.
     */
    public static final int ITEM_CLICK_EXCHAGNE = 0x01;//从收藏快速充电
    public static final int ITEM_CLICK_RECHARGE = 0x02;//再次充电


    /**
     * 点击返回键处理的方法
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back returns true, so the system does not also handle it; other keys defer to the
        // superclass.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:  //点击的是返回键
                long secondTime = System.currentTimeMillis();
                // Example: firstTime 0 and a press at 5000 ms gives a toast and stores 5000; a
                // press at 6500 ms is 1500 ms later, so the app exits.
                if (secondTime - firstTime > 2000) { //如果两次操作时间多2s
                    ToastHelper.showCenterToast(this, "再按一次退出捷能智电");
                    firstTime = secondTime;
                } else { //两次间隔多小于2s 直接结束 即退出程序
                    finish();
                    // Ends the whole process right after finishing this activity.
                    System.exit(0);
                }
                break;
            default:
                ret = super.onKeyUp(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式
        setStatusBarAndNaviBar();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_tab);

        initHandler();
        // Published as soon as it exists, so other screens can post the codes above to switch back
        // to the map.
        Public_Data.mainHandler = handler;

        // Must precede initTabChange, which sets listeners on the fragment instances created here.
        initFragment();

        initTabChange();
    }

    private void initTabChange() {

        fragment1.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int number) {
                // Updating index before switchTab keeps it in step with oldFragment.
                if (index != number) {
                    index = number;
                    switchTab(number);
                }
            }
        });
        fragment2.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int number) {
                if (index != number) {
                    index = number;
                    switchTab(number);
                }
            }
        });
        fragment3.setTabListener(new TabListener() {
            @Override
            public void onTabChange(int number) {
                if (index != number) {
                    index = number;
                    switchTab(number);
                }
            }
        });

        //从收藏界面回调
        fragment3.setChargeClickListener(new ChargeClickListener() {
            @Override
            public void onChangeItem(String stationNo) {
                SystemUtil.out("收藏夹点击：1");
                // Returns to the map tab; the station number is not used here.
                index = 0;
                switchTab(index);
            }
        });

    }

    private void switchTab(int number) {
        switch (number) {
            case 0:// 显示地图界面
                switchContent(fragment1);
                break;
            case 1:// 显示订单界面
                SystemUtil.out("显示隐藏z：" + index);
                // Before leaving the map, hides this view and fragment1's search.
                findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);
                fragment1.hideSearch();
                // The extra defaults to true; only an explicit false sends the user to login and
                // closes this screen.
                boolean isLogin = getIntent().getBooleanExtra("isLogin", true);//如果没有登录，则为false
                if (!isLogin) {
                    IntentHelper.startActivity(Activity_Main_Tab.this, Activity_Login.class);
                    finish();
                } else {
                    switchContent(fragment2);
                }
                break;
            case 2:// 显示我的界面
                findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);
                switchContent(fragment3);
                break;
        }
    }

    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (handler == null)
                    return;
                switch (msg.what) {
                    case ITEM_CLICK_EXCHAGNE:
                        // Resetting index to 0 keeps later tab callbacks in step, since
                        // switchContent is called directly here.
                        index = 0;
                        switchContent(fragment1);
                        String stationNo = msg.getData().getString("data");
                        fragment1.clickChareAgain(stationNo);
                        break;
                    case ITEM_CLICK_RECHARGE:
                        //再次充电
                        index = 0;
                        switchContent(fragment1);
                        SystemUtil.out("再次充电-c" + Public_Data.changeStationNo);
                        fragment1.clickChareAgain(Public_Data.changeStationNo);
                        break;
                }
            }
        };
    }

    private void setStatusBarAndNaviBar() {
        // API 21 and up: drops the translucent flag, lays out behind the status bar with dark
        // icons, and paints the bar transparent; API 19–20 use the translucent flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            //清除透明状态栏标识
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //布局延伸到状态栏，状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // 允许绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.TRANSPARENT);

            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    // 创建fragment并加到activity中
    private void initFragment() {
        fragment1 = new Fragment_1_Main();
        fragment2 = new Fragment_2_Order();
        fragment3 = new Fragment_3_My();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only fragment1 goes in at start; the other two are added on first use by switchContent.
        transaction.replace(R.id.center, fragment1);
        transaction.commit();
        oldFragment = fragment1;
        index = 0;
    }

    // 切换fragment
    public void switchContent(Fragment newFragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An added fragment is shown again with its views kept, a new one is added;
        // commitAllowingStateLoss lets handler-driven switches commit even after state has been
        // saved.
        if (newFragment.isAdded()) {
            transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(oldFragment).add(R.id.center, newFragment).commitAllowingStateLoss();
        }
        oldFragment = newFragment;
    }

    /**
     * 自定义切换tab监听类
     */
    public class MyOnTabChangListener implements MyTabWidget.OnTabChangedListener {

        @Override
        public void OnTabChanged(int number) {
            // Same branching as switchTab, for tab changes reported by a MyTabWidget.
            if (index != number) {
                index = number;
                switch (number) {
                    case 0:// 显示地图界面
                        switchContent(fragment1);
                        break;
                    case 1:// 显示订单界面
                        SystemUtil.out("显示隐藏z：" + index);
                        findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);
                        fragment1.hideSearch();
                        boolean isLogin = getIntent().getBooleanExtra("isLogin", true);//如果没有登录，则为false
                        if (!isLogin) {
                            IntentHelper.startActivity(Activity_Main_Tab.this, Activity_Login.class);
                            finish();
                        } else {
                            switchContent(fragment2);
                        }
                        break;
                    case 2:// 显示我的界面
                        findViewById(R.id.lin_charge_ok).setVisibility(View.GONE);
                        switchContent(fragment3);
                        break;
                }
            }
        }

    }

    /**
     * 监听底部控件，用来进行显示隐藏
     */
    private OnHiniChangeListener hiniChangeListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setOnHiniChangeListener(OnHiniChangeListener hiniChangeListener) {
        this.hiniChangeListener = hiniChangeListener;
    }

    public interface OnHiniChangeListener {
        void OnHiniChange(boolean[] myboolean);
    }

}
