/*
 * Checks that the game's role reports and payments reach the platform and the order server, and
 * that the back key's exit page passes its answers on. ROLE and ORDER are JSON templates. Their %s
 * slots take the role id, or the order id and the price. The pay tests wait for sign-in first,
 * because the recorded order carries the signed-in player's id as deviceid.
 */
package com.demo.dhyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.StandInGPApi;
import com.renribex.sdkcommunication.listener.SdkExitListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayExitTest extends AppTestBase {
    private static final String ROLE = "{\"serverID\":\"s1\",\"serverName\":\"一区\",\"roleName\":\"阿明\",\"roleID\":\"%s\",\"roleLevel\":\"12\"}";
    private static final String ORDER = "{\"orderID\":\"%s\",\"goodsName\":\"元宝\",\"rmb\":\"%s\",\"pid\":\"p6\",\"goodsDesc\":\"60元宝\"}";

    private MainActivity launchSignedIn() throws InterruptedException {
        MainActivity activity = launch();
        waitFor("login call", AppTestBase::signedIn);
        return activity;
    }

    @Test
    public void roleReportsReachThePlatform() {
        MainActivity activity = launch();
        activity.RegisterLog(String.format(ROLE, "r1"));
        activity.LoginLog(String.format(ROLE, "r1"));
        activity.LevelUpLog("{\"serverID\":\"s1\",\"serverName\":\"一区\",\"roleName\":\"阿明\",\"roleID\":\"r1\"}");
        // Three reports but only two player infos are expected, so the level-up call, which lacks
        // roleLevel, must add none.
        assertEquals(2, platform.playerInfos.size());
        GPSDKPlayerInfo created = platform.playerInfos.get(0);
        // The register report is expected as type 100 and the login report as type 101.
        assertEquals(100, created.mType);
        assertEquals("12", created.mGameLevel);
        assertEquals("r1", created.mPlayerId);
        assertEquals("阿明", created.mPlayerNickName);
        assertEquals("s1", created.mServerId);
        assertEquals("一区", created.mServerName);
        assertEquals(101, platform.playerInfos.get(1).mType);
    }

    @Test
    public void payRecordsTheOrderThenBuysAndReportsTheAnswer() throws InterruptedException {
        MainActivity activity = launchSignedIn();
        activity.RegisterLog(String.format(ROLE, "r1"));
        activity.pay(String.format(ORDER, "o1", "6"));
        // Before any setPayAnswer the purchase must end with code 3, after the order has been
        // recorded.
        waitFor("unpaid answer", () -> log().contains("支付失败:3,支付失败"));
        String order = requests("/BtCreateOrder.php").get(0);
        // For a price of 6 the expected getamount is 60.0, ten times the rmb. txid is the game's
        // order id and roleid the registered role.
        assertTrue(order, order.startsWith("pay.gamehub.example POST /BtCreateOrder.php amount=6&getamount=60.0"
                + "&wareid=p6&txid=o1&deviceid=player&appid=474&channelid=flamingo&roleid=r1&"));
        // stateCode 0 is the server's answer when every order field is present and non-empty.
        assertTrue(order.endsWith("-> {\"stateCode\":\"0\"}"));

        platform.setPayAnswer(StandInGPApi.PAY_CANCELLED);
        activity.pay(String.format(ORDER, "o2", "6"));
        waitFor("cancel answer", () -> log().contains("支付失败:2,支付取消"));
        platform.setPayAnswer(StandInGPApi.PAY_OK);
        activity.pay(String.format(ORDER, "o3", "6"));
        waitFor("paid answer", () -> log().contains("支付成功:"));
    }

    @Test
    public void refusedOrdersAndBadPricesBuyNothing() throws InterruptedException {
        MainActivity activity = launchSignedIn();
        activity.RegisterLog(String.format(ROLE, ""));
        activity.pay(String.format(ORDER, "o1", "6"));
        // The empty role id makes the order server answer "missing roleid", and that message must
        // reach the pay log under code 3.
        waitFor("refusal", () -> log().contains("支付失败:3,missing roleid"));

        activity.pay(String.format(ORDER, "o2", "6.5"));
        // A price of 6.5 must not reach the order server. After settling, the count stays at the
        // single order refused above.
        settle();
        assertEquals(1, requests("/BtCreateOrder.php").size());
    }

    @Test
    public void backShowsTheExitPageWhoseAnswersReachTheListener() {
        MainActivity activity = launch();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(page.isShowing());
        // The negative button cancels: the page closes and the activity keeps running.
        page.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isShowing());
        assertFalse(activity.isFinishing());

        final Context[] exited = {null};
        // Calls sdkExit directly with its own listener, so that the positive button on the page it
        // shows must hand this activity to onExit.
        com.renribex.sdkproxy.GameApi.getInstance().sdkExit(new SdkExitListener() {
            @Override
            public void onExit(Context context) {
                exited[0] = context;
            }

            @Override
            public void cancelExit() {
            }
        }, activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, exited[0]);
    }
}
