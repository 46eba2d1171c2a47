/*
 * Holds process-wide static settings for the SDK. Mutable fields such as GAMEID, CHANNEL_ID, IMEI
 * and UID are read and overwritten at runtime by other classes. Fixed constants give result codes,
 * network status strings and screen orientation names.
 */
package com.renribex.sdkcommunication;

import android.content.Context;

public class GameConfig {
    public static String GAMEID = "";
    public static String CHANNEL_ID = "";
    public static String SUB_CHANNEL_SALE = "";
    public static String ADVID = "";
    public static String APPID = "";
    public static String APPKEY = "";
    public static String SOLE = "";
    /**
     * UploadUtil fills this from the OAID callback, the saved UUID or a new UUID, and posts it as
     * both deviceid and imei.
     */
    public static String IMEI = "";
    public static boolean ALLOW_PORTRAIT = true;
    public static final String VERSION = "v1.4.2";
    public static int USERTYPE = 0;
    public static final String MCH_ID = "YOUR_MCH_ID";//商户id
    public static final boolean DEBUG = true;
    public static final boolean TOUCH_OUTSIDE = true; // 是否允许点击外部区域
    /**
     * Result codes run 0 to 3 in the order ok, pending, cancelled, failed.
     */
    public static final int RESULT_OK = 0; // 请求成功
    public static final int RESULT_PENDING = 1; // 异步请求等待中
    public static final int RESULT_CANCELLED = 2; // 请求取消
    public static final int RESULT_FAILED = 3; // 请求失败

    public static final String NET_OK = "netOK";

    public static final String NET_ON_FAILURE = "netFaiure";

    public static String UID;

    public static String FIND_UID;

    public static boolean IS_LOGIN_SUCCESS = false;

    /**
     * Starts out holding the same text as SCRREN_PORTRAIT.
     */
    public static String CRRENT_SCREEN = "SCRREN_PORTRAIT";

    public static String SCRREN_LANDSCAPE = "SCRREN_LANDSCAPE";

    public static String SCRREN_PORTRAIT = "SCRREN_PORTRAIT";
    public Context context;
}
