/*
 * The start: plays the phone's part for the app under Robolectric, its host, and no more.
 * Robolectric creates MyApplication, launches SplashActivity, follows its intent to MainActivity
 * and runs the main looper while the loading timer runs; the stand-in game server is up. Then the
 * launcher does the steps of the file it is given, one a line, as the host would:
 *   account NAME          (before the launch) the account the platform signs in
 *   oaid ID               (before the launch) the id the device's OAID service gives
 *   js METHOD [ARGUMENT]  a java_api call, as the game's JavaScript makes it
 *   link URL              a link the page follows
 *   res URL               a resource URL the page loads
 *   logout | switch NAME  the platform's logout or account switch
 *   back exit|cancel      the back key and the answer on the exit page
 *   wait SECONDS          time passes
 * It prints what the app did: its log lines, the URL the WebView loaded, each JavaScript it
 * evaluated, each intent it started, what the loading views show, and the requests the stand-in
 * servers got.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.demo.dhyx.Loading;
import com.demo.dhyx.MainActivity;
import com.demo.dhyx.SplashActivity;
import com.device.oaid.IdentifierService;
import com.flamingo.sdk.access.GPApiFactory;

import gank.com.andriodgamesdk.GankSplashActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private static final long SLICE = 50;
    private String loaded;
    private String javascript;
    private String loading;

    public static void main(String[] args) {
        System.setProperty("standin.steps", args[0]);
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A request for url, as the WebView hands it to shouldInterceptRequest.
     */
    public static WebResourceRequest request(final String url) {
        // Unlike the requests a real WebView passes to shouldInterceptRequest, this one always
        // reports a GET that is not for the main frame. It also never reports a redirect, a
        // gesture or any headers, whatever the page loaded.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get(System.getProperty("standin.steps")), StandardCharsets.UTF_8);
        for (String line : steps) {
            String[] step = line.trim().split(" ", 2);
            if (step[0].equals("account")) {
                GPApiFactory.standIn.account = step[1];
            } else if (step[0].equals("oaid")) {
                IdentifierService.oaid = step[1];
            }
        }
        ShadowLog.stream = System.out;
        GameServer.start();
        System.out.println("start: " + SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GankSplashActivity.SPLASH_TIME));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("intent: " + next);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
            System.out.println("splash finished");
        }
        runFor(1000);
        for (String line : steps) {
            String[] step = line.trim().split(" ", 2);
            if (step[0].isEmpty() || step[0].startsWith("#") || step[0].equals("account") || step[0].equals("oaid")) {
                continue;
            }
            System.out.println("step: " + line.trim());
            doStep(activity, step[0], step.length > 1 ? step[1].trim() : null);
            runFor(1000);
        }
    }

    private void doStep(MainActivity activity, String what, String argument) throws Exception {
        WebView web = MainActivity.webview_game;
        WebViewClient client = shadowOf(web).getWebViewClient();
        switch (what) {
            case "js":
                String[] call = argument.split(" ", 2);
                Object api = shadowOf(web).getJavascriptInterface("java_api");
                Method method = call.length > 1 ? api.getClass().getMethod(call[0], String.class)
                        : api.getClass().getMethod(call[0]);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    System.out.println("java_api has no " + call[0]);
                } else if (call.length > 1) {
                    method.invoke(api, call[1]);
                } else {
                    method.invoke(api);
                }
                break;
            case "link":
                client.shouldOverrideUrlLoading(web, argument);
                break;
            case "res":
                WebResourceResponse response = client.shouldInterceptRequest(web, request(argument));
                System.out.println(response == null ? "resource: none held, the WebView fetches it"
                        : "resource: local copy, " + response.getMimeType() + ", "
                        + response.getData().readAllBytes().length + " bytes");
                break;
            case "logout":
                GPApiFactory.standIn.logout();
                break;
            case "switch":
                GPApiFactory.standIn.switchAccount(argument);
                break;
            case "back":
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("exit page: " + shadowOf(page).getTitle() + " / " + shadowOf(page).getMessage());
                page.getButton("exit".equals(argument) ? DialogInterface.BUTTON_POSITIVE
                        : DialogInterface.BUTTON_NEGATIVE).performClick();
                break;
            case "wait":
                runFor((long) (Double.parseDouble(argument) * 1000));
                break;
            default:
                System.out.println("unknown step: " + what);
        }
    }

    /**
     * Runs the main looper for about that many milliseconds, while the app's timer and network
     * threads go on, and prints what the app did meanwhile.
     */
    private void runFor(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += SLICE) {
            Thread.sleep(SLICE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE));
            report();
        }
    }

    private void report() {
        String url = shadowOf(MainActivity.webview_game).getLastLoadedUrl();
        if (url != null && !url.equals(loaded)) {
            System.out.println("webview loaded: " + url);
        }
        loaded = url;
        String script = shadowOf(MainActivity.webview_game).getLastEvaluatedJavascript();
        if (script != null && !script.equals(javascript)) {
            System.out.println("javascript: " + script);
        }
        javascript = script;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("intent: " + intent);
        }
        StringBuilder shown = new StringBuilder();
        View[] views = {Loading._snow, Loading._imageView, Loading._imageView2, Loading._textView, Loading._textView2,
                Loading._progressbar};
        String[] names = {"snow", "background", "character", "text", "dots", "bar"};
        for (int i = 0; i < views.length; ++i) {
            if (views[i].getVisibility() == View.VISIBLE) {
                shown.append(names[i]).append(' ');
            }
        }
        String now = shown.length() == 0 ? "all hidden" : "shows " + shown + "\"" + Loading._textView.getText() + "\"";
        if (!now.equals(loading)) {
            System.out.println("loading: " + now + (shown.length() == 0 ? ""
                    : ", bar " + Loading._progressbar.getProgress() + "/" + Loading._progressbar.getMax()
                    + " \"" + Loading._textView2.getText() + "\""));
        }
        loading = now;
    }
}
