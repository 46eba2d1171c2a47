/*
 * Checks the sign-in path, from the platform object through the server's login exchange to the
 * JavaScript login call the game receives. It also checks how logouts, account switches and
 * failures reach the game and the log. expectedLogin rebuilds the awaited call from the newest
 * recorded /c/login/ request line. Each assertion therefore compares against what the server
 * actually answered, whose sign changes with the token.
 */
package com.demo.dhyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renribex.sdkproxy.config.GameConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.GameServer;

public class LoginTest extends AppTestBase {
    private static final String LOGOUT = "HotGame_HGSDK_Android_Logout()";

    /**
     * The JavaScript login call carrying what the game server answered to the newest login.
     */
    private static String expectedLogin() {
        List<String> logins = requests("/c/login/");
        // Matches the uid, gameid, channel and sign in the answer's game URL. The query's
        // game_uin= does not match uid=, so only the answer part of the line is read. Since \w*
        // also matches nothing, an empty value still matches, which the empty-channel case relies
        // on.
        Matcher answer = Pattern.compile("uid=(\\w*)&gameid=(\\w*)&channel=(\\w*)&sign=(\\w*)")
                .matcher(logins.get(logins.size() - 1));
        assertTrue(answer.find());
        // The groups are reordered: the JSON puts gameid before uid, while the answer URL gives
        // uid first.
        return "HotGame_HGSDK_Android_Login('{\"gameid\":\"" + answer.group(2) + "\",\"uid\":\"" + answer.group(1)
                + "\",\"channel\":\"" + answer.group(3) + "\",\"sign\":\"" + answer.group(4) + "\"}')";
    }

    @Test
    public void launchSignsInAndTellsTheGame() throws InterruptedException {
        launch();
        waitFor("login call", AppTestBase::signedIn);
        assertTrue(log().contains("初始化成功"));
        String login = requests("/c/login/").get(0);
        // Expects the channel file, then the game id after the first ?, then the player's uin, the
        // platform's token and the app id.
        assertTrue(login, login.startsWith("api.gamehub.example GET /c/login/flamingo.php?474?game_uin=player&token="
                + platform.getLoginToken() + "&appid=100874"));
        assertEquals(expectedLogin(), lastJavascript());
        assertTrue(expectedLogin().contains("\"uid\":\"player\""));
    }

    @Test
    public void logoutAndAccountSwitchTellTheGameAndSignInAgain() throws InterruptedException {
        launch();
        waitFor("login call", AppTestBase::signedIn);
        platform.logout();
        assertEquals(LOGOUT, lastJavascript());
        waitFor("second login", AppTestBase::signedIn);
        // Each logout is followed by a fresh login, so exactly two login requests are recorded by
        // now.
        assertEquals(2, requests("/c/login/").size());
        assertEquals(expectedLogin(), lastJavascript());

        platform.switchAccount("alice");
        assertEquals(LOGOUT, lastJavascript());
        waitFor("login of the new account", AppTestBase::signedIn);
        assertTrue(lastJavascript().contains("\"uid\":\"alice\""));
        assertEquals(expectedLogin(), lastJavascript());
    }

    @Test
    public void loginAnswersWithAnEmptyValueOrWithoutTheGameUrlReachTheListener() throws InterruptedException {
        launch();
        waitFor("login call", AppTestBase::signedIn);
        // An empty channel gives the path /c/login/.php. The server needs no channel, so a login
        // call still comes back, carrying an empty channel.
        GameConfig.CHANNEL_ID = "";
        platform.logout();
        waitFor("login with an empty channel", AppTestBase::signedIn);
        assertEquals(expectedLogin(), lastJavascript());

        // The server refuses a login without a gameid.
        GameConfig.GAMEID = "";
        platform.logout();
        waitFor("refused login", () -> log().contains("登录错误：登录失败"));
    }

    @Test
    public void failedLoginsReachOnErrorAndAreLogged() throws Exception {
        platform.account = null;
        launch();
        // Checked right after launch, without waitFor, so the failure must already be logged when
        // launch returns.
        assertTrue(log().contains("登录错误：登录失败"));

        platform.account = "player";
        // With the port closed the next login fails on the network. The finally block restarts the
        // server so that later tests still reach it.
        GameServer.stop();
        try {
            platform.logout();
            waitFor("network error", () -> log().contains("登录错误：网络错误"));
        } finally {
            GameServer.start();
        }

        GameConfig.APPID = "";
        platform.logout();
        // Again no waitFor: the config error must be logged by the time logout returns, and no uin
        // may be held afterwards.
        assertTrue(log().contains("登录错误：初始化配置错误"));
        assertNull(platform.getLoginUin());
    }
}
