/*
 * Static date and time helpers for an Android app. They parse, format and compare wall-clock
 * strings, build the labels for hour, minute and day pickers, and measure elapsed minutes or H:M:S
 * spans. Most parsers expect "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss", read in the device's
 * default time zone and locale, and return "", "--", "0", true or false when parsing fails.
 * setReadCodeTime and getReadCodeTime share one timestamp through SharedPreferenceHelper.
 * timeCovertUTC feeds the shifted start times used by getTopTime and the drive-time methods. The
 * month-list methods share a calendar walk whose labels pass through fillZero.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;

import com.priveno.jv.app.util.LogUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no instance state, and each method builds its own SimpleDateFormat inside the call, so no
 * formatter object is shared between calls or threads.
 */
public class TimeHelper {
    public static final int CODE_TIME_CHANGEDEVICE = 2;
    public static final int CODE_TIME_CHANGEPHONE = 3;
    public static final int CODE_TIME_FORGETPWD = 1;
    public static final int CODE_TIME_REGISTER = 0;
    public static final int CODE_TIME_UNBINGDCAR = 4;

    /**
     * Stores the current time as "yyyy-MM-dd HH:mm:ss" under the "account"/"logincodetime" pair.
     * getReadCodeTime reads that pair back and parses it with getCodeTime, which uses the same
     * pattern.
     */
    public static void setReadCodeTime(Context context) {
        SharedPreferenceHelper.putString(context, "account", "logincodetime", getNowTime_YMDHHSS());
    }

    /**
     * Builds the hour labels for a picker, each zero-padded to two digits and followed by "点". For
     * today, the list starts at the current hour, so the earlier hours of the day cannot be
     * chosen. Each label is also logged.
     */
    public static String[] getSelectHourTimeStr(boolean isToday) {
        if (isToday) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // Counts the hours left today, the current one included. At 21 o'clock, num is 3 and
            // the labels are "21点", "22点", "23点". At hour 0 all 24 labels appear.
            int num = 24 - hour;
            String[] hours = new String[num];
            for (int i = 0; i < num; i++) {
                if (i == 0) {
                    if (i + hour < 10) {
                        hours[i] = "0" + (i + hour) + "点";
                    } else {
                        hours[i] = (i + hour) + "点";
                    }
                } else {
                    if (i + hour < 10) {
                        hours[i] = "0" + (i + hour) + "点";
                    } else {
                        hours[i] = (i + hour) + "点";
                    }
                }
                LogUtil.Log(hours[i]);
            }
            return hours;
        } else {
            // Any other day gets the full 24 labels, "00点" through "23点".
            String[] hours = new String[24];
            for (int i = 0; i < hours.length; i++) {
                if (i < 10) {
                    hours[i] = "0" + i + "点";
                } else {
                    hours[i] = i + "点";
                }
                LogUtil.Log(hours[i]);
            }
            return hours;
        }
    }

    /**
     * Returns the seconds since setReadCodeTime last ran, or -1 once more than 120 seconds have
     * passed. It also returns -1 when nothing is stored or the stored text does not parse, because
     * getCodeTime returns -1 then.
     */
    public static int getReadCodeTime(Context context) {
        String s = SharedPreferenceHelper.getString(context, "account", "logincodetime");
        // A missing or empty stored value means no time was ever saved, so the -1 result is the
        // same as for an expired one.
        if (StringHelper.isStringNull(s)) {
            return -1;
        } else {
            int x = getCodeTime(s);
            // The window includes 120 seconds exactly. A stored time ahead of the device clock
            // gives a negative count, which is returned as it is.
            if (x > 120) {
                return -1;
            } else {
                return x;
            }
        }
    }

    /**
     * Turns a picker index into the chosen hour as two-digit text without the "点" suffix, matching
     * the array built by getSelectHourTimeStr(boolean). It reads the current hour again, so the
     * index only matches the list if both calls happen within the same hour.
     */
    public static String getSelectHourTimeStr(boolean isToday, int position) {
        if (isToday) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            // For today the index is an offset from the current hour: at 9 o'clock, position 2
            // gives 11 and returns "11".
            int num = hour + position;
            if (num < 10) {
                return "0" + (position + hour);
            } else {
                return "" + (position + hour);
            }
        } else {
            if (position < 10) {
                return "0" + position;
            } else {
                return "" + position;
            }
        }
    }

    /**
     * Maps a minute-picker index to its two-digit minute, using the same slot layout as the array
     * overload without the "分" suffix. Slots at or before the current minute are dropped only when
     * both the day and the hour are the current ones.
     */
    public static String getSelectMinuteTimeStr(boolean isToday, boolean isHour, int position) {
        // For a future hour or day, all six ten-minute slots from "00" to "50" are offered, and
        // position indexes them directly.
        if (!isToday || !isHour) {
            String[] mins = new String[]{
                    "00",
                    "10",
                    "20",
                    "30",
                    "40",
                    "50"
            };
            return mins[position];
        } else {
            Calendar cal = Calendar.getInstance();
            int num = cal.get(Calendar.MINUTE);
            String[] mins = new String[]{
                    "00",
                    "10",
                    "20",
                    "30",
                    "40",
                    "50"
            };
            // Rounds the current minute up to the next ten-minute slot. At minute 0 all six slots
            // remain; minutes 1–10 start at "10"; minutes 23 start at "30"; any minute from 41 to
            // 59 leaves only "50".
            if (num == 0) {
                mins = new String[]{
                        "00",
                        "10",
                        "20",
                        "30",
                        "40",
                        "50"
                };
            } else if (num > 0 && num <= 10) {
                mins = new String[]{
                        "10",
                        "20",
                        "30",
                        "40",
                        "50"
                };
            } else if (10 < num && num <= 20) {
                mins = new String[]{
                        "20",
                        "30",
                        "40",
                        "50"
                };
            } else if (20 < num && num <= 30) {
                mins = new String[]{
                        "30",
                        "40",
                        "50"
                };
            } else if (30 < num && num <= 40) {
                mins = new String[]{
                        "40",
                        "50"
                };
            } else if (40 < num && num <= 50) {
                mins = new String[]{
                        "50"
                };
            } else if (50 < num && num <= 60) {
                mins = new String[]{
                        "50"
                };
            }
            // With the current minute at 23, the slots are "30", "40", "50", so position 1 returns
            // "40". An index past the shortened array throws ArrayIndexOutOfBoundsException.
            return mins[position];
        }
    }

    /**
     * Returns the minute labels with the "分" suffix for the picker itself. The trimming rules are
     * the same as in the indexed overload above, so an index into this array resolves to the same
     * minute there.
     */
    public static String[] getSelectMinuteTimeStr(boolean isToday, boolean isHour) {
        if (!isToday || !isHour) {
            String[] mins = new String[]{
                    "00分",
                    "10分",
                    "20分",
                    "30分",
                    "40分",
                    "50分"
            };
            return mins;
        } else {
            Calendar cal = Calendar.getInstance();
            int num = cal.get(Calendar.MINUTE);
            String[] mins = new String[]{
                    "00分",
                    "10分",
                    "20分",
                    "30分",
                    "40分",
                    "50分"
            };
            if (num == 0) {
                mins = new String[]{
                        "00分",
                        "10分",
                        "20分",
                        "30分",
                        "40分",
                        "50分"
                };
            } else if (num > 0 && num <= 10) {
                mins = new String[]{
                        "10分",
                        "20分",
                        "30分",
                        "40分",
                        "50分"
                };
            } else if (10 < num && num <= 20) {
                mins = new String[]{
                        "20分",
                        "30分",
                        "40分",
                        "50分"
                };
            } else if (20 < num && num <= 30) {
                mins = new String[]{
                        "30分",
                        "40分",
                        "50分"
                };
            } else if (30 < num && num <= 40) {
                mins = new String[]{
                        "40分",
                        "50分"
                };
            } else if (40 < num && num <= 50) {
                mins = new String[]{
                        "50分"
                };
            } else if (50 < num && num <= 60) {
                mins = new String[]{
                        "50分"
                };
            }
            return mins;
        }
    }

    /**
     * Gives the date position days from today as month and day without zero padding, such as
     * "3月5日".
     */
    public static String getSelectDayTimeStr(int position) {
        Calendar cd = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so on the last day of a month, position 1
        // yields the first day of the next month.
        cd.add(cd.DATE, position);
        Date curDate = cd.getTime();
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month number.
        int m = cd.get(cd.MONTH) + 1;
        int d = cd.get(cd.DAY_OF_MONTH);
        return m + "月" + d + "日";
    }

    /**
     * Formats a date near today as "yyyy-MM-dd", with the offset shifted down by one.
     */
    public static String getSelectYMDTimeStr(int position) {
        Calendar cd = Calendar.getInstance();
        // position 1 maps to today, 0 to yesterday and 2 to tomorrow.
        cd.add(cd.DATE, position - 1);
        Date curDate = cd.getTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String m = df.format(curDate);
        return m;
    }

    /**
     * Seconds since the Unix epoch, with the milliseconds dropped by integer division.
     */
    public static long getTimeStamp() {
        Date date = new Date();
        long timeSpace = date.getTime() / 1000;
        return timeSpace;
    }

    /**
     * Converts local "yyyy-MM-dd HH:mm" text into an ISO-style UTC string. With the device at
     * UTC+8, "... 10:30" becomes "...T02:30:00.000Z".
     */
    public static String getUtcTime(String time) {
        String timeStr = TimeHelper.getUTCTimeStr(time);
        // Splits the result of getUTCTimeStr on its single space and joins the date and time with
        // "T". Seconds and milliseconds are always written as zero, because the input only has
        // minute precision.
        timeStr = timeStr.split(" ")[0] + "T" + timeStr.split(" ")[1] + ":00.000Z";
        return timeStr;
    }

    /**
     * Parses local minute-precision text and subtracts the zone and daylight-saving offsets at
     * that instant, then writes the result back as "yyyy-MM-dd HH:mm". At UTC+8 with no DST, the
     * offsets sum to 28,800,000 ms, so 10:30 becomes 02:30. A shift across midnight also changes
     * the date fields.
     */
    public static String getUTCTimeStr(String datatime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date newTime = null;
        try {
            newTime = formatter.parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        StringBuffer UTCTimeBuffer = new StringBuffer();
        // 1、取得本地时间：
        Calendar cal = Calendar.getInstance();
        cal.setTime(newTime);
        // 2、取得时间偏移量：
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);
        // 3、取得夏令时差：
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);
        // 4、从本地时间里扣除这些差量，即可以取得UTC时间：
        cal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // The fields are read only after the add, so they hold the shifted values. MONTH gets 1
        // added back from its zero-based form.
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        UTCTimeBuffer.append(year).append("-").append(time_to_str(month))
                .append("-").append(time_to_str(day));
        UTCTimeBuffer.append(" ").append(time_to_str(hour)).append(":").append(time_to_str(minute));
        // The built text is parsed once more only to confirm it fits the pattern. On a
        // ParseException, null is returned instead of the text.
        try {
            formatter.parse(UTCTimeBuffer.toString());
            return UTCTimeBuffer.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Treats the argument as epoch milliseconds in decimal text and formats it in the default
     * zone, with milliseconds shown. Non-numeric text throws NumberFormatException from
     * Long.parseLong.
     */
    public static String getTime_By_TimeStamp(String timeStamp) {
        long l = Long.parseLong(timeStamp);
        // DateFormat.format accepts a Number, so the long is boxed and formatted as that many
        // milliseconds since the epoch.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(l);
        return time;
    }


    /**
     * Returns seven short weekday names in order, ending with yesterday's weekday, for labelling a
     * week of past data.
     */
    public static String[] getWeekData() {
        //一周内的数据
        Calendar calendar = Calendar.getInstance();
        // The reference day is 24 hours before now, which is what makes the last entry yesterday
        // rather than today.
        calendar.setTime(new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000L)));
        LogUtil.Log(calendar);
        LogUtil.Log("当前月份：" + Calendar.DAY_OF_MONTH);
        // Calendar counts Sunday as 1 and Saturday as 7. After subtracting 1 and mapping Sunday's
        // 0 to 7, week runs Monday 1 through Sunday 7.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        //获取当前是周几
        if (week == 0) {
            week = 7;
        }
        LogUtil.Log("当前星期：" + week);
        //获取这周里的所有日期
        int[] thisWeekdays = new int[7];
        String[] weeks = new String[7];
        // Puts weekdays 1..week at the tail of the array. If yesterday was Wednesday (week 3),
        // slots 4, 5 and 6 get 1, 2 and 3.
        for (int i = 0; i < week; i++) {
            thisWeekdays[7 - week + i] = i + 1;
        }
        // Fills the head with the days after week. For Wednesday, slots 0–3 get 4, 5, 6, 7, giving
        // the order Thu, Fri, Sat, Sun, Mon, Tue, Wed.
        for (int i = 0; i < 7 - week; i++) {
            thisWeekdays[i] = (i + 1) + week;
        }
        // Each number from 1 to 7 matches exactly one of the checks below, so every slot receives
        // a name.
        for (int i = 0; i < 7; i++) {
            LogUtil.Log("当前星期：" + thisWeekdays[i]);
            if (thisWeekdays[i] == 7) {
                weeks[i] = "周日";
            }
            if (thisWeekdays[i] == 6) {
                weeks[i] = "周六";
            }
            if (thisWeekdays[i] == 5) {
                weeks[i] = "周五";
            }
            if (thisWeekdays[i] == 4) {
                weeks[i] = "周四";
            }
            if (thisWeekdays[i] == 3) {
                weeks[i] = "周三";
            }
            if (thisWeekdays[i] == 2) {
                weeks[i] = "周二";
            }
            if (thisWeekdays[i] == 1) {
                weeks[i] = "周一";
            }
        }
        return weeks;
    }

    /**
     * Picks seven entries from a longer list of days, keeping the first and last and spacing five
     * between them. It returns null for a null input.
     */
    public static String[] getSevenDay(String[] hDay) {
        if (hDay != null) {
            String[] ds = new String[7];
            // The end slots are set only when the input has more than seven entries. Otherwise
            // slots 0 and 6 stay null.
            if (hDay.length > 7) {
                ds[0] = hDay[0];
                ds[6] = hDay[hDay.length - 1];
            }
            // The step is (length − 2) / 5 using integer division. For 12 entries the step is 2,
            // so slots 1–5 take indexes 2, 4, 6, 8, 10, and slot 6 takes index 11.
            int interval = getInterval(hDay.length - 2);
            for (int i = 1; i < 6; i++) {
                // With fewer than seven entries the step is 0, so slots 1–5 all repeat hDay[0].
                ds[i] = hDay[i * interval];
            }
            return ds;
        }
        return null;
    }

    /**
     * Cuts each entry down to characters 5–9, which turns "yyyy-MM-dd..." into "MM-dd". It
     * rewrites the caller's array in place and returns that same array.
     */
    public static String[] getChartDay(String[] clds) {
        if (clds != null) {
            for (int i = 0; i < clds.length; i++) {
                // Any entry shorter than 10 characters throws StringIndexOutOfBoundsException, and
                // a null entry throws NullPointerException.
                clds[i] = clds[i].substring(5, 10);
            }
            return clds;
        }
        return null;
    }

    /**
     * Integer division by 5, the step getSevenDay uses for its five inner slots.
     */
    private static int getInterval(int max_length) {
        int value = max_length / 5;
        return value;
    }

    /**
     * Zero-pads values below 10 to two digits, so 7 gives "07" and 12 gives "12".
     */
    public static String time_to_str(int time) {
        if (time < 10)
            return "0" + time;
        return time + "";
    }

    /**
     * True when endTime is strictly later than startTime. Both use minute precision, so any later
     * minute counts, and equal times give false.
     */
    public static boolean isLateDelay(String startTime, String endTime) {
        LogUtil.Log("tt-" + startTime);
        LogUtil.Log("tt-" + endTime);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date begin;
        try {
            begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
            // Parse failures fall through to false, the same result as equal times or an end
            // before the start.
            if (between > 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Minutes from timeStr ("yyyy-MM-dd HH:mm:ss") until now, rounded up to whole minutes. It
     * returns "--" when the input is empty or does not parse.
     */
    public static String getChargeTime(String timeStr) {
        if (StringHelper.isStringNull(timeStr)) {
            return "--";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date time = sdf.parse(timeStr);
                Date currentTime = new Date();
                long between = (currentTime.getTime() - time.getTime());
                // Ceiling division for a non-negative span: 60,000 ms gives 1, and 61,000 ms gives
                // 2. For a time in the future the remainder is negative, so the value is only
                // truncated toward zero; −90 s gives −1.
                long min = between / (60 * 1000) + (between % (60 * 1000) > 0 ? 1 : 0);
                return min + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "--";
        }
    }

    /**
     * Same elapsed-minute count as getChargeTime, except that a zero result is shown as 1.
     */
    public static String getChargeTime1(String timeStr) {
        if (StringHelper.isStringNull(timeStr)) {
            return "--";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date time = sdf.parse(timeStr);
                Date currentTime = new Date();
                long between = (currentTime.getTime() - time.getTime());
                long min = between / (60 * 1000) + (between % (60 * 1000) > 0 ? 1 : 0);
                // A start time equal to now to the millisecond gives 0 minutes. It is raised to 1
                // here, so a just-started span never shows 0.
                if ((int) min == 0) {
                    min = 1;
                }
                return min + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "--";
        }
    }

    /**
     * Minutes between two "yyyy-MM-dd HH:mm:ss" times, end minus start, rounded up with the same
     * ceiling step as getChargeTime. It returns "0" when either is missing or does not parse.
     */
    public static String getChargeTime_OverOrder(String newOrderTime, String endOrderTime) {
        if (StringHelper.isStringNull(newOrderTime) || StringHelper.isStringNull(endOrderTime)) {
            return "0";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date time1 = sdf.parse(newOrderTime);
                Date time2 = sdf.parse(endOrderTime);
                long between = (time2.getTime() - time1.getTime());
                long min = between / (60 * 1000) + (between % (60 * 1000) > 0 ? 1 : 0);
                // An end before the start gives a negative count, which is clamped to 0.
                if (min < 0) {
                    min = 0;
                }
                return min + "";
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "0";
        }
    }

    /**
     * True when more than five minutes have passed since startTime. Exactly 300,000 ms, a future
     * time, or unparseable text give false.
     */
    public static boolean isLate5Minute(String startTime) {
        LogUtil.Log("tt-" + startTime);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin;
        try {
            begin = dfs.parse(startTime);
            Date currentTime = new Date();
            long between = (currentTime.getTime() - begin.getTime());
            // 5 * 60 * 1000 is 300,000 ms. The comparison is strict, so the very moment five
            // minutes are reached still returns false.
            if (between > (5 * 60 * 1000)) {//5分钟
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when end minus start, at minute precision, is under seven days plus 10 seconds (604,810
     * s). An end before the start gives a negative span and so also returns true.
     */
    public static boolean isMaxDay7(String startTime, String endTime) {
        LogUtil.Log("tt-" + startTime);
        LogUtil.Log("tt-" + endTime);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date begin;
        try {
            begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
            // Spans come in whole minutes here, so the 10-second margin only means that exactly
            // seven days (604,800 s) passes the check.
            if (between < (7 * 24 * 3600 + 10)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Seconds-precision check that the span from startTime to endTime exceeds seven days plus 10
     * seconds. A missing start or a parse failure counts as over.
     */
    public static boolean isOverDay7(String startTime, String endTime) {
        // Only startTime is checked for null or empty here; endTime goes straight to the parser.
        if (StringHelper.isStringNull(startTime)) {
            return true;
        }
        LogUtil.Log("7天-tt-开始" + startTime);
        LogUtil.Log("7天-tt-结束" + endTime);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin;
        try {
            begin = dfs.parse(startTime);
            Date end = dfs.parse(endTime);
            long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
            LogUtil.Log("7天-tt-时间-" + between);
            // Spans up to and including 604,810 s are within the limit. At exactly 604,810 s both
            // this method and isMaxDay7 return false.
            if (between <= (7 * 24 * 3600 + 10)) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
        }
        // This return is reached only after a ParseException, which is swallowed without logging.
        return true;
    }

    /**
     * 用当前时间减去给定时间
     *
     * @param dateStr 时间
     * @return 秒
     */
    public static int getCodeTime(String dateStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date begin;
        try {
            begin = dfs.parse(dateStr);
            Date end = new Date();
            long between = (end.getTime() - begin.getTime()) / 1000;//除以1000是为了转换成秒
            // Seconds are truncated by the long division and then cast to int. A dateStr in the
            // future gives a negative result.
            return (int) between;
        } catch (ParseException e) {
            // -1 on a parse failure cannot be told apart from a time exactly one second in the
            // future.
            return -1;
        }
    }

    /**
     * UTC时间转换为北京时间（加8小时）
     *
     * @param timeStr UTC时间
     * @return 北京时间
     */
    public static String timeCovertUTC(String timeStr) {
        // Empty or null input is handed to StringHelper.getStringNull, and whatever that returns
        // is passed back as it is.
        if (StringHelper.isStringNull(timeStr)) {
            return StringHelper.getStringNull(timeStr);
        } else {
            try {
                //时间格式转换
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                // DateFormat.parse(String) reads from the start and ignores trailing text, so a
                // value such as "...T02:30:00.000Z" still parses. The milliseconds and zone suffix
                // are dropped, and the fields are read as local time.
                Date date = sdf.parse(timeStr);
                //时区转换-utc时间转北京时间
                SimpleDateFormat sdf1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
                // Round-trips the Date through its toString form with a UK-locale pattern that
                // matches it. The instant is unchanged.
                Date d = sdf1.parse(date.toString());
                // Adds a fixed eight hours to the instant. Formatting in the default zone then
                // shows the original wall-clock text moved forward by eight hours: 02:30:00
                // becomes 10:30:00.
                Long l = d.getTime() + 8 * 60 * 60 * 1000;
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf2.format(l);
                return time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Elapsed time from a start given in timeCovertUTC's input form until now, written as
     * hours：minutes：seconds with full-width colons. Hours are not wrapped at 24.
     */
    public static String getDriveTime(String str) {
        //开始时间
        String startTime = timeCovertUTC(str);
        //结束时间
        Date currentTime = new Date();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If timeCovertUTC returned "", this parse throws ParseException and the method
            // returns "".
            Date begin = formatter.parse(startTime);
            long diff = (currentTime.getTime() - begin.getTime()) / 1000;
            // diff is cast to int before dividing. For 3,725 s: hour 1, remainder 125, min 2, sec
            // 5, giving "01：02：05".
            int hour = (int) diff / 3600;
            long tempTime = diff - (hour * 3600);
            int min = (int) tempTime / 60;
            int sec = (int) (tempTime - (min * 60));
            // Each field is padded only below 10, so 100 hours prints as "100". A negative span,
            // from a start in the future, gives negative fields.
            return (hour < 10 ? "0" + hour : hour) + "：" + (min < 10 ? "0" + min : min) + "：" + (sec < 10 ? "0" + sec : sec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same computation as getDriveTime(String): shifted start via timeCovertUTC, elapsed to now,
     * and an HH：mm：ss-style text with full-width colons.
     */
    public static String getAcceptTime(String str) {
        //开始时间
        String startTime = timeCovertUTC(str);
        //结束时间
        Date currentTime = new Date();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = formatter.parse(startTime);
            long diff = (currentTime.getTime() - begin.getTime()) / 1000;
            int hour = (int) diff / 3600;
            long tempTime = diff - (hour * 3600);
            int min = (int) tempTime / 60;
            int sec = (int) (tempTime - (min * 60));
            return (hour < 10 ? "0" + hour : hour) + "：" + (min < 10 ? "0" + min : min) + "：" + (sec < 10 ? "0" + sec : sec);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reduces "yyyy-MM-dd HH:mm:ss" text to its "HH:mm" part, returning "" for empty or
     * unparseable input.
     */
    public static String getStartEndTime(String timeStr) {
        if (StringHelper.isStringNull(timeStr)) {
            return "";
        } else {
            SimpleDateFormat sb1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date begin = sb1.parse(timeStr);
                SimpleDateFormat sb2 = new SimpleDateFormat("HH:mm");
                return sb2.format(begin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Span between two times in timeCovertUTC's input form, written like getDriveTime. Both ends
     * get the same eight-hour shift, which cancels out in the difference.
     */
    public static String getDriveTime_Over(String timeStr, String endOrdertime) {
        if (StringHelper.isStringNull(timeStr) || StringHelper.isStringNull(endOrdertime)) {
            return "";
        } else {
            //开始时间
            String startTime = timeCovertUTC(timeStr);
            //结束时间
            String endTime = timeCovertUTC(endOrdertime);
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = formatter.parse(startTime);
                Date end = formatter.parse(endTime);
                // End minus start, in whole seconds. The hour, minute and second split below is
                // the same as in getDriveTime.
                long diff = (end.getTime() - begin.getTime()) / 1000;
                int hour = (int) diff / 3600;
                long tempTime = diff - (hour * 3600);
                int min = (int) tempTime / 60;
                int sec = (int) (tempTime - (min * 60));
                return (hour < 10 ? "0" + hour : hour) + "：" + (min < 10 ? "0" + min : min) + "：" + (sec < 10 ? "0" + sec : sec);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * 出发时间
     *
     * @return
     */
    public static String getTopTime(int reserveTime, String timeStr) {
        // reserveTime 1 gives the immediate-departure label. Any other value is treated as a
        // scheduled time and built from timeStr.
        if (reserveTime == 1) {//立即出发
            return "立即出发";
        } else {//预约出发
            // The raw time goes through timeCovertUTC first, so getOrderTime receives the
            // eight-hour-shifted "yyyy-MM-dd HH:mm:ss" text it parses.
            String time = timeCovertUTC(timeStr);
            return getOrderTime(time) + "出发";
        }
    }

    /**
     * Labels a "yyyy-MM-dd HH:mm:ss" time relative to today: today as " HH:mm", then "明天 HH:mm",
     * "后天 HH:mm", or "MM-dd HH:mm". It returns "" when parsing fails.
     */
    public static String getOrderTime(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            SimpleDateFormat sdfs = new SimpleDateFormat("HH:mm");
            String timeStr = sdfs.format(date);
            String dayNow;
            int dayNow_T;
            int dayTomm_T;
            int daya_T;
            SimpleDateFormat formatterToday = new SimpleDateFormat("dd");
            dayNow = formatterToday.format(date);
            // Only the day-of-month number of the given date is kept, not its month or year. The
            // comparisons below match on that number alone.
            dayNow_T = Integer.parseInt(dayNow);
            Calendar calendar_today = Calendar.getInstance();
            calendar_today.add(Calendar.DAY_OF_MONTH, 0);
            Date time = calendar_today.getTime();
            // Adding 0 days leaves today, so dayTomm_T holds today's day number, daya_T tomorrow's
            // and datay_T the day after. Month ends roll over: on the 30th of a 30-day month they
            // are 30, 1 and 2.
            dayTomm_T = calendar_today.get(Calendar.DAY_OF_MONTH);
            Calendar calendar_tomm = Calendar.getInstance();
            calendar_tomm.add(Calendar.DAY_OF_MONTH, 1);
            Date time_tomm = calendar_tomm.getTime();
            daya_T = calendar_tomm.get(Calendar.DAY_OF_MONTH);
            Calendar calendar_afterTomm = Calendar.getInstance();
            calendar_afterTomm.add(Calendar.DAY_OF_MONTH, 2);
            Date time_after_tomm = calendar_afterTomm.getTime();
            int datay_T = calendar_afterTomm.get(Calendar.DAY_OF_MONTH);
            // Checks run from today outward, and the first day number that matches decides the
            // prefix. Today's label keeps a leading space.
            if (dayTomm_T == dayNow_T) {//今天
                return " " + timeStr;
            } else if (daya_T == dayNow_T) {//明天
                return "明天 " + timeStr;
            } else if (datay_T == dayNow_T) {//后天
                return "后天 " + timeStr;
            } else {
                // Any other day number falls back to the explicit month and day.
                SimpleDateFormat sf = new SimpleDateFormat("MM-dd");
                String timess = sf.format(date);
                return timess + " " + timeStr;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Re-renders "yyyy-MM-dd HH:mm:ss" text as "MM月dd日 HH点mm分", logging the input and output. It
     * returns "" when parsing fails.
     */
    public static String getOrderTimeStrTop(String str) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            LogUtil.Log("时间a" + str);
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH点mm分");
            String timeStr = format.format(date);
            LogUtil.Log("时间b" + timeStr);
            return timeStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * True when the minute-precision time is more than 59 seconds in the past, or when it cannot
     * be parsed.
     */
    public static boolean isLate(String timeStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dfs.parse(timeStr);
            Date currentTime = new Date();
            long between = (date.getTime() - currentTime.getTime()) / 1000;//除以1000是为了转换成秒
            // −59 lets the current minute pass: any time within the last 59 seconds, or in the
            // future, returns false.
            if ((int) between < -59) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // A parse failure is reported as late, so unreadable input never passes as a valid
            // time.
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Same 59-second past check as isLate, but for "yyyy-MM-dd HH:mm:ss" text. Parse failures are
     * also treated as late.
     */
    public static boolean isLateBirthday(String timeStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            LogUtil.Log("日期-判断-开始");
            Date date = dfs.parse(timeStr);
            Date currentTime = new Date();
            // The millisecond difference is divided to seconds before the int cast, so spans up to
            // about 68 years fit.
            int between = (int) ((date.getTime() - currentTime.getTime()) / 1000);//除以1000是为了转换成秒
            LogUtil.Log("日期-判断-" + between);
            if (between < -59) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            LogUtil.Log("日期-判断-失败");
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 求出此时间和当前时间的天数
     *
     * @param date 时间对象
     * @return 时间差
     */
    public static int getDays(Date date) {
        LogUtil.Log("日期-判断-开始");
        try {
            //得到当前的时间
            Date currentTime = new Date();
            // Seconds from date until now. A null date throws NullPointerException here, which the
            // broad catch turns into 0.
            int between = (int) ((currentTime.getTime() - date.getTime()) / 1000);//除以1000是为了转换成秒
            LogUtil.Log("日期-判断-" + between);
            // Whole days are truncated and then 1 is added. A date 30 hours ago gives 108,000 s,
            // one full day, and returns 2. A date less than a day ahead gives 1.
            int days = between / (60 * 60 * 24);
            return days + 1;
        } catch (Exception e) {
            LogUtil.Log("日期-判断-失败");
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @param timeStr
     * @return
     */
    public static boolean isLateNow(String timeStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dfs.parse(timeStr);
            Date currentTime = new Date();
            long between = (date.getTime() - currentTime.getTime()) / 1000;//除以1000是为了转换成秒
            // True only when the time is at least one whole second in the future. Division
            // truncates toward zero, so half a second ahead still gives false. Parse failures
            // return true.
            if ((int) between > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * True when the time falls after the end of today, meaning tomorrow or later. Parse failures
     * return true.
     */
    public static boolean isLateToday(String timeStr) {
        // 这里根据时间戳new出一个Date类
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化输出date，把date转变成string类型
        String getTime = formatter.format(date) + " 24:00";
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date1 = dfs.parse(timeStr);
            // The default lenient parsing reads hour 24 as midnight at the start of the next day,
            // so the boundary is the first instant after today.
            Date currentTime = dfs.parse(getTime);
            long between = (date1.getTime() - currentTime.getTime()) / 1000;//除以1000是为了转换成秒
            // A time exactly at that midnight gives a difference of 0 and returns false. One
            // minute later returns true.
            if ((int) between > 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 判断时间是否早于8点
     *
     * @return
     */
    public static boolean isLate8(String timeStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dfs.parse(timeStr);
            LogUtil.Log("选择时间=》" + timeStr);
            // Date.getHours gives the hour in the default time zone. Times from 00:00 to 07:59
            // count as before eight.
            int hours = date.getHours();
            LogUtil.Log("选择时间=》hours-" + hours);
            if (hours < 8) {
                LogUtil.Log("选择时间<8");
                return true;
            } else {
                LogUtil.Log("选择时间>8");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure also counts as before eight and returns true.
            return true;
        }
    }


    /**
     * Reduces minute-precision "yyyy-MM-dd HH:mm" text to "yyyy-MM-dd", returning "" for empty or
     * unparseable input.
     */
    public static String getDateTime_YMD(String startTime) {
        if (StringHelper.isStringNull(startTime)) {
            return "";
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date begin = formatter.parse(startTime);
                SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
                return formatters.format(begin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Returns the first ten characters, the "yyyy-MM-dd" part of a longer timestamp. Empty input
     * gets the prompt text instead. A non-empty value shorter than ten characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String getBirthday(String birthday) {
        if (StringHelper.isStringNull(birthday)) {
            return "请选择出生日期";
        } else {
            return birthday.substring(0, 10);
        }
    }

    /**
     * Today's date as "yyyy-MM-dd" in the default zone.
     */
    public static String getNowTime_YMD() {
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化输出date，把date转变成string类型
        String getTime = formatter.format(date);
        return getTime;
    }

    /**
     * True when the current hour lies in the half-open range from the start hour up to but not
     * including the end hour. Both hours are read from the first two characters of their strings.
     */
    public static boolean isNow(String startTime, String endTime) {
        if (StringHelper.isStringNull(startTime) || StringHelper.isStringNull(endTime)) {
            return false;
        }
        // Only the two leading digits are used, so "08:30" counts as hour 8. A non-numeric prefix
        // throws NumberFormatException.
        int start = Integer.parseInt(startTime.substring(0, 2));
        int end = Integer.parseInt(endTime.substring(0, 2));
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        // 格式化输出date，把date转变成string类型
        String time = formatter.format(date);
        int time_now = Integer.parseInt(time);

        // With "08:00" and "18:00", 17:59 is inside the range and 18:00 is not. Both bounds are
        // compared with the same hour of the same day.
        if (start <= time_now && time_now < end) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Current year and month as "yyyy-MM".
     */
    public static String getNowTime_MM() {
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        // 格式化输出date，把date转变成string类型
        String getTime = formatter.format(date);
        return getTime;
    }

    /**
     * Today's day of month as an int, from 1 to 31.
     */
    public static int getNowTime_D() {
        java.util.Date date = new java.util.Date();
        SimpleDateFormat formatterToday = new SimpleDateFormat("dd");
        String dayNow = formatterToday.format(date);
        return Integer.parseInt(dayNow);
    }

    /**
     * Today's day of month as two-digit text, such as "05".
     */
    public static String getNowTime_DN() {
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatterToday = new SimpleDateFormat("dd");
        // 格式化输出date，把date转变成string类型
        String getTime = formatterToday.format(date);
        return getTime;
    }

    /**
     * Gives the month label "yyyy年MM月" for the current month. On the first day of a month it gives
     * the previous month's label, computed with the same walk as getLast12Months_Items.
     */
    public static String getNowTime_YM() {
        if (TimeHelper.isFirstDayOfMonth()) {
            //如果是每月的第一天，需要显示上个月信息
            String[] item = new String[2];
            //显示当前月的前一个月信息
            Calendar calendar = Calendar.getInstance();
            //从一月开始 0-11
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            //设置为第一天
            calendar.set(Calendar.DATE, 1);
            //需要获取的月份数
            int monthCount = 2;
            // The walk starts one zero-based month ahead and labels each month with that
            // zero-based value, which reads as the previous calendar month. Index 0 is therefore
            // the current month and index 1 the month before it.
            for (int i = 0; i < monthCount; i++) {
                int mth = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // Zero-based month 0 is January of the following year, so the year drops by one
                // and fillZero turns 0 into "12", labelling December of the current year.
                if (mth == 0) {
                    year = year - 1;
                }
                item[i] = year + "年" + fillZero(mth) + "月";
                //把月份设置为前1个月
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
            }
            // item[1] is the previous month, which is what a first-of-month call shows.
            return item[1];
        } else {
            java.util.Date date = new java.util.Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
            String getTime = formatter.format(date);
            return getTime;
        }
    }

    /**
     * 判断是不是每月的第一天
     *
     * @return
     */
    public static boolean isFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        //获取当前月份的第几天
        int day = calendar.get(Calendar.DATE);
        if (day == 1) {
            return true;
        }
        return false;
    }

    /**
     * Same idea as getNowTime_YM, but in "yyyy-MM" form: the previous month on day 1, otherwise
     * the current month. The twelve-month walk is computed and logged, but only index 1 is
     * returned.
     */
    public static String getNowTime_YM_Str() {
        if (TimeHelper.isFirstDayOfMonth()) {
            //如果是每月的第一天，需要显示上个月信息
            String[] item = new String[12];
            //显示当前月的前一个月信息
            Calendar calendar = Calendar.getInstance();
            //从一月开始 0-11
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
            //设置为第一天
            calendar.set(Calendar.DATE, 1);
            //需要获取的月份数
            int monthCount = 12;
            for (int i = 0; i < monthCount; i++) {
                int mth = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                if (mth == 0) {
                    year = year - 1;
                }
                item[i] = year + "-" + fillZero(mth);
                //把月份设置为前1个月
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                LogUtil.Log("时间-选择-" + item[i]);
            }
            // Index 1 holds the month before the current one; index 0 holds the current month.
            return item[1];
        } else {
            java.util.Date date = new java.util.Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            String getTime = formatter.format(date);
            return getTime;
        }
    }

    /**
     * 获取当前的时间YMDHHSS
     *
     * @return
     */
    public static String getNowTime_YMDHHSS() {
        Date date = new Date();
        // The same pattern that getCodeTime parses, so setReadCodeTime's stored value reads back
        // without loss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 获取当前的时间YMDHHSS（含毫秒）
     *
     * @return
     */
    public static String getNowTime_YMDHHSS_MS() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(date);
    }

    /**
     * 获取当前时间时间戳
     *
     * @return
     */
    public static String getNowTime_YMDHHSS_TimeStr() {
        // Milliseconds since the epoch as decimal text. getTimeStamp returns seconds as a long
        // instead.
        long timeStamp = new Date().getTime();
        return timeStamp + "";
    }

    /**
     * Current time to the minute, in the pattern that the minute-precision checks such as isLate
     * parse.
     */
    public static String getNowTime_YMDHHMM() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Parses minute-precision text into a Date. When parsing fails, it falls back to the current
     * time instead of null.
     */
    public static Date getTimeDate(String timeStr) {
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dateNow = new Date();
        try {
            // dateNow is replaced only when parsing succeeds. On a ParseException it keeps the
            // Date created above.
            dateNow = dfs.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Sets the day of month to its own value, which leaves the Date unchanged.
        dateNow.setDate(dateNow.getDate());
        return dateNow;
    }


    /**
     * Reduces "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd". Null or empty input is returned as given, and
     * unparseable text gives "".
     */
    public static String getDateTime_YMD_ByYMDHMS(String startTime) {
        if (StringHelper.isStringNull(startTime)) {
            // The original argument is returned here, so a null input comes back as null rather
            // than "".
            return startTime;
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = formatter.parse(startTime);
                SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
                return formatters.format(begin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Reduces "yyyy-MM-dd HH:mm:ss" to its "HH:mm:ss" part, or "" when the input is empty or
     * unparseable.
     */
    public static String getDateTime_HMS(String startTime) {
        if (StringHelper.isStringNull(startTime)) {
            return "";
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = formatter.parse(startTime);
                SimpleDateFormat formatters = new SimpleDateFormat("HH:mm:ss");
                return formatters.format(begin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Epoch seconds for a "yyyy-MM-dd HH:mm:ss" local time, or 0 when it is empty or does not
     * parse.
     */
    public static long getStartTimeStamp(String startTime) {
        if (StringHelper.isStringNull(startTime)) {
            return 0;
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = formatter.parse(startTime);
                // The boxed Long is unboxed to the long return value. Milliseconds are truncated
                // away by the division.
                Long between = (begin.getTime()) / 1000;//除以1000是为了转换成秒
                return between;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Month and day as "MM-dd" from a seconds-precision time, returning "" when parsing fails.
     */
    public static String getDateTime_MD(String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = formatter.parse(time);
            SimpleDateFormat formatters = new SimpleDateFormat("MM-dd");
            // The two leading spaces are part of the returned text.
            return "  " + formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Year part of "yyyy-MM-dd" text. Anything after the date is ignored by the parser, so full
     * timestamps also work.
     */
    public static String getTime_Year(String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date begin = formatter.parse(time);
            SimpleDateFormat formatters = new SimpleDateFormat("yyyy");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 得到 年
     *
     * @return
     */
    public static String getDateTime_Y() {
        try {
            Date end = new Date();
            SimpleDateFormat formatters = new SimpleDateFormat("yyyy");
            return formatters.format(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Current month as two digits, "01" to "12".
     */
    public static String getDateTime_M() {
        try {
            Date end = new Date();
            SimpleDateFormat formatters = new SimpleDateFormat("MM");
            return formatters.format(end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 得到 日
     *
     * @param startTime
     * @return
     */
    public static String getDateTime_Day(String startTime) {
        // Two-digit day of month from minute-precision "yyyy-MM-dd HH:mm" text, or "" when parsing
        // fails.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date begin = formatter.parse(startTime);
            SimpleDateFormat formatters = new SimpleDateFormat("dd");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 显示方块中的时间
     *
     * @param startTime
     * @return
     */
    public static String getDateTime(String startTime) {
        // Re-renders minute-precision text as "yyyy/MM/dd", returning "" when parsing fails.
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date begin = formatter.parse(startTime);
            SimpleDateFormat formatters = new SimpleDateFormat("yyyy/MM/dd");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 显示时间
     *
     * @param startTime
     * @return
     */
    public static String getDateTime_Time(String startTime) {
        // The input must carry seconds ("yyyy-MM-dd HH:mm:ss"). Minute-only text fails to parse
        // and gives "".
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = formatter.parse(startTime);
            SimpleDateFormat formatters = new SimpleDateFormat("HH:mm");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Month and day as "MM-dd" from seconds-precision text. It differs from getDateTime_MD only in
     * having no leading spaces.
     */
    public static String getDateTime_Date(String startTime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = formatter.parse(startTime);
            SimpleDateFormat formatters = new SimpleDateFormat("MM-dd");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Date part "yyyy-MM-dd" of a seconds-precision time, or "" when it cannot be parsed.
     */
    public static String getDateTime_Date_Drive(String startTime) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date begin = formatter.parse(startTime);
            SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd");
            return formatters.format(begin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 行程时间
     *
     * @param startTime
     * @return
     */
    public static String getDateTime_DriveTime(String startTime) {
        // Only the exact empty string is short-circuited. Any other text goes through parse and
        // format below.
        if (startTime.equals("")) {
            return "";
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date begin = formatter.parse(startTime);
                // Parsing and formatting with the same pattern lets only text that parses through,
                // and returns it in normalized two-digit fields.
                SimpleDateFormat formatters = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                return formatters.format(begin);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Current date and time up to the minute, ending in a colon. getHealthyCode_Time_top2 supplies
     * the seconds that follow it.
     */
    public static String getHealthyCode_Time_top1() {
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:");
        // 格式化输出date，把date转变成string类型
        String getTime = formatter.format(date);
        return getTime;
    }

    /**
     * Current seconds as two digits. Two separate calls can fall on different seconds or minutes
     * from the prefix above.
     */
    public static String getHealthyCode_Time_top2() {
        Date date = new java.util.Date();
        SimpleDateFormat formatter = new SimpleDateFormat("ss");
        String getTime = formatter.format(date);
        return getTime;
    }

    /**
     * Today's date with the fixed time " 00:04" appended.
     */
    public static String getHealthyCode_Time_bottom3() {
        Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化输出date，把date转变成string类型
        String getTime = formatter.format(date) + " 00:04";
        return getTime;
    }


    /**
     * The next seven dates as "yyyy-MM-dd", starting with tomorrow and ending a week from today.
     */
    public static String[] getAddOrderTime() {
        String[] orderTime = new String[7];
        java.util.Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            // The day is advanced before each format, which is why index 0 is tomorrow.
            // Date.setDate rolls into the next month past month end.
            date.setDate(date.getDate() + 1);
            String getTime = formatter.format(date);
            orderTime[i] = getTime;
        }
        return orderTime;
    }


    /**
     * Two-digit month text for the month-walk methods, where 0 stands for December; other values
     * below 10 get a leading zero.
     */
    public static String fillZero(int month) {
        // In the callers, 0 appears when the zero-based month after the shift is January, so that
        // label means December of the year before.
        if (month == 0)
            return "12";
        if (month < 10)
            return "0" + month;
        else
            return String.valueOf(month);
    }

    /**
     * Yesterday's date as "yyyy-MM-dd".
     */
    public static String getDriveDataFlushTime() {
        Date date = new java.util.Date();
        // 为了格式化输出形式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // 格式化输出date，把date转变成string类型
        date.setDate(date.getDate() - 1);
        // setDate with the day minus 1 rolls back across month ends, so on the 1st it gives the
        // last day of the previous month.
        String time_today = formatter.format(date);
        return time_today;
    }

    /**
     * Divides by 60 and rounds half up to a whole number: 90 gives 1.5, which rounds to 2, and 89
     * gives 1.
     */
    public static int getDriveTime_Int(int driveTime) {
        double time = (driveTime / 60d);
        // new BigDecimal(double) keeps the exact binary value of the quotient, so results that are
        // not exact in binary are rounded from that value.
        BigDecimal decimal = new BigDecimal(time);
        return Integer.parseInt(decimal.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * Divides by 60 and rounds half up to two decimals: 100 gives 1.666..., which becomes 1.67.
     */
    public static float getDriveTime(int driveTime) {
        double time = (driveTime / 60d);
        BigDecimal decimal = new BigDecimal(time);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Whole units of 1000, rounded up: 1000 gives 1, 1001 gives 2, and 0 gives 0. Negative
     * remainders are not above zero, so negative inputs are only truncated.
     */
    public static int getDistanceKm(int distance) {
        int v = distance / 1000;
        int l = distance % 1000;
        if (l > 0) {
            v = v + 1;
        }
        return v;
    }

    /**
     * Seconds to whole minutes, rounded up: 60 gives 1, 61 gives 2, and 0 gives 0.
     */
    public static int getMinuteCount(int seconds) {
        int v = seconds / 60;
        int l = seconds % 60;
        if (l > 0) {
            v = v + 1;
        }
        return v;
    }

    /**
     * 获取近12个月
     *
     * @return
     */
    public static String[] getLast12Months_Items() {
        String[] item = new String[12];
        //显示当前月的前一个月信息
        Calendar calendar = Calendar.getInstance();
        //从一月开始 0-11
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        //设置为第一天
        calendar.set(Calendar.DATE, 1);
        //需要获取的月份数
        int monthCount = 12;
        // Builds twelve labels, from the current month back through eleven earlier months, as
        // "yyyy年MM月". The calendar is first moved one zero-based month ahead and pinned to day 1,
        // so lowering the month never overflows from a day like the 31st.
        for (int i = 0; i < monthCount; i++) {
            int mth = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // When the shifted month is January (0) of the next year, the label is December of the
            // current year, so the year drops by one and fillZero prints "12".
            if (mth == 0) {
                year = year - 1;
            }
            item[i] = year + "年" + fillZero(mth) + "月";
            //把月份设置为前1个月
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        // On the first day of a month the current month is dropped and the 11 months before it are
        // returned. On other days all 12 are returned.
        if (TimeHelper.isFirstDayOfMonth()) {
            LogUtil.Log("选择时间-a3");
            String[] items = new String[11];

            LogUtil.Log("选择时间-a4");
            for (int i = 0; i < items.length; i++) {
                LogUtil.Log("选择时间-a5");
                items[i] = item[i + 1];
            }
            return items;
        } else {
            LogUtil.Log("选择时间-a6");
            return item;
        }
    }

    /**
     * Same twelve-month walk and first-of-month trimming as getLast12Months_Items, but with labels
     * in "yyyy-MM" form for queries.
     */
    public static String[] getLast12Months_Times() {
        String[] item = new String[12];
        //显示当前月的前一个月信息
        Calendar calendar = Calendar.getInstance();
        //从一月开始 0-11
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        //设置为第一天
        calendar.set(Calendar.DATE, 1);
        //需要获取的月份数
        int monthCount = 12;
        for (int i = 0; i < monthCount; i++) {
            int mth = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            if (mth == 0) {
                year = year - 1;
            }
            item[i] = year + "-" + fillZero(mth);
            //把月份设置为前1个月
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        // Day 1 shortens the result to 11 entries. Callers must not assume a fixed length of 12.
        if (TimeHelper.isFirstDayOfMonth()) {
            String[] items = new String[11];
            for (int i = 0; i < items.length; i++) {
                items[i] = item[i + 1];
            }
            return items;
        } else {
            return item;
        }
    }

    /*
    * 指定年月（yyyy-MM）的最后一天
    * */
    public static String getEndDayTimeForYearMonth(String yearMonth) {
        // Splits "yyyy-MM" on the hyphen. Input without a hyphen throws
        // ArrayIndexOutOfBoundsException when the month part is read.
        String[] arrays = yearMonth.split("-");
        String year = arrays[0];
        String month = arrays[1];
        String enMonthAndDay = "";
        // The month must be written with two digits. A value such as "3" matches none of these
        // checks and gets the 30-day ending.
        if (month.equals("01") || month.equals("03") || month.equals("05") || month.equals("07") ||
                month.equals("08") || month.equals("10") || month.equals("12")) {
            enMonthAndDay = yearMonth + "-31";
        } else if (month.equals("02")) {
            // February gets 29 days whenever the year divides by 4, and 28 days otherwise.
            if (Integer.parseInt(year) % 4 == 0) {
                enMonthAndDay = yearMonth + "-29";
            } else {
                enMonthAndDay = yearMonth + "-28";
            }
        } else {
            enMonthAndDay = yearMonth + "-30";
        }
        return enMonthAndDay;
    }
}
