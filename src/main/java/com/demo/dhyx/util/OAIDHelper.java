/*
 * getDeviceIds asks IdentifierService synchronously and calls the updater on the calling thread. A
 * null or empty OAID ends the call silently, so the updater may never be called.
 */
package com.demo.dhyx.util;

import android.content.Context;
import android.text.TextUtils;

import com.device.oaid.IdentifierService;

/**
 * Asks the device's identifier service for its OAID and reports it when the service has one.
 */
public class OAIDHelper {
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater mAppIdsUpdater;

    public OAIDHelper(AppIdsUpdater appIdsUpdater) {
        mAppIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        String oaid = IdentifierService.getOAID(context);
        if (!TextUtils.isEmpty(oaid)) {
            mAppIdsUpdater.OnIdsAvalid(oaid);
        }
    }
}
