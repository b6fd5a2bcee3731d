/*
 * Reads the device's display size, status-bar height and navigation-bar height, converts between
 * dp, sp and pixels, and rewrites the width and height in a view's layout params. Screen size
 * comes from the default display's metrics: getHeight, getWidth and their getScreen twins use
 * getMetrics, while getDpi reads the full real height through getRealMetrics.
 * getBottomStatusHeight subtracts the one from the other, and isLarge_pageIndex then combines that
 * result with the status-bar height into a shape bucket. Most methods return a fixed fallback for
 * a null Context (1000, 0, 1 or true) instead of throwing. The layout setters cast to the parent's
 * LayoutParams type, so callers must choose the variant that matches the view's parent.
 */
package com.priveno.jv.app.frame.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priveno.jv.app.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述：根据分辨率 dp 转 px(像素) 的工具类
 */
public class ScreenSizeUtil {

        /**
         * Logs width, height, status-bar height and the height-to-width ratio; the ratio divides
         * as double, so 1920/1080 logs about 1.78 instead of the integer 1.
         */
        public static void ShowScreenMessage(Context context) {
            if (null == context) {
                return;
            }
            LogUtil.Log("手机宽度"+ScreenSizeUtil.getWidth(context));
            LogUtil.Log("手机高度"+ScreenSizeUtil.getHeight(context));
            LogUtil.Log("手机状态栏高度"+ScreenSizeUtil.getStatusBarHeight(context));
            LogUtil.Log("手机比例"+ScreenSizeUtil.getHeight(context)/(double) ScreenSizeUtil.getWidth(context));
        }

        /**
         * @return true --> 大的
         */
        public static boolean isLarge(Context context) {
            // With no Context the screen counts as large.
            if (null == context) {
                return true;
            }
            double ratio = getWidth(context) / (double) getHeight(context);
            // True only when the ratio is nearer 0.5625 than 0.5, which means above their midpoint
            // 0.53125. A tie returns false. Example: 1080x1920 gives 0.5625 and returns true,
            // while 1080x2160 gives 0.5 and returns false.
            return !(0.5625 - ratio >= ratio - 0.5);

        }

        /**
         * @return 1 小   2中  3 大
         */
        public static int isLarge_pageIndex(Context context) {
            if (null == context) {
                return 1;
            }
            // Usable height is the app height plus the navigation-bar height minus the status-bar
            // height, divided by the width. Example: 1080 wide, 2100 high, both bars 0 gives
            // 1.944…, which falls on the first boundary and returns 1.
            double ratio = (getHeight(context) + ScreenSizeUtil.getBottomStatusHeight(context) - ScreenSizeUtil.getStatusBarHeight(context)) / (double) getWidth(context);
            if (ratio <= 1.9444444444444444) {
                return 1;
            } else if (ratio > 1.9444444444444444 && ratio <= 2.0277777777777777) {
                return 2;
            } else if (ratio > 2.0277777777777777) {
                return 3;
            }
            return 2;

        }

        /**
         * Same nearest-ratio test as isLarge(Context), applied to a ratio the caller has already
         * computed; it logs both reference values and the input first.
         */
        public static boolean isLarge(double length) {
            LogUtil.Log("尺寸-大" + 0.5625);
            LogUtil.Log("尺寸-小" + 0.5);

            LogUtil.Log("尺寸-手机" + length);

            return !(0.5625 - length >= length - 0.5);
        }


        /**
         * Returns the status-bar height in pixels, or 0 for the listed brands, a null Context, or
         * any failure of the reflection lookup.
         */
        public static int getStatusBarHeight(Context context) {
            if (null == context) {
                return 0;
            }
            if (Build.BRAND.equalsIgnoreCase("HONOR") || Build.BRAND.equalsIgnoreCase("HUAWEI")|| Build.BRAND.equalsIgnoreCase("OPPO")) {
                return 0;
            } else {
                try {
                    // Loads the framework's internal dimen class by name and reads its public
                    // status_bar_height field to get a resource id. getDimensionPixelSize then
                    // turns that id into pixels for this device.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    return context.getResources().getDimensionPixelSize(x);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return 0;
                }

            }
        }

        /**
         * Height in pixels from getMetrics on the default display; getDpi reads the real height
         * instead, and getBottomStatusHeight uses the gap between them.
         */
        public static int getHeight(Context context) {
            if (null == context) {
                return 1000;
            }
            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;

        }

        /**
         * Width counterpart of getHeight, with the same 1000 fallback when the Context is null.
         */
        public static int getWidth(Context context) {
            if (null == context) {
                return 1000;
            }
            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;

        }


        /**
         * 根据手机的分辨率从 dp(dip) 的单位 转成为 px(像素)
         */
        public static int dip2px(Context context, float dpValue) {
            if (null == context) {
                return (int) dpValue;
            }
            // density is pixels per dp, for example 3.0 on a 480 dpi screen.
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel.
            // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * 根据手机的分辨率从 sp(sip) 的单位 转成为 px(像素)
         */
        public static int sp2px(Context context, float spValue) {
            // Unlike dip2px there is no null guard, so a null Context throws. scaledDensity also
            // includes the user's font-size setting.
            final float scaledDensity = context.getResources()
                    .getDisplayMetrics().scaledDensity;
            return (int) (spValue * scaledDensity + 0.5f);
        }

        /**
         * 根据手机的分辨率从 px(像素) 转成 dp(dip)
         */
        public static int px2dip(Context context, float pxValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Divides by density and rounds the same way. Example: 100 px at density 3 gives 33.33
            // + 0.5, cast to 33.
            return (int) (pxValue / scale + 0.5f);
        }

        /**
         * 获取当前屏幕尺寸 - [ 整个屏幕宽度 - 分度值  ]
         */
        public static int getWidth_Cut(Context context, int dip) {
            // A null Context returns the dip value unconverted, not a pixel width.
            if (null == context)
                return dip;
            return getWidth(context) - ScreenSizeUtil.dip2px(context, dip);
        }

        /**
         * 获取放大/缩小后的高度
         */
        public static int getHeightByScale(int height, int new_scale, int old_scale) {
            // This multiplies by new_scale and divides by old_scale, the same as
            // getWidthByScale. Integer math truncates, and old_scale must not be 0.
            return height * new_scale / old_scale;
        }

        /**
         * The multiplication happens before the division to keep precision, so 100*3/4 gives 75
         * where 100*(3/4) would give 0. The int product can overflow for very large inputs.
         */
        public static int getWidthByScale(int width, int new_scale, int old_scale) {
            return width * new_scale / old_scale;
        }

        /********************* 控件布局尺寸设置 对外工具类 *********************/
        /**
         * 修改LinearLayout View的高度
         */
        public static void setLinearLayoutSize(LinearLayout view, int width, int height) {
            if (null == view) {
                return;
            }
            // Which LayoutParams class a view holds depends on its parent, so this cast throws
            // ClassCastException unless the parent is a LinearLayout. It throws
            // NullPointerException if no params are set yet.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        /**
         * 修改LinearLayout View的高度
         */
        public static void setLinearLayoutSize_View(View view, int height) {
            if (null == view) {
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }

        /**
         * 设置LinearLayout 控件的宽度和高度
         *
         * @param width  设置的宽度
         * @param height 设置的高度
         */
        public static void setLinearLayoutSize_Lin(LinearLayout mView, int width, int height) {
            if (null == mView) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mView.setLayoutParams(layoutParams);

        }

        /**
         * 设置RelativeLayout 控件的宽度和高度
         *
         * @param width  设置的宽度
         * @param height 设置的高度
         */
        public static void setLinearLayoutSize_Lin_Re(RelativeLayout mView, int width, int height) {
            if (null == mView) {
                return;
            }
            // The view is a RelativeLayout, but its parent must be a LinearLayout for this cast to
            // succeed.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mView.setLayoutParams(layoutParams);

        }
        public static void setLinearLayoutSize_Re(LinearLayout mView, int width, int height) {
            if (null == mView) {
                return;
            }
            // The parent must be a RelativeLayout for this cast, even though the view itself is a
            // LinearLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mView.setLayoutParams(layoutParams);

        }

        /**
         * 设置LinearLayout 控件的宽度和高度
         *
         * @param width  设置的宽度
         * @param height 设置的高度
         */
        public static void setViewSize_Lin(View mView, int width, int height) {
            if (null == mView) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mView.setLayoutParams(layoutParams);

        }

        /**
         * 设置RelativeLayout 控件的宽度和高度
         *
         * @param width  设置的宽度
         * @param height 设置的高度
         */
        public static void setViewSize_Re(View mView, int width, int height) {
            if (null == mView) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mView.setLayoutParams(layoutParams);

        }

        /**
         * 修改ImagView 大小(宽/高)
         *
         * @param width  修改后的宽
         * @param height 修改后的高
         */
        public static void setImageViewSize(ImageView mImage, int width, int height) {
            if (null == mImage) {
                return;
            }
            // Requires the ImageView to sit inside a LinearLayout; setImageViewSize_Relative
            // covers a RelativeLayout parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mImage.setLayoutParams(layoutParams);
        }

        /**
         * 修改ImagView 大小(宽/高)
         *
         * @param width  修改后的宽
         * @param height 修改后的高
         */
        public static void setImageViewSize_Relative(ImageView mImage, int width, int height) {
            if (null == mImage) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mImage.setLayoutParams(layoutParams);
        }

        /*
         * 修改 ImageView 的间距(左/上/右/下)
         */
        public static void setImageViewPadding(ImageView mImage, int padding_left, int padding_top) {
            if (null == mImage) {
                return;
            }
            mImage.setPadding(padding_left, padding_top, padding_left - 1, padding_top);
        }

        /**
         * 修改RelativeLayout View的高度 - LayoutParams.MATCH_PARENT等于屏幕宽度
         */
        public static void setRelativeLayoutSize(RelativeLayout view, int width, int height) {
            if (null == view) {
                return;
            }
            // Casts to LinearLayout params, so the parent must be a LinearLayout;
            // setRelativeLayout_ReSize covers a RelativeLayout parent.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        /**
         * 修改RelativeLayout View的高度 - LayoutParams.MATCH_PARENT等于屏幕宽度
         */
        public static void setRelativeLayout_ReSize(RelativeLayout view, int width, int height) {
            if (null == view) {
                return;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }

        /**
         * 修改RelativeLayout View的高度 - LayoutParams.MATCH_PARENT等于屏幕宽度
         *
         * @param numerator   宽度分子
         * @param denominator 宽度分母
         */
        public static void setRelativeLayoutSizeByScreenSize(Context context, RelativeLayout view, int numerator, int denominator) {
            // Only the Context is checked; a null view still throws at getLayoutParams.
            if (null == context) {
                return;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Example: width 1080 with numerator 1 and denominator 2 gives a 540x540 square. A
            // denominator of 0 throws ArithmeticException.
            params.width = params.height = getWidth(context) * numerator / denominator;    //    设置控件方形 - (= 屏幕宽度 * 高度比例 / 宽度比例)
            view.setLayoutParams(params);
        }

        /**
         * Returns the real display height in pixels, including system bars, not a density value.
         * It returns 1 for a null Context and 0 if the reflective call fails.
         */
        public static int getDpi(Context context) {
            if (null == context) {
                return 1;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            int ret = 0;
            try {
                // getRealMetrics is called through reflection, and any exception is only printed,
                // leaving ret at 0.
                Class<?> c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
                ret = dm.heightPixels;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        /**
         * Same getMetrics height as getHeight; getBottomStatusHeight uses it as the content
         * height.
         */
        public static int getScreenHeight(Context context) {
            if (null == context) {
                return 1000;
            }
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }

        public static int getScreenWidth(Context context) {
            if (null == context) {
                return 1000;
            }
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }

        // 通过判断显示内容以及屏幕高度来判断是否底部有虚拟导航键
        public static int getBottomStatusHeight(Context context) {
            // A null Context yields 1000, which isLarge_pageIndex would add straight into its
            // ratio.
            if (null == context) {
                return 1000;
            }
            LogUtil.Log("手机信息-展示了虚拟键-开始");
            // For these brands the navigation-bar height is taken as 0 without measuring.
            if (Build.BRAND.equalsIgnoreCase("HONOR") || Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("OPPO") || Build.BRAND.equalsIgnoreCase("ViVo")) {
                return 0;
            }
            // On Xiaomi devices the global setting force_fsg_nav_bar decides the result: nonzero
            // returns real height minus content height, and 0 or missing returns 0.
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                //总高度
                int totalHeight = getDpi(context);
                //当前内容高度
                int contentHeight = getScreenHeight(context);

                // 判断全面屏是否有虚拟导航键
                if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) { // 1 全面屏也显示导航键
                    LogUtil.Log("手机信息-小米-全面屏-没有展示虚拟键" + (totalHeight - contentHeight));
                    // Example: real height 2340 and content height 2210 give 130. If getDpi failed
                    // and returned 0, this value would be negative.
                    return totalHeight - contentHeight;
                } else {  // 0全面屏不显示导航键
                    LogUtil.Log("手机信息-小米-展示虚拟键" + (totalHeight - contentHeight));
                    return 0;
                }
            } else {
                LogUtil.Log("手机信息-展示了虚拟键-非小米");
                //总高度
                int totalHeight = getDpi(context);
                //当前内容高度
                int contentHeight = getScreenHeight(context);
                LogUtil.Log("手机信息-小米-全面屏-totalHeight" + totalHeight);
                LogUtil.Log("手机信息-小米-全面屏-contentHeight" + contentHeight);
                // The four checks that follow only log; neither the detection results nor the
                // setting affects the return value until the final test.
                if (isNavigationBarShow(context)) {
                    LogUtil.Log("手机信息-展示了虚拟键" + (totalHeight - contentHeight));
                } else {
                    LogUtil.Log("手机信息-没有展示虚拟键" + (totalHeight - contentHeight));

                }

                if (checkDeviceHasNavigationBar(context)) {
                    LogUtil.Log("手机信息-有虚拟键" + (totalHeight - contentHeight));
                } else {
                    LogUtil.Log("手机信息-没有展示虚拟键" + (totalHeight - contentHeight));

                }


                // 判断全面屏是否有虚拟导航键
                if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0) { // 1 全面屏也显示导航键
                    LogUtil.Log("手机信息-小米-全面屏-没有展示虚拟键" + (totalHeight - contentHeight));
                } else {  // 0全面屏不显示导航键
                    LogUtil.Log("手机信息-小米-展示虚拟键" + (totalHeight - contentHeight));
                }

                // Returns 0 whenever real and content heights differ on API 17+, and the measured
                // gap only when isNavigationBarShow is false.
                if (isNavigationBarShow(context)) {
                    return 0;
                }
                return totalHeight - contentHeight;
            }

        }


        /**
         * 检查是否有虚拟键
         *
         * @param context
         * @return
         */
        public static boolean isNavigationBarShow(Context context) {
            // A null Context is reported as having a navigation bar.
            if (null == context) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//Android4.2版本才有
                Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                Point size = new Point();
                Point realSize = new Point();
                display.getSize(size);
                display.getRealSize(realSize);
                // On API 17+ the bar counts as shown when the full-display height differs from the
                // app-visible height.
                boolean result = realSize.y != size.y;
                int x = realSize.y;
                int y = size.y;
                return result;
            } else {
                // Before API 17 a soft bar is assumed only when the device has neither a hardware
                // menu key nor a hardware back key.
                boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
                boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                if (menu || back) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        /**
         * 通过 设备参数判断是否有 虚拟导航按键
         *
         * @param context
         * @return
         */
        public static boolean checkDeviceHasNavigationBar(Context context) {
            if (null == context) {
                return true;
            }
            boolean hasNavigationBar = false;
            Resources rs = context.getResources();
            // Looks up the framework boolean config_showNavigationBar by name; an id of 0 means it
            // was not found, so the default stays false.
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = rs.getBoolean(id);
            }
            // The system property qemu.hw.mainkeys, read through reflection on SystemProperties,
            // overrides the resource: "1" means no bar and "0" means a bar. Any other value, or
            // any exception, keeps the resource value.
            try {
                Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {

            }
            return hasNavigationBar;

        }

        public static int getCarWidth(Context context) {
            // Takes 32/75 of the screen width in integer math. Example: 1080 gives 34560/75 = 460.
            int carWidth = (32 * getWidth(context)) / 75;
            return carWidth;
        }

        public static int getCarHeight(Context context) {
            // Height keeps a 2120:640 ratio to getCarWidth. Example: width 460 gives 975200/640 =
            // 1523, with the fraction truncated.
            int carHeight = (2120 * getCarWidth(context)) / 640;
            return carHeight;
        }
    }
