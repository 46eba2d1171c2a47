/*
 * Subclasses implement onSplashStop. onCreate shows a solid-colour view and schedules onSplashStop
 * SPLASH_TIME later. The splash never finishes itself, so the subclass decides whether to call
 * finish.
 */
package gank.com.andriodgamesdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * Shows the splash, then calls onSplashStop, where the app opens its game screen.
 */
public abstract class GankSplashActivity extends Activity {
    /**
     * How long the splash stays, in milliseconds.
     */
    public static final long SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder art: the splash is one solid colour.
        View splash = new View(this);
        splash.setBackgroundColor(Color.rgb(0x2E, 0x4A, 0x7A));
        setContentView(splash);
        // A Handler built with no arguments uses the current thread's looper, which in onCreate is
        // the main one, so onSplashStop runs on the UI thread 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashStop();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashStop();
}
