/*
 * Base for the Robolectric tests. Before each test it starts GameServer, clears its recorded
 * requests, installs a new StandInGPApi as GPApiFactory.standIn and clears the OAID. After each
 * test it settles and cancels the loading timer. launch resets MainActivity's statics, then builds
 * the activity. waitFor and settle connect the app's real background threads with the main looper,
 * which Robolectric runs only on request. requests, log and lastJavascript read back what the app
 * sent, logged or evaluated.
 */
package com.demo.dhyx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.device.oaid.IdentifierService;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.StandInGPApi;
import com.renribex.sdkcommunication.GameConfig;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/**
 * Launches the game screen as a fresh process would, with the stand-in platform and game server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String TAG = "fangzhi2D_log";
    protected StandInGPApi platform;

    @Before
    public void startHost() throws Exception {
        GameServer.start();
        // Cleared so each test counts only its own requests.
        GameServer.requests.clear();
        GPApiFactory.standIn = platform = new StandInGPApi();
        // No OAID by default; a test that wants one sets it before launch.
        IdentifierService.oaid = null;
    }

    /**
     * Lets the requests of this test end before the next one starts.
     */
    @After
    public void endTest() throws InterruptedException {
        settle();
        stopLoadingTimer();
    }

    private static void stopLoadingTimer() {
        // Stops the current Loading's timer so it cannot fire into the next test.
        MainActivity._loading.timer.cancel();
    }

    /**
     * The game screen as a new process starts it: the statics it keeps start afresh.
     */
    protected MainActivity launch() {
        // The old Loading's timer is cancelled before it is replaced, or it would keep running
        // with nothing left to cancel it.
        stopLoadingTimer();
        MainActivity._loading = new Loading();
        // A new process would start with an empty IMEI.
        GameConfig.IMEI = "";
        // setup drives the activity through create, start and resume, so the WebView is loaded
        // when launch returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, while the app's timer and network threads
     * go on.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A 10-second deadline; fail throws, ending the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no " + what);
            }
            // Runs the tasks posted to the main looper, then sleeps 20 ms so the other threads
            // progress; that is at most about 500 rounds in 10 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets the network threads answer, then runs what they posted.
     */
    protected static void settle() throws InterruptedException {
        // A fixed wait with no condition, for steps where the test checks that nothing more
        // happens.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> log() {
        // Only messages logged under TAG, in the order they were logged.
        return ShadowLog.getLogsForTag(TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static List<String> requests(String path) {
        // Substring match on each recorded line, so callers can check query parameters with
        // contains.
        return GameServer.requests.stream().filter(line -> line.contains(path)).collect(Collectors.toList());
    }

    protected static String lastJavascript() {
        // String.valueOf turns a missing script into "null", so the startsWith check in signedIn
        // never throws.
        return String.valueOf(shadowOf(MainActivity.webview_game).getLastEvaluatedJavascript());
    }

    protected static boolean signedIn() {
        return lastJavascript().startsWith("HotGame_HGSDK_Android_Login(");
    }
}
