/*
 * Connects a game to the GP SDK (IGPApi) through one lazily created shared instance, and relays
 * the SDK's results to listeners the game supplies. sdkInit copies channel settings into static
 * GameConfig fields and reports success at once. sdkLogin obtains the IGPApi asynchronously and
 * initializes it; a successful init starts the login page, and a successful login sends the uin
 * and token to the game server, whose reply is parsed into an AuthEntity. Payment first records an
 * order on the server and only then calls buy. Required order: sdkInit before sdkLogin, sdkLogin
 * before exit, report or pay, and sdkReport before sdkPayPrice, because each step reads fields the
 * earlier one sets.
 */
package com.renribex.sdkproxy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.renribex.sdkcommunication.entity.AuthEntity;
import com.renribex.sdkcommunication.entity.SdkConfig;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkproxy.config.GameConfig;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.entity.RoleEntity;
import com.renribex.sdkproxy.listener.SdkControllorListener;
import com.renribex.sdkproxy.listener.SdkPayListener;
import com.renribex.sdkproxy.listener.SdkRealNameListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GameApi implements SdkControllorListener {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile GameApi mInstance;
    /**
     * Set in sdkInit and handed to GPApiFactory in sdkLogin, so sdkInit must run first.
     */
    private Context mContext;
    /**
     * Null until the factory callback in sdkLogin fires; loginReal, sdkExit, sdkReport and the pay
     * flow all dereference it.
     */
    private IGPApi mIGPApi;
    /**
     * Replaced on each sdkLogin; init failures, logout and account-switch events are reported to
     * this listener as well as login results.
     */
    private SdkLoginListener mSdkLoginListener;
    /**
     * Holds the kind sdkReport last sent: 1 for typeReport 0, 2 for typeReport 2, 3 for typeReport
     * 1.
     */
    private int currentType;
    private SdkExitListener mSdkExitListener;
    private SdkPayListener mSdkPayListener;
    private SdkInitListener mSdkInitListener;
    /**
     * Activity from the latest sdkLogin; loginReal opens the login page on it and the exit
     * callback passes it to onExit.
     */
    private Activity mActivity;
    private AlertDialog.Builder builder;
    private boolean screen_landspce;
    private boolean assist_show;
    private static final int RNA_REQUEST = 2;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private static final int REQUEST_CODE = 1;
    /**
     * Role from the last sdkReport; sdkPayPrice and recordPay read its id, name and server, so a
     * report must come before any payment.
     */
    private RoleEntity mRoleEntity;
    private Gson gson;
    /**
     * Filled from the accesstoken parameter of the login reply; it is not placed in the
     * AuthEntity.
     */
    private String assessToken;
    private boolean isFristActInit = true;
    private String costPoint;
    String sign;


    /**
     * initorize the game sdk  callback
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
            // Code 0 goes straight on to the login page; codes 1 to 3 become onError(-1, message)
            // on the login listener; any other code produces no callback at all.
            switch (gpsdkInitResult.mInitErrCode) {
                case 0:
                    isFristActInit = true;
                    loginReal();
                    break;
                case 1:
                    mSdkLoginListener.onError(-1, "初始化网络错误");
                    break;
                case 2:
                    mSdkLoginListener.onError(-1, "初始化配置错误");
                    break;
                case 3:
                    mSdkLoginListener.onError(-1, "游戏需要更新");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * user logout success callback
     */
    private IGPSDKInnerEventObserver onlogoutlistener = new IGPSDKInnerEventObserver() {
        @Override
        public void onSdkLogout() {
            // An SDK-side logout reaches the game as onLoginBack.
            mSdkLoginListener.onLoginBack();

        }

        @Override
        public void onSdkSwitchAccount() {
            // An SDK-side account switch reaches the game as onAccoutSwitch.
            mSdkLoginListener.onAccoutSwitch();

        }
    };

    /**
     * user login result callback
     */
    private IGPUserObsv loginListener = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult gpUserResult) {
            // On code 0 the uin and token are read back from the API and exchanged with the game
            // server in loadGame; code 1 reports failure; other codes produce no callback.
            switch (gpUserResult.mErrCode) {
                case 0:
                    String uin = mIGPApi.getLoginUin();
                    String token = mIGPApi.getLoginToken();
                    loadGame(uin, token, mSdkLoginListener);
                    break;
                case 1:
                    mSdkLoginListener.onError(-1, "登录失败");
                    break;
            }

        }
    };

    /**
     * user upload player information callback
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        // The upload result is ignored, so sdkReport gives the game no feedback.
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
        }
    };

    /**
     * user exit game callback
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult gpExitResult) {
            // Code 1 confirms exit and passes the activity saved by sdkLogin; codes 6 and 7 both
            // cancel; any other code leaves the exit listener uncalled.
            switch (gpExitResult.mResultCode) {
                case 1:
                    mSdkExitListener.onExit(mActivity);
                    break;
                case 6:
                    mSdkExitListener.cancelExit();
                    break;
                case 7:
                    mSdkExitListener.cancelExit();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * user pay callback
     */
    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult gpPayResult) {
            // A null result returns without calling the pay listener.
            if (gpPayResult == null) {
                return;
            }
            // Only 0 counts as success and only 4 as cancel; every other code becomes a generic
            // payError.
            if (gpPayResult.mErrCode == 0) {
                mSdkPayListener.paySucess();
            } else if (gpPayResult.mErrCode == 4) {
                mSdkPayListener.payCancel();
            } else {
                mSdkPayListener.payError("支付失败");
            }
        }
    };
    private long mExitTime = 0L;

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private GameApi() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two racing threads from both constructing one.
     */
    public static GameApi getInstance() {
        if (mInstance == null) {
            synchronized (GameApi.class) {
                if (mInstance == null) {
                    mInstance = new GameApi();
                }
            }
        }

        return mInstance;
    }

    /**
     * the step of  initializer sdk
     * @param context
     * @param chanelConfig
     * @param initListener
     */
    public void sdkInit(Context context, ChanelConfig chanelConfig, SdkInitListener initListener) {
        // No SDK call happens here: initialization of the GP SDK is deferred to sdkLogin, and
        // success is reported on the calling thread before returning.
        mSdkInitListener = initListener;
        this.mContext = context;
        gson = new Gson();
        loadChanelConfig(chanelConfig);

        mSdkInitListener.onSucceed(context);
    }

    /**
     * load game config
     *
     * @param config {@see ChanelConfig}
     */
    private void loadChanelConfig(ChanelConfig config) {
        // GameConfig fields are static, so these values are process-wide; sdkLogin, loadGame and
        // recordPay read them later.
        GameConfig.APPID = config.getAppid();
        GameConfig.APPKEY = config.getAppkey();
        GameConfig.GAMEID = config.getGameid();
        GameConfig.CPID = config.getCpid();
        GameConfig.CHANNEL_ID = config.getChannelid();
        GameConfig.CHANNEL_GAMEID = config.getChannelgameid();
        // Orientation SCRREN_LANDSPACE sets screen_landspce, and any other value clears it.
        if (config.getSdkConfig().getScrren_oritentation() == SdkConfig.SCRREN_LANDSPACE) {
            screen_landspce = true;
        } else {
            screen_landspce = false;
        }
        // Only ASSIST_SHOW sets assist_show.
        if (config.getSdkConfig().getAssit_showing() == SdkConfig.ASSIST_SHOW) {
            assist_show = true;
        } else {
            assist_show = false;
        }
    }

    /**
     * the game sdk login account
     * @param activity
     * @param mLoginListener
     * @param showLog
     */
    public void sdkLogin(final Activity activity, SdkLoginListener mLoginListener, boolean showLog) {
        // Stored before the asynchronous factory call because the init, login and exit callbacks
        // read these fields when they fire.
        mActivity = activity;
        mSdkLoginListener = mLoginListener;
       // The API arrives in a callback. Logging is turned off, the activity is forwarded to
       // onCreate, and the event observer is registered before initSdk so logout and switch events
       // are routed. initSdk uses APPID and APPKEY from loadChanelConfig, and its result lands in
       // mInitObsv.
       GPApiFactory.getGPApiForMarshmellow(mContext, new Callback() {

            @Override
            public void onCallBack(IGPApi api) {
                mIGPApi = api;
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(activity);
                mIGPApi.setSDKInnerEventObserver(onlogoutlistener);
                mIGPApi.initSdk(
                        activity,
                        GameConfig.APPID,
                        GameConfig.APPKEY,
                        mInitObsv);
            }
        });

    }

    /**
     * start the game sdk login page
     */
    private void loginReal() {
        // The outcome is delivered to loginListener, which continues to loadGame on success.
        mIGPApi.login(mActivity, loginListener);
    }

    /**
     * the real name object {@see SdkRealNameListener}
     * @param realNameListener
     */
    public void sdkRealName(SdkRealNameListener realNameListener) {
        // Result codes: realNameSucess(0) for an adult, realNameSucess(1) for a minor,
        // realNameError otherwise.
        cpInvokeCert(realNameListener);
    }

    /**
     * the game sdk invoke the realname.
     * @param sdkRealNameListener  {@see SdkRealNameListener}
     */
    private void cpInvokeCert(final SdkRealNameListener sdkRealNameListener) {
        // Uses the API from GPApiFactory.getGPApi() rather than mIGPApi. A failed query gives
        // realNameError; an uncertified user gets the certification window; a certified user is
        // classed by age.
        GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
            @Override
            public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                if (gpQueryCertResult.mErrCode == 0) {
                    if (gpQueryCertInfo.mHasCertified) {
                        // The threshold is inclusive: age 18 gives 0, age 17 gives 1.
                        if (gpQueryCertInfo.mAge >= 18) {
                            sdkRealNameListener.realNameSucess(0);
                        } else {
                            sdkRealNameListener.realNameSucess(1);
                        }
                    } else {
                        GPApiFactory.getGPApi().openCertWindow(new IGPOpenCertWindowObsv() {
                            @Override
                            public void onOpenCertWindowFinish(GPOpenCertWindowResult gpOpenCertWindowResult) {
                                // Window results 0 and 1 both end in realNameError; only 2
                                // triggers a fresh query; other codes produce no callback.
                                switch (gpOpenCertWindowResult.mErrCode) {
                                    case 0:
                                        sdkRealNameListener.realNameError();
                                        break;
                                    case 1:
                                        sdkRealNameListener.realNameError();
                                        break;
                                    case 2:
                                        GPApiFactory.getGPApi().queryCertInfo(new IGPQueryCertInfoObsv() {
                                            @Override
                                            public void onQueryCertInfoFinish(GPQueryCertResult gpQueryCertResult, GPQueryCertInfo gpQueryCertInfo) {
                                                // The re-query must both succeed and show
                                                // certification; anything else is reported as
                                                // realNameError.
                                                if (gpQueryCertResult.mErrCode == 0 && gpQueryCertInfo.mHasCertified) {
                                                    if (gpQueryCertInfo.mAge >= 18) {
                                                        sdkRealNameListener.realNameSucess(0);
                                                    } else {
                                                        sdkRealNameListener.realNameSucess(1);
                                                    }
                                                } else {
                                                    sdkRealNameListener.realNameError();
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    sdkRealNameListener.realNameError();
                }
            }
        });
    }

    /**
     * game login; the listener is called on the OkHttp background thread
     * @param uin
     * @param token
     * @param loginListener
     */
    private void loadGame(String uin, String token, final SdkLoginListener loginListener) {
        // A new client is built for each login request.
        final OkHttpClient client = new OkHttpClient();
        // The GET query carries the uin and token from the SDK plus APPID, with CHANNEL_ID and
        // GAMEID in the path, all inserted by plain string concatenation.
        Request request = new Request.Builder()
                .url("https://api.gamehub.example/c/login/" + GameConfig.CHANNEL_ID + ".php?" + GameConfig.GAMEID + "?" +
                        "game_uin=" + uin + "&token=" + token + "&appid=" + GameConfig.APPID + "&source_type=andriod")
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure is reported as onError with code -1.
                loginListener.onError(-1, "网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                String[] url = data.replace("\\/", "/").replace("\"", "").split("\\?");
                // A body without a '?' is the server's refusal. Each recognised key needs an '='
                // after it.
                if (url.length < 2) {
                    loginListener.onError(-1, "登录失败");
                    return;
                }
                String[] params = url[1].split("&");
                String uid = "";
                String gameid = "";
                String channel = "";
                String sign = "";
                // Missing keys stay as empty strings, and a repeated key keeps its last value.
                // The value is all the text after the first '=', so "sign=ab==" gives "ab==".
                for (String param: params){
                    // The key is the text before the first '='; a parameter with no '=' is its own
                    // key.
                    String key = param.split("=")[0];
                    if (key.equals("uid")){
                        uid = param.split("=", 2)[1];
                      // Stored globally as well, because recordPay later sends it as deviceid.
                      GameConfig.UID = uid;
                    }
                    else if (key.equals("gameid")){
                        gameid = param.split("=", 2)[1];
                    }
                    else if (key.equals("channel")){
                        channel = param.split("=", 2)[1];
                    }
                    else if (key.equals("sign")){
                        sign = param.split("=", 2)[1];
                    }

                    // Checked outside the else-if chain, with the same effect since the keys
                    // differ.
                    if (key.equals("accesstoken")){
                        assessToken = param.split("=", 2)[1];
                    }
                }

                // Fields missing from the reply reach the AuthEntity as empty strings, and the raw
                // reply body is passed on alongside it.
                AuthEntity authEntity = new AuthEntity();
                authEntity.setGameUid(uid);
                authEntity.setGameid(gameid);
                authEntity.setChannel(channel);
                authEntity.setSign(sign);
                sdkSideShow(mActivity);
                // Runs on the OkHttp background thread, so the listener must move any UI work to
                // the main thread itself.
                loginListener.onLoginSuccess(authEntity,data);
            }
        });
    }

    /**
     * the Game sdk exit page
     * @param mLogoutListener
     * @param activity
     */
    public void sdkExit(SdkExitListener mLogoutListener, Activity activity) {
        // The listener is stored before exit is called because mExitObsv reads the field; mIGPApi
        // must already exist from sdkLogin.
        mSdkExitListener = mLogoutListener;
        mIGPApi.exit( mExitObsv);
    }

    /**
     * the Game sdk upload player information
     * @param context
     * @param roleEntity
     * @param cost_point
     * @param typeReport
     */
    public void sdkReport(Context context, RoleEntity roleEntity, int cost_point, int typeReport) {
        // Kept for later payments, which take the player id, name and server from it.
        mRoleEntity = roleEntity;
        GPSDKPlayerInfo userinfo = new GPSDKPlayerInfo();
        // typeReport 0 sends mType 100, 2 sends 102 and 1 sends 101; any other value leaves mType
        // unset here and currentType unchanged.
        if (typeReport == 0) {
            currentType = 1;
            userinfo.mType = 100;
        } else if (typeReport == 2) {
            currentType = 2;
            userinfo.mType = 102;
        } else if (typeReport == 1) {
            currentType = 3;
            userinfo.mType = 101;
        }
        userinfo.mGameLevel = roleEntity.getLevel();
        userinfo.mPlayerId = roleEntity.getRoleid();
        userinfo.mPlayerNickName = roleEntity.getRolename();
        userinfo.mServerId = roleEntity.getServerid();
        userinfo.mServerName = roleEntity.getServername();
        // Balance, VIP level and party name are always sent as 0.0, "0" and an empty string.
        userinfo.mBalance = 0.0f;
        userinfo.mGameVipLevel = "0";
        userinfo.mPartyName = "";
        mIGPApi.uploadPlayerInfo(userinfo, mGPUploadPlayerInfoObsv);

    }

    /**
     * user pay by PayCallBack price{@see CommonPay}
     * @param commonpay
     * @param callBack
     * @param mCurrentActivity
     */
    public void sdkPayPrice(CommonPay commonpay, SdkPayListener callBack, Activity mCurrentActivity) {
        // Both the server order callback and mPayObsv report through this field, so it must be set
        // before the request starts.
        mSdkPayListener = callBack;
        GPSDKGamePayment payment = new GPSDKGamePayment();
        payment.mItemName = commonpay.getSubject();
        payment.mPaymentDes = commonpay.getDesc();
        // A price string that is not a number throws NumberFormatException here, before any
        // request is made.
        payment.mItemPrice = Float.valueOf(commonpay.getPrice());
        payment.mItemCount = 1;
        payment.mCurrentActivity = mCurrentActivity;
        payment.mSerialNumber = commonpay.getTxid();
        payment.mItemId = commonpay.getWid();
        payment.mReserved = commonpay.getUserdata();
        // Reads the role stored by sdkReport.
        payment.mPlayerId = mRoleEntity.getRoleid();
        payment.mPlayerNickName = mRoleEntity.getRolename();
        payment.mServerId = mRoleEntity.getServerid();
        payment.mServerName = mRoleEntity.getServername();
        // Rate 10 matches the factor used for getamount in recordPay.
        payment.mRate = 10;
        // buy is not called here; it runs only after the server accepts the order.
        recordPay(mCurrentActivity, commonpay, payment);

    }

    private void recordPay(final Activity activity, final CommonPay commonpay, final GPSDKGamePayment gpsdkGamePayment) {
        // The credited amount is ten times the price: a price of "6" gives 60.0, sent as the
        // string "60.0".
        double getamount = 10.0 * Double.parseDouble(commonpay.getPrice());
        final OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("amount", commonpay.getPrice())
                .add("getamount", "" + getamount)
                .add("wareid", commonpay.getWid())
                .add("txid", commonpay.getTxid())
                .add("deviceid", GameConfig.UID)
                .add("appid", GameConfig.GAMEID)
                .add("channelid", GameConfig.CHANNEL_ID)
                .add("roleid", mRoleEntity.getRoleid())
                .add("rolename", mRoleEntity.getRolename())
                .add("userdata", commonpay.getUserdata())
                .build();

        // The order is sent as a form POST with the fields built above.
        Request request = new Request.Builder()
                .url("https://pay.gamehub.example/BtCreateOrder.php")
                .post(formBody)
                .addHeader("content-type", "application/json")
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure reports the generic payment error and buy is never called.
                mSdkPayListener.payError("支付失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    // optString yields an empty string for a missing key, so a reply without
                    // stateCode takes the payError branch, possibly with an empty message.
                    String stateCode = jsonObject.optString("stateCode");
                    String msg = jsonObject.optString("msg");
                    if (stateCode.equals("0")) {
                        // Called from the OkHttp background thread; the SDK's result goes to
                        // mPayObsv.
                        mIGPApi.buy(gpsdkGamePayment, mPayObsv);
                    } else {
                        mSdkPayListener.payError(msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only prints the stack trace, and the pay
                    // listener receives no callback.
                    e.printStackTrace();
                }

            }
        });

    }

    private void sdkSideShow(Activity activity) {

    }

    /**
     * These lifecycle overrides from SdkControllorListener take no action in this class.
     */
    @Override
    public void onCreate(Activity currentActivity) {

    }

    @Override
    public void onResume(Activity currentActivity) {

    }

    @Override
    public void onPause(Activity currentActivity) {

    }

    @Override
    public void onStart(Activity currentActivity) {

    }

    @Override
    public void onRestart(Activity currentActivity) {

    }

    @Override
    public void onStop(Activity currentActivity) {

    }

    @Override
    public void onDestroy(Activity currentActivity) {

    }

    @Override
    public void onNewItent(Activity currentActivity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onConfigurationChanged() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
