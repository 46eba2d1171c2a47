/*
 * These Robolectric tests cover the activation report that a launch sends to GameServer. A report
 * that GameServer accepts sets the MvUtil flag isFristInstall, and that flag keeps later launches
 * from reporting again. The device id is the OAID when one exists; otherwise it is a UUID that
 * SpUtil saves, and that UUID survives a failed report. The tests also check UploadUtil.getIMEI
 * and SpUtil's first-run flag.
 */
package com.demo.dhyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.demo.dhyx.util.SpUtil;
import com.demo.dhyx.util.UploadUtil;
import com.device.oaid.IdentifierService;
import com.renribex.sdkcommunication.MvUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.GameServer;

public class ActivationTest extends AppTestBase {
    private static final String REPORT = "/receive/reportactivation.php";

    @Test
    public void activationIsReportedOnceAcrossLaunches() throws InterruptedException {
        launch();
        // The flag is set only after GameServer has answered, as the failed-report test below
        // shows.
        waitFor("activation report", () -> MvUtil.getBoolean(RuntimeEnvironment.getApplication(), "isFristInstall"));
        assertEquals(1, requests(REPORT).size());
        assertTrue(requests(REPORT).get(0).contains(" appid=474&channelid=flamingo&subchid=&deviceid="));
        // Second launch of the same app data; settle gives its threads time, and a count still at
        // 1 shows the flag stopped a second report.
        launch();
        settle();
        assertEquals(1, requests(REPORT).size());
    }

    @Test
    public void deviceIdIsTheOaid() throws InterruptedException {
        // Set before launch so the activation reads it.
        IdentifierService.oaid = "oaid-7f3e";
        launch();
        waitFor("activation report", () -> requests(REPORT).size() == 1);
        assertTrue(requests(REPORT).get(0).contains("&deviceid=oaid-7f3e&imei=oaid-7f3e&"));
    }

    @Test
    public void withoutOaidASavedUuidIsSentAgainAfterAFailedReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stopping the server makes the first report fail; finally restarts it even if launch
        // throws, so later steps and tests have a server.
        GameServer.stop();
        try {
            launch();
            settle();
        } finally {
            GameServer.start();
        }
        String uuid = SpUtil.getUuid(app);
        // A UUID string is 36 characters long, so an id was generated and saved even though the
        // report failed.
        assertEquals(36, uuid.length());
        assertFalse(MvUtil.getBoolean(app, "isFristInstall"));

        launch();
        waitFor("activation report", () -> MvUtil.getBoolean(app, "isFristInstall"));
        // The second launch sends the saved UUID rather than a new one.
        assertTrue(requests(REPORT).get(0).contains("&deviceid=" + uuid + "&imei=" + uuid + "&"));
    }

    @Test
    public void imeiIsTheDeviceIdOrEmptyAndFirstRunFlagHolds() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("867530912345678");
        assertEquals("867530912345678", UploadUtil.getIMEI(app));
        // Without the phone-state permission getIMEI answers an empty string.
        telephony.setReadPhoneStatePermission(false);
        assertEquals("", UploadUtil.getIMEI(app));

        // A fresh preferences file reads as first run.
        assertTrue(SpUtil.getFrist(app));
        SpUtil.putFrist(app, false);
        assertFalse(SpUtil.getFrist(app));
    }
}
