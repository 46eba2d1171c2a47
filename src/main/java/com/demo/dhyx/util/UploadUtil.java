/*
 * Sends an activation report for the device until the server confirms it. uploadActivation first
 * starts an OAID lookup, whose callback may overwrite the shared GameConfig.IMEI. Then, unless the
 * isFristInstall flag in MvUtil is already true, it calls reportactivation. That method fills an
 * empty IMEI from the saved UUID or a newly generated one, posts game, channel, device id and IP
 * as an asynchronous form, and sets the flag only on code "0". A failed report is therefore sent
 * again on the next call.
 */
package com.demo.dhyx.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.MvUtil;
import com.renribex.sdkproxy.util.UuidUtil;

import gank.com.andriodgamesdk.utils.IpUtil;
import gank.com.andriodgamesdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    //激活上报
    public static void uploadActivation(Context context) {
        getOAID(context);
        if (!MvUtil.getBoolean(context, "isFristInstall")) {
            //上报激活
            reportactivation(context);
        }
    }

    public static void reportactivation(final Context context) {
        // Read once up front; both branches below test this saved value, not an id generated
        // during this call.
        final String uuid = SpUtil.getUuid(context);
        // Below Android 10 the fallback runs here; the next block applies the same fallback on
        // every API level while IMEI is still empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(GameConfig.IMEI)) {
                if (TextUtils.isEmpty(uuid)) {
                    // No saved id: generate one and persist it, so later launches send the same
                    // device id.
                    GameConfig.IMEI = UuidUtil.generate_UUID();
                    SpUtil.putUuid(context, GameConfig.IMEI);
                } else {
                    GameConfig.IMEI = SpUtil.getUuid(context);
                }
                LogUtil.e("upLoadPointServer", "IMEI" + uuid);
            }
        }

        if (TextUtils.isEmpty(GameConfig.IMEI)) {
            if (TextUtils.isEmpty(uuid)) {
                GameConfig.IMEI = UuidUtil.generate_UUID();
                SpUtil.putUuid(context, GameConfig.IMEI);
            } else {
                GameConfig.IMEI = SpUtil.getUuid(context);
            }
            LogUtil.e("upLoadPointServer", "IMEI" + uuid);
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        // appid and channelid come from the sdkproxy GameConfig, while deviceid and imei both
        // carry the sdkcommunication GameConfig.IMEI.
        FormBody formBody = new FormBody.Builder()
                .add("appid", com.renribex.sdkproxy.config.GameConfig.GAMEID)
                .add("channelid", com.renribex.sdkproxy.config.GameConfig.CHANNEL_ID)
                .add("subchid", "")
                .add("deviceid", GameConfig.IMEI)
                .add("imei", GameConfig.IMEI)
                .add("ip", IpUtil.getIP(context))
                .build();

        //创建requst对象并添加post请求体和url
        Request request = new Request.Builder()
                .url("https://log.studio.example/receive/reportactivation.php")
                .post(formBody)
                .build();
        //创建Call并传入请求对象，异步请求网络
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; OkHttp runs these callbacks on its own background thread, so
        // the flag write happens off the caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Only code "0" counts as success. A missing code or a non-JSON body throws
                    // JSONException, which is caught and leaves the flag unset.
                    if (jsonObject.getString("code").equals("0")) {
                        MvUtil.putBoolean(context, "isFristInstall", true);
                        Log.e("activit", "activit success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void getOAID(Context context) {
        OAIDHelper oaidHelper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                Log.e("OAID", "OAID: " + oaid);
                // Replaces whatever IMEI holds, including a UUID fallback. The id that gets posted
                // is whichever value IMEI holds when the form is built.
                GameConfig.IMEI = oaid;
            }
        });
        oaidHelper.getDeviceIds(context);
    }

    /*获取手机IMEI号*/
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context)  {//声明一个TelephonyManager类型的对象提供了获取各种服务句柄的方法
        TelephonyManager telephonyManager;
        // Stays empty if getSystemService or getDeviceId throws; otherwise the method returns
        // whatever getDeviceId gives.
        String deviceId = "";
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
             deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}
