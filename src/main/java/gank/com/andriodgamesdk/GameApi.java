/*
 * A lazily created singleton that holds the proxy singleton and delegates to it. sdkInit reads
 * chanel_config.json from the activity's assets with Gson and passes the parsed ChanelConfig to
 * the proxy. If the asset cannot be read, it reports onError and the proxy is never initialised.
 * sdkReport and sdkPayPrice first copy the app's entities into the proxy's own. Lifecycle calls
 * reach the same proxy object through its SdkControllorListener interface. onCreate must run
 * before sdkReport, because reports use the activity that onCreate stores.
 */
package gank.com.andriodgamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renribex.sdkcommunication.GameConfig;
import com.renribex.sdkcommunication.entity.CommonPay;
import com.renribex.sdkcommunication.entity.RoleParam;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.renribex.sdkproxy.entity.ChanelConfig;
import com.renribex.sdkproxy.entity.RoleEntity;
import com.renribex.sdkproxy.listener.SdkControllorListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The SDK the app calls. It reads the channel settings the app ships, turns the app's entities
 * into the channel proxy's, and hands every call on to com.renribex.sdkproxy.GameApi.
 */
public class GameApi {
    /**
     * The channel settings asset, parsed into a ChanelConfig.
     */
    private static final String CHANEL_CONFIG = "chanel_config.json";

    /**
     * Volatile together with the double-checked lock in getInstance, so only one GameApi is ever
     * built.
     */
    private static volatile GameApi mInstance;
    /**
     * Fetched when the GameApi is built; mControllor is this same object, typed as the lifecycle
     * listener.
     */
    private final com.renribex.sdkproxy.GameApi mProxy = com.renribex.sdkproxy.GameApi.getInstance();
    private final SdkControllorListener mControllor = mProxy;
    /**
     * The game activity given to onCreate. Role reports carry no activity of their own.
     */
    private Activity mActivity;

    private GameApi() {
    }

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

    public void sdkInit(Activity activity, SdkInitListener initListener) {
        ChanelConfig config;
        // try-with-resources closes the reader on both paths, and the asset is decoded as UTF-8. A
        // missing asset throws IOException from open, which leads to onError below.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(CHANEL_CONFIG), "UTF-8")) {
            config = new Gson().fromJson(reader, ChanelConfig.class);
        } catch (IOException e) {
            initListener.onError(activity);
            return;
        }
        mProxy.sdkInit(activity, config, initListener);
    }

    public void sdkLogin(SdkLoginListener loginListener, Activity activity) {
        // The proxy takes the activity first; the third argument is always false here.
        mProxy.sdkLogin(activity, loginListener, false);
    }

    public void sdkReport(RoleParam role) {
        RoleEntity entity = new RoleEntity();
        entity.setServerid(role.getServerId());
        entity.setServername(role.getServerName());
        entity.setRoleid(role.getRoleId());
        entity.setRolename(role.getRoleName());
        // mActivity is whatever onCreate last stored; before any onCreate it is null, and that
        // null goes to the proxy.
        entity.setLevel(role.getRoleLevel());
        // typeReport 0 reports a created role, 1 any other report.
        mProxy.sdkReport(mActivity, entity, 0, role.isCreateRole() ? 0 : 1);
    }

    public void sdkPayPrice(CommonPay pay, final SdkPayListener payListener, Activity activity) {
        com.renribex.sdkproxy.CommonPay commonPay = new com.renribex.sdkproxy.CommonPay();
        commonPay.setSubject(pay.getGoodsName());
        commonPay.setDesc(pay.getGoodsDesc());
        // The int becomes text: a price of 6 is sent as "6".
        commonPay.setPrice(String.valueOf(pay.getPrice()));
        commonPay.setTxid(pay.getOrderId());
        commonPay.setWid(pay.getGoodsID());
        commonPay.setUserdata(pay.getExtrasParams());
        // Adapts the proxy's three outcomes to the game's two. payListener is final so the
        // anonymous class can capture it.
        mProxy.sdkPayPrice(commonPay, new com.renribex.sdkproxy.listener.SdkPayListener() {
            @Override
            public void paySucess() {
                payListener.paySucess();
            }

            @Override
            public void payCancel() {
                // A cancellation reaches the game as an error with RESULT_CANCELLED and a fixed
                // Chinese message.
                payListener.payError(GameConfig.RESULT_CANCELLED, "支付取消");
            }

            @Override
            public void payError(String msg) {
                // The proxy's message is passed through unchanged under RESULT_FAILED.
                payListener.payError(GameConfig.RESULT_FAILED, msg);
            }
        }, activity);
    }

    public void sdkExit(SdkExitListener exitListener, Activity activity) {
        mProxy.sdkExit(exitListener, activity);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored before forwarding so that later sdkReport calls have an activity; a later
        // onCreate replaces it.
        mActivity = activity;
        mControllor.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mControllor.onStart(activity);
    }

    public void onRestart(Activity activity) {
        mControllor.onRestart(activity);
    }

    public void onResume(Activity activity) {
        mControllor.onResume(activity);
    }

    public void onPause(Activity activity) {
        mControllor.onPause(activity);
    }

    public void onStop(Activity activity) {
        mControllor.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mControllor.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        mControllor.onNewItent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mControllor.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The interface takes no activity, so only the request code and the arrays are passed on.
        mControllor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
