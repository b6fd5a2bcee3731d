/*
 * Shows a bottom-anchored birth-date picker dialog with three cyclic wheels for year, month and
 * day, and writes the chosen date back into a caller's TextView. pickTime builds the dialog and
 * hands the inflated view to initView_DateTime. That method fills the wheels from a parsed
 * starting date and wires the confirm and cancel buttons. The wheels sit in static fields shared
 * with the static scroll listener, so whenever the year or month wheel stops, initDay rebuilds the
 * day wheel for that month. The year wheel covers the 118 years up to the current year, and an
 * index becomes a year again by adding the current year minus 118.
 */
package com.priveno.jv.app.frame.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.priveno.jv.app.R;
import com.priveno.jv.app.frame.util.TimeHelper;
import com.priveno.jv.app.frame.util.ToastHelper;
import com.priveno.jv.app.frame.view.wheelview.NumericWheelAdapter;
import com.priveno.jv.app.frame.view.wheelview.OnWheelScrollListener;
import com.priveno.jv.app.frame.view.wheelview.WheelView;
import com.priveno.jv.app.util.LogUtil;

import java.util.Calendar;

public class DateTimePickerHelper_Birthday {


    private Context context;

    /**
     * The olddate argument becomes initView_DateTime's stringDate and is parsed as the starting
     * date, while type becomes its olddate parameter and is shown as the dialog's header text.
     */
    public void pickTime(final Context context, final TextView tv_date, final String olddate, final String type) {
        this.context = context;

        final Dialog dialog = new Dialog(context, R.style.dialog_picktime);
        View rootView = View.inflate(context, R.layout.dialog_day_birthday, null);
        initView_DateTime(context, rootView, tv_date, dialog, olddate, type);

        // Returning false leaves every key to the dialog's default handling, so back still cancels
        // it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Stretches the window to the full display width while its height follows the content.
        dialog.getWindow().setLayout(wm.getDefaultDisplay().getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * Static so that the static scroll listener and initDay can reach the wheels; each new picker
     * overwrites them, and they must be assigned before either of those runs.
     */
    private static WheelView year;
    private static WheelView month;
    private static WheelView day;

    private static void initView_DateTime(final Context context, View view, final TextView tv_date,
                                          final Dialog dialog, String stringDate, String olddate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeHelper.getTimeDate(stringDate));

        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);

        int myNowYear = Calendar.getInstance().get(Calendar.YEAR);

        LogUtil.Log("现在年份" + Calendar.getInstance().get(Calendar.YEAR));
        LogUtil.Log("nowYear" + myNowYear);
        LogUtil.Log("nowMonth" + nowMonth);
        LogUtil.Log("nowDay" + nowDay);

        // Turns the start year into a wheel index, e.g. a year 30 before the current one gives
        // index 88.
        int nowIndexYear = nowYear - (Calendar.getInstance().get(Calendar.YEAR) - 118);
        int nowIndexDay = nowDay - 1;
        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(Calendar.getInstance().get(Calendar.YEAR) - 118, myNowYear);
        year.setAdapter(numericWheelAdapter1);
        year.setLabel("年");// 添加文字
        year.setCyclic(true);
        year.addScrollingListener(scrollListener);
        year.setCurrentItem(nowIndexYear);// 初始化时显示的数据


        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
        month.setAdapter(numericWheelAdapter2);
        month.setLabel("月");
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);
        month.setCurrentItem(nowMonth - 1);// 初始化时显示的数据

        day = (WheelView) view.findViewById(R.id.day);
        // day must be looked up first because initDay sets its adapter; initDay also resets the
        // wheel to its first item, which is why the start day is applied afterwards.
        initDay(nowIndexYear, nowMonth);
        day.setLabel("日");
        day.setCyclic(true);
        day.setCurrentItem(nowIndexDay);// 初始化时显示的数据

        ((TextView) view.findViewById(R.id.takecar_datepicker_takereturn)).setText(olddate);
        ((TextView) view.findViewById(R.id.takecar_datepicker_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds yyyy-MM-dd from the wheel indexes and pads month and day to two digits,
                // e.g. month index 2 and day index 4 give "-03-05".
                String datetime = (year.getCurrentItem() + (Calendar.getInstance().get(Calendar.YEAR)) - 118)
                        + "-"
                        + (((month.getCurrentItem() + 1) < 10) ? "0"
                        + (month.getCurrentItem() + 1) : (month
                        .getCurrentItem() + 1))
                        + "-"
                        + (((day.getCurrentItem() + 1) < 10) ? "0"
                        + (day.getCurrentItem() + 1) : (day
                        .getCurrentItem() + 1));

                LogUtil.Log("date" + datetime);
                LogUtil.Log("year)" + year.getCurrentItem());
                LogUtil.Log("now" + Calendar.getInstance().get(Calendar.YEAR));

                int trueYear = year.getCurrentItem() + (Calendar.getInstance().get(Calendar.YEAR)) - 118;
                LogUtil.Log("日期-判断-进入" + myNowYear);
                LogUtil.Log("日期-判断-进入" + trueYear);
                // Years before the current one are accepted without further checks. A date in the
                // current year is rejected with a centered toast unless TimeHelper.isLateBirthday
                // approves it at midnight, and in that case the dialog stays open.
                if (trueYear >= myNowYear && !TimeHelper.isLateBirthday(datetime + " 00:00:00")) {
                    LogUtil.Log("日期-判断-" + datetime + " 00:00:00");
                    ToastHelper.showCenterToast(context, "出生日期不得早于当前时间");
                } else {
                    // The visible text ends with a space while the tag carries the full timestamp,
                    // so code reading the value should take the tag.
                    tv_date.setText(datetime + " ");
                    tv_date.setTag(datetime + " 00:00:00");
                    tv_date.setTextColor(Color.parseColor("#333333"));
                    if (dialog != null) {
                        LogUtil.Log("ok");
                        dialog.dismiss();
                        LogUtil.Log("fail");
                    }
                }
            }
        });

        ((TextView) view.findViewById(R.id.takecar_datepicker_cancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Only the year and month wheels register this listener; the day wheel does not, since its
     * range depends on the other two.
     */
    static OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem();// 年
            LogUtil.Log("选择" + year.getCurrentItem() + "---1");

            // Rebuilds the day wheel for the new month length and moves it back to day 01, so the
            // chosen day is lost on every year or month change.
            initDay(n_year, month.getCurrentItem() + 1);

            LogUtil.Log("选择日期" + (n_year + (Calendar.getInstance().get(Calendar.YEAR)) + 0) + "-"
                    + ((((month.getCurrentItem() + 1) < 10) ? ("0" + (month.getCurrentItem() + 1))
                    : (month.getCurrentItem() + 1))) + "-" +
                    (((day.getCurrentItem() + 1) < 10) ? ("0" + (day.getCurrentItem() + 1))
                            : (day.getCurrentItem() + 1)));
        }
    };


    // 根据年 月 获取对应的月份 天数

    private static void initDay(int arg1, int arg2) {
        // arg1 is the year wheel index; the wheel starts 118 years before the current year
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, getDay(arg1 + Calendar.getInstance().get(Calendar.YEAR) - 118, arg2), "%02d");
        // getDay receives the real year rebuilt from the wheel index, so the day adapter runs from
        // 1 to that month's length.
        day.setAdapter(numericWheelAdapter3);
        day.setLabel("日");
        day.setCyclic(true);
        day.setCurrentItem(0);
    }

    /**
     * Returns the month length: 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for the others.
     * Month 2 gives 29 when the year is divisible by 4 and 28 otherwise, and any month outside 1
     * to 12 falls through to 30.
     */
    private static int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        LogUtil.Log("month" + month);
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 2:
                day = 28;
                if (flag)
                    day = 29;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
        }
        return day;
    }
}
