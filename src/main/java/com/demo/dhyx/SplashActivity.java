/*
 * When the SDK splash stops, opens MainActivity and finishes this activity so it leaves the back
 * stack.
 */
package com.demo.dhyx;

import android.content.Intent;

import gank.com.andriodgamesdk.GankSplashActivity;

public class SplashActivity extends GankSplashActivity {
    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
