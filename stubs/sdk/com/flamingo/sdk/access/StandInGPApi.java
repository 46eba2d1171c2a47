/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: the platform itself. It signs in the account that the run or a test names, keeps the
 * player reports, answers every purchase unpaid unless a test's own call says otherwise, shows the
 * platform's exit page, and answers real-name queries from the certification state that the run
 * or a test sets.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StandInGPApi implements IGPApi {
    public static final int INIT_OK = 0;
    public static final int INIT_CONFIG_ERROR = 2;
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_FAILED = 1;
    public static final int PAY_OK = 0;
    public static final int PAY_UNPAID = 1;
    public static final int PAY_CANCELLED = 4;
    public static final int EXIT_CONFIRMED = 1;
    public static final int EXIT_CANCELLED = 6;
    /**
     * The certification window's answer once the player has certified.
     */
    public static final int CERT_DONE = 2;

    /**
     * The account that login signs in; with none, login fails.
     */
    public String account = "player";
    public boolean certified;
    public int age;
    public int certQueryErrCode;
    public int certWindowErrCode = CERT_DONE;
    public final List<GPSDKPlayerInfo> playerInfos = new ArrayList<>();

    private int payErrCode = PAY_UNPAID;
    private Activity activity;
    private IGPSDKInnerEventObserver observer;
    private String uin;
    private String token;

    /**
     * What the billing answers to buy. Only a test's own call sets it.
     */
    public void setPayAnswer(int errCode) {
        payErrCode = errCode;
    }

    /**
     * The player logs out on the platform's own page.
     */
    public void logout() {
        uin = null;
        token = null;
        observer.onSdkLogout();
    }

    /**
     * The player switches to another account on the platform's own page.
     */
    public void switchAccount(String account) {
        this.account = account;
        observer.onSdkSwitchAccount();
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? INIT_CONFIG_ERROR : INIT_OK;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (TextUtils.isEmpty(account)) {
            result.mErrCode = LOGIN_FAILED;
        } else {
            uin = account;
            token = UUID.randomUUID().toString().replace("-", "");
            result.mErrCode = LOGIN_OK;
        }
        obsv.onFinish(result);
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        playerInfos.add(info);
        obsv.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        result.mErrCode = payErrCode;
        obsv.onPayFinish(result);
    }

    @Override
    public void exit(final IGPExitObsv obsv) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitAnswer(obsv, EXIT_CONFIRMED);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitAnswer(obsv, EXIT_CANCELLED);
                    }
                })
                .show();
    }

    private void exitAnswer(IGPExitObsv obsv, int code) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = code;
        obsv.onExitFinish(result);
    }

    @Override
    public void queryCertInfo(IGPQueryCertInfoObsv obsv) {
        GPQueryCertResult result = new GPQueryCertResult();
        result.mErrCode = certQueryErrCode;
        GPQueryCertInfo info = new GPQueryCertInfo();
        info.mHasCertified = certified;
        info.mAge = age;
        obsv.onQueryCertInfoFinish(result, info);
    }

    @Override
    public void openCertWindow(IGPOpenCertWindowObsv obsv) {
        if (certWindowErrCode == CERT_DONE) {
            certified = true;
        }
        GPOpenCertWindowResult result = new GPOpenCertWindowResult();
        result.mErrCode = certWindowErrCode;
        obsv.onOpenCertWindowFinish(result);
    }
}
