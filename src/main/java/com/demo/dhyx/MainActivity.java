/*
 * Hosts the game as a web page in a WebView and connects it to the game SDK. onCreate shows the
 * loading screen, loads _curUrl, passes lifecycle events to GameApi and starts sdkInit. On success
 * it runs the SDK login and hands the signed login data to the page by calling a JavaScript
 * function. The page calls back through the java_api object for entering the game, role reports
 * and payments, and these become SDK calls. Leaving goes through the SDK exit prompt, which kills
 * the process.
 */
package com.demo.dhyx;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.demo.dhyx.util.UploadUtil;
import com.renribex.sdkcommunication.entity.AuthEntity;
import com.renribex.sdkcommunication.entity.CommonPay;
import com.renribex.sdkcommunication.entity.RoleParam;
import com.renribex.sdkcommunication.listener.SdkExitListener;
import com.renribex.sdkcommunication.listener.SdkInitListener;
import com.renribex.sdkcommunication.listener.SdkLoginListener;
import com.renribex.sdkcommunication.listener.SdkPayListener;
import com.hotgame.lib.minigame.MiniGameLib;

import gank.com.andriodgamesdk.GameApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MainActivity extends AppCompatActivity
{
    private static final String TAG = "fangzhi2D_log";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * Both the start page and the base for isGameUrl: links with the same scheme, host and port
     * stay in the WebView.
     */
    public static String _curUrl = "https://game-cdn.example/relc_lc2/ver/fangzhi/index_all.html?sdktype=474";
    /**
     * Set in onCreate; InitWeb configures the view through it.
     */
    public static MainActivity _mainActivity = null;
    /**
     * Created when the class loads, so its Timer already exists before onCreate; InitLoading binds
     * it to this activity.
     */
    public static Loading _loading = new Loading();

    /**
     * Becomes true only in sdkInit's onSucceed; onResume forwards to GameApi only once it is set.
     */
    private boolean _hasInit = false;

    /**
     * Null until the first InitWeb in onCreate; the lifecycle null checks cover that gap.
     */
    public static WebView webview_game = null;

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before InitLoading and InitWeb, which look up their views in this layout.
        setContentView(R.layout.activity_main);
        _mainActivity = MainActivity.this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //游戏保存屏幕不能休眠
        hideActionBar();
        setFullScreen();
        // InitLoading starts the loading timer, whose first tick calls InitWeb a second time; this
        // first InitWeb starts the page load at once.
        InitLoading();
        InitWeb();

        Log.i(TAG, "初始化");
        //初始化SDK
        GameApi.getInstance().onCreate(this, savedInstanceState); //生命周期回调
        // Login begins only from onSucceed; both error callbacks just log.
        GameApi.getInstance().sdkInit(MainActivity.this, new SdkInitListener() {
            @Override
            public void onSucceed(Context activity) {
                Log.i(TAG, "初始化成功");
                _hasInit = true;
                UploadUtil.uploadActivation(activity);
                _Login();
            }

            @Override
            public void onError(Context activity) {
                Log.i(TAG, "初始化失败");
            }

            @Override
            public void onError(int errorCode, String tips) {
                Log.i(TAG, "初始化失败：" + tips);
            }

            @Override
            public void exitGame(Activity activity) {
                killAppProcess();
            }
        });
    }

    /**
     * Opens the SDK login. onLoginBack and onAccoutSwitch call it again, so after a logout or
     * account switch the player is asked to log in again.
     */
    private void _Login() {
        Log.i(TAG, "初始化完成");
        //启动登录
        GameApi.getInstance().sdkLogin(new SdkLoginListener() {
            @Override
            public void onLoginSuccess(AuthEntity authEntity, String combo) {
                // The four values become one JSON object such as
                // {"gameid":"…","uid":"…","channel":"…","sign":"…"}, passed to the page's login
                // function as a single-quoted string argument.
                final JSONObject obj = new JSONObject();
                try {
                    //登录成功
                    //gameid
                    String gameid = authEntity.getGameid();
                    obj.put("gameid", gameid);
                    //用户ID
                    String uid = authEntity.getGameUid();
                    obj.put("uid", uid);
                    //渠道名
                    String channel = authEntity.getChannel();
                    obj.put("channel", channel);
                    //签名
                    String sign = authEntity.getSign();
                    obj.put("sign", sign);

                    // evaluateJavascript must be called on the UI thread, hence runOnUiThread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //通知JS
                            final String call = "HotGame_HGSDK_Android_Login('" + obj.toString() + "')";
                            webview_game.evaluateJavascript(call, null);
                        }
                    });
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                //登录错误
                Log.i(TAG, "登录错误：" + msg);
            }

            @Override
            public void onLoginBack() {
                //账号退出
                Log.i(TAG, "onLoginBack：");

                //通知JS
                final String call = "HotGame_HGSDK_Android_Logout()";
                webview_game.evaluateJavascript(call, null);

                //把登录界面弹出来
                _Login();
            }

            @Override
            public void onLoginCancel() {
                //登录取消
                Log.i(TAG, "onLoginCancel：");
            }

            @Override
            public void onAccoutSwitch() {
                //通知JS
                final String call = "HotGame_HGSDK_Android_Logout()";
                webview_game.evaluateJavascript(call, null);

                //点击切换帐号后的回调
                //回到登录界面
                _Login();
                Log.i(TAG, "onAccoutSwitch：");
            }
        }, MainActivity.this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化加载画面
    ///////////////////////////////////////////////////////////////////////////
    public void InitLoading() {
        _loading.Init(this);
    }

    /**
     * Called from the loading timer's first posted Runnable, just before InitWeb.
     */
    public void InitLoadingEx() {
        if (null != _loading) {
            _loading.InitLoadingEx();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化游戏
    ///////////////////////////////////////////////////////////////////////////
    public void InitWeb() {
        // Runs from onCreate and again from the loading timer's first tick. Each run re-applies
        // settings and the JS interface to the same WebView and loads _curUrl again.
        Log.i(TAG, "InitWeb");
        webview_game = findViewById(R.id.webview);
        _mainActivity.WebViewInit(webview_game);
        //加载游戏
        webview_game.loadUrl(_curUrl);
    }

    public void WebViewInit(WebView webview_game) {
        webview_game.requestFocus();
        // Exposes this activity's @JavascriptInterface methods to page scripts as window.java_api,
        // for example java_api.pay(json).
        webview_game.addJavascriptInterface(this, "java_api");
        WebSettings webSettings = webview_game.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database and the application cache share one directory: the app's private files dir
        // plus /webcache.
        String dir = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        webSettings.setDatabasePath(dir);
        webSettings.setAppCachePath(dir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Long.MAX_VALUE sets no size limit on the app cache from this side.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        //小游戏库初始化
        MiniGameLib.getInstance().init(this);

        webview_game.setWebViewClient(new WebViewClient() {
            //游戏站点的链接在本WebView内加载，其他链接交给系统浏览器
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a link with the same scheme and host as _curUrl and no port stays here.
                // A link on another host, or one that writes out port 443 while _curUrl writes
                // none, goes to an ACTION_VIEW intent.
                if (isGameUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                        Log.i(TAG, "无法打开链接：" + url);
                    }
                }
                return true; //不调用手机浏览器；返回false表示自动调用手机浏览器
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时中止请求
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //小游戏资源本地化,有拦截资源就返回
                WebResourceResponse resMiniGame = MiniGameLib.getInstance().doLoadRes(view, url);
                if (null != resMiniGame) {
                    return resMiniGame;
                }
                return super.shouldInterceptRequest(view, url);
            }

            // On Lollipop and later, WebView calls this overload instead of the String one; both
            // ask MiniGameLib the same way.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                //小游戏资源本地化,有拦截资源就返回
                WebResourceResponse resMiniGame = MiniGameLib.getInstance().doLoadRes(view, request.getUrl().toString());
                if (null != resMiniGame) {
                    return resMiniGame;
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Each override returns the default result, so alert, confirm and prompt dialogs behave as
        // WebView normally handles them.
        webview_game.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK gets the permission results after the activity's own handling.
        GameApi.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy and before the SDK is told.
        if (webview_game != null) {
            webview_game.destroy();
        }
        super.onDestroy();
        GameApi.getInstance().onDestroy(this);
    }

    @Override
    protected void onPause() {
        // Pauses the WebView's extra work while the activity is not in front, then tells the SDK.
        if (webview_game != null) {
            webview_game.onPause();
        }
        super.onPause();
        GameApi.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameApi.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview_game != null) {
            webview_game.onResume();
        }
        // The SDK's onResume waits for a successful sdkInit; the onResume that follows onCreate
        // skips it unless onSucceed has already run.
        if (_hasInit)
            GameApi.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameApi.getInstance().onStop(this);
    }

    /**
     * Plain pass-through; back presses normally stop in onKeyDown first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameApi.getInstance().onStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameApi.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly: the SDK shows its exit prompt, onExit kills the process and
        // cancelExit leaves the game running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameApi.getInstance().sdkExit(new SdkExitListener() {
                @Override
                public void onExit(Context context) {
                    killAppProcess();
                }

                @Override
                public void cancelExit() {
                }
            }, MainActivity.this);
            // true marks the back key as handled here.
            return true;
        }
        // Any other key returns false and is reported as unhandled.
        return false;
    }

    /**
     * Kills every listed running process except this one, then this one. System.exit(0) ends the
     * VM if the kill has not yet taken effect.
     */
    public void killAppProcess() {
        ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
            if (amProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(amProcess.pid);
            }
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    ///////////////////////////////////////////////////////////////////
    // JS接口
    ///////////////////////////////////////////////////////////////////
    //js准备好了
    @JavascriptInterface
    public void JSReady() {
        // Page scripts call these methods on a WebView background thread, not the UI thread; this
        // one only logs.
        Log.i(TAG, "JSReady");
    }

    //进游戏了
    @JavascriptInterface
    public void EnterGame() {
        // Reached both from page scripts and from the loading timer when the bar fills. Hide posts
        // its view changes to a Handler instead of touching views on the calling thread.
        Log.i(TAG, "EnterGame");
        if (null != _loading) {
            _loading.Hide();
        }
    }

    //创角时间
    @JavascriptInterface
    public void CreateRoleTime(String sec) {
        // Only logs the value the page sends.
        Log.i(TAG, "CreateRoleTime:" + sec);
    }

    //注册
    @JavascriptInterface
    public void RegisterLog(String jsonStr) {
        Log.i(TAG, "RegisterLog:" + jsonStr);
        // Takes the same JSON as LoginLog and LevelUpLog; true marks the SDK report as a role
        // creation.
        _Report(jsonStr, true);
    }

    //登录进游戏
    @JavascriptInterface
    public void LoginLog(String jsonStr) {
        Log.i(TAG, "LoginLog:" + jsonStr);
        _Report(jsonStr, false);
    }

    //升级了
    @JavascriptInterface
    public void LevelUpLog(String jsonStr) {
        Log.i(TAG, "LevelUpLog:" + jsonStr);
        // A level-up sends the same report as a login, differing only in the roleLevel the page
        // supplies.
        _Report(jsonStr, false);
    }

    //支付
    @JavascriptInterface
    public void pay(String jsonStr) {
        try {
            Log.i(TAG, "支付:" + jsonStr);
            // Expects orderID, goodsName, rmb, pid and goodsDesc. getString also reads numbers as
            // text, so {"rmb":6} gives "6" and a price of 6.
            JSONObject obj = new JSONObject(jsonStr);

            CommonPay pay = new CommonPay();
            pay.setOrderId(obj.getString("orderID")); //我们自己订单ID
            pay.setGoodsName(obj.getString("goodsName")); //商品名字
            // rmb must be a whole number: "6.5" or "6.0" makes parseInt throw, the empty catch
            // below ends the call and no payment starts.
            pay.setPrice(Integer.parseInt(obj.getString("rmb"))); //人民币价格
            pay.setGoodsID(obj.getString("pid")); //商品Code
            pay.setGoodsDesc(obj.getString("goodsDesc")); //商品描述
            pay.setExtrasParams("");
            // The payment outcome is only logged; no JavaScript call reports it to the page.
            GameApi.getInstance().sdkPayPrice(pay, new SdkPayListener() {
                @Override
                public void paySucess() {
                    Log.i(TAG, "支付成功:");
                }

                @Override
                public void payError(int errorCode, String tips) {
                    Log.i(TAG, "支付失败:" + errorCode + "," + tips);
                }
            }, MainActivity.this);
        } catch (Exception ex) {
        }
    }

    /////////////////////////////////////////////
    // 内部功能
    /////////////////////////////////////////////
    private static boolean isGameUrl(String url) {
        // A null link counts as external.
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(_curUrl);
        Uri target = Uri.parse(url);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    private void _Report(String jsonStr, boolean isRegister) {
        try {
            // serverID, serverName, roleName, roleID and roleLevel are required. A missing key
            // throws JSONException and nothing is reported; the other role fields go out as empty
            // strings.
            JSONObject obj = new JSONObject(jsonStr);

            RoleParam role = new RoleParam();
            role.setServerId(obj.getString("serverID")); //serverID
            role.setServerName(obj.getString("serverName")); //serverName
            role.setRoleName(obj.getString("roleName")); //roleName
            role.setRoleId(obj.getString("roleID")); //roleID
            role.setBalance(""); //balance
            role.setRoleVip(""); //vip
            role.setRoleLevel(obj.getString("roleLevel")); //roleLevel
            role.setPartyName(""); //partyName
            role.setPartyId(""); //partyId
            role.setGameRoleGender(""); //gender
            role.setGamePower(""); //power
            role.setPartyRoleId(""); //partyRoleId
            role.setPartyRoleName(""); //partyRoleName
            role.setProfessionId(""); //professionId
            role.setProfession(""); //profession
            role.setCreateRole(isRegister); //是否是创角
            GameApi.getInstance().sdkReport(role);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
