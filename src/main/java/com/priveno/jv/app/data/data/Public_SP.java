/*
 * Names the SharedPreferences files and the keys the app stores values under, plus the codes kept
 * under the login-status key. Two lookups return a stored server address or fall back to a
 * default. Both lookups read from the SP_DATA file, so an override has to be written there under
 * the matching key.
 */
package com.priveno.jv.app.data.data;

import android.content.Context;

import com.priveno.jv.app.frame.util.SharedPreferenceHelper;
import com.priveno.jv.app.frame.util.StringHelper;

public class Public_SP {

    //Sp 对象参数
    public static final String SP_VERSION = "version";

    public static final String SP_DATA = "data";
    public static final String SP_ACCOUNT = "account";

    //订单相关数据
    public static final String SP_ORDER = "order";

    //Public SP KEY
    //启动相关SP
    public static final String APP_Push = "APP_Push";
    public static final String APP_Private_First = "APP_Private_First";
    public static final String APP_Private_Dialog = "APP_Private_Dialog";

    //登陆状态：［0-未登陆 1-登陆成功 2-退出登陆］
    public static final String Key_Login_Status = "loginstatus";
    public static final String Key_Login_Code = "logincodetime";
    /**
     * Values stored under Key_Login_Status: 0 no account, 1 logged in, 2 logged out.
     */
    public static final int LOGIN_STATE_NOACCOUNT = 0;
    public static final int LOGIN_STATE_LOGIN = 1;
    public static final int LOGIN_STATE_EXITLOGIN = 2;

    public static final String Key_Address = "address";
    public static final String Key_Ip = "ip";
    public static final String Key_Password = "password";
    public static final String Key_Plate = "plate";
    public static final String Key_Vin = "vin";

    public static final String Key_Is_FirstInApp = "isfirstinapp";
    public static final String Key_Phone = "phone";
    public static final String Key_Customer_Id = "customerid";
    public static final String Key_User_Id = "userid";

    //用户头像网络地址
    public static final String Key_Logo_Net_Path = "avatar";
    //用户头像本地地址
    public static final String Key_Logo_Loc_Path = "local_path";

    //最新版本时间、版本号
    public static final String Key_App_Version_String = "cl_appVersionString";
    public static final String Key_Version_Update_Show_Date = "versionupdateshowdate";
    public static final String Key_Version_Update_Show_Time = "versionupdateshowtime";
    public static final String Key_Version_Update_Version_String = "updateVersionString";

    public static final String Key_Cookie = "cookie";

    public static final String Key_Order_Id = "orderid";

    public static final String Key_Latitude = "loclatitude";   //纬度
    /**
     * Key strings are saved on the device, so renaming any of them makes values already stored
     * unreachable. Spellings such as loclongtitud must stay as they are.
     */
    public static final String Key_Longitude = "loclongtitud"; //经度

    /**
     * Returns the saved Key_Ip value unchanged when present. When StringHelper.isStringNull
     * reports it missing, returns Public_Api.appWebSite, which ends with a slash; a stored value
     * gets no slash added or removed.
     */
    public static String getIp(Context context) {

        String info = SharedPreferenceHelper.getString(context, Public_SP.SP_DATA, Public_SP.Key_Ip);
        if (StringHelper.isStringNull(info))
            return Public_Api.appWebSite;
        else
            return info;
    }

    public static final String Key_Taxno_Host = "taxnohost";

    /** Host of the company tax-number lookup (Activity_Head_Add); a "taxnohost" setting points it elsewhere. */
    public static String getTaxnoHost(Context context) {
        // Unlike getIp's fallback, the default host here has no trailing slash, so a caller
        // joining a path has to supply the separator.
        String info = SharedPreferenceHelper.getString(context, Public_SP.SP_DATA, Public_SP.Key_Taxno_Host);
        if (StringHelper.isStringNull(info))
            return "https://taxno.market.alicloudapi.com";
        else
            return info;
    }

}
