/*
 * A lazily made singleton that needs init with a Context before doLoadRes can answer; until then
 * every lookup returns null. doLoadRes uses only the URL's path, so the host and query play no
 * part.
 */
package com.hotgame.lib.minigame;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Answers the mini game's resources from the local copy the app holds under assets/minigame/,
 * found by the URL's path, so the WebView need not fetch them.
 */
public class MiniGameLib {
    private static final String DIR = "minigame";
    private static volatile MiniGameLib mInstance;
    private AssetManager mAssets;

    private MiniGameLib() {
    }

    public static MiniGameLib getInstance() {
        // Double-checked locking over the volatile field: only one instance is ever built, and the
        // lock is taken only while none exists yet.
        if (mInstance == null) {
            synchronized (MiniGameLib.class) {
                if (mInstance == null) {
                    mInstance = new MiniGameLib();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mAssets = context.getAssets();
    }

    /**
     * The local copy of the resource at url, or null when the app holds none, so the WebView
     * fetches it as usual.
     */
    public WebResourceResponse doLoadRes(WebView view, String url) {
        String path = Uri.parse(url).getPath();
        if (mAssets == null || path == null) {
            return null;
        }
        try {
            return new WebResourceResponse(URLConnection.guessContentTypeFromName(path), "UTF-8",
                    mAssets.open(DIR + path));
        } catch (IOException e) {
            return null;
        }
    }
}
