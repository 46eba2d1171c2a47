/*
 * Robolectric tests of MainActivity's game WebView: how it is set up, its JavaScript bridge, how
 * its WebViewClient routes links and SSL errors, and how it answers mini game resources from local
 * assets. Each test launches through AppTestBase and reaches the WebView through the static
 * MainActivity.webview_game and ShadowWebView.
 */
package com.demo.dhyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.Launcher;

public class GamePageTest extends AppTestBase {
    @Test
    public void webViewIsSetUpAndLoadsTheGame() {
        MainActivity activity = launch();
        ShadowWebView web = shadowOf(MainActivity.webview_game);
        assertEquals(MainActivity._curUrl, web.getLastLoadedUrl());
        assertTrue(MainActivity.webview_game.getSettings().getJavaScriptEnabled());
        assertTrue(MainActivity.webview_game.getSettings().getDomStorageEnabled());
        // The activity itself is registered as java_api, so page script calls JSReady and
        // CreateRoleTime directly on it.
        assertEquals(activity, web.getJavascriptInterface("java_api"));
        assertNotNull(web.getWebChromeClient());
        // Called directly, as page script would; each call logs under TAG.
        activity.JSReady();
        activity.CreateRoleTime("12");
        assertTrue(log().contains("JSReady"));
        assertTrue(log().contains("CreateRoleTime:12"));
    }

    @Test
    public void gameLinksStayOtherLinksLeaveAndSslErrorsCancel() {
        MainActivity activity = launch();
        WebView web = MainActivity.webview_game;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String gameLink = "https://game-cdn.example/relc_lc2/ver/fangzhi/notice.html";
        // True means the client handles the link itself; this game link is loaded into the same
        // WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, gameLink));
        assertEquals(gameLink, shadowOf(web).getLastLoadedUrl());

        String otherLink = "https://news.example/article";
        // Also true: this link goes out as an ACTION_VIEW intent instead of loading in place.
        assertTrue(client.shouldOverrideUrlLoading(web, otherLink));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(otherLink, view.getDataString());
        // An unchanged last URL shows the other link never loaded in the WebView.
        assertEquals(gameLink, shadowOf(web).getLastLoadedUrl());

        // With no app to open it, the link is logged and dropped.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws when no activity matches, and the client
        // must still consume the link.
        assertTrue(client.shouldOverrideUrlLoading(web, otherLink));
        // The message is a fixed Chinese prefix followed by the link.
        assertTrue(log().contains("无法打开链接：" + otherLink));

        // A one-element array so the anonymous handler can record the call.
        final boolean[] cancelled = {false};
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, gameLink));
        // The client cancels rather than proceeds, so the page is not loaded over the untrusted
        // connection.
        assertTrue(cancelled[0]);
    }

    @Test
    public void miniGameResourcesComeFromTheLocalCopy() throws IOException {
        launch();
        WebView web = MainActivity.webview_game;
        WebViewClient client = shadowOf(web).getWebViewClient();
        String local = "https://game-cdn.example/mini/index.html";
        // Both overloads, the plain URL and the request form from Launcher.request, must give the
        // same answer.
        for (WebResourceResponse response : new WebResourceResponse[] {client.shouldInterceptRequest(web, local),
                client.shouldInterceptRequest(web, Launcher.request(local))}) {
            // text/html is guessed from the .html name of /mini/index.html.
            assertEquals("text/html", response.getMimeType());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            response.getData().transferTo(body);
            assertTrue(body.toString("UTF-8").contains("<title>mini game</title>"));
        }
        String remote = "https://game-cdn.example/mini/none.png";
        // none.png has no local copy, so null tells the WebView to fetch it itself.
        assertNull(client.shouldInterceptRequest(web, remote));
        assertNull(client.shouldInterceptRequest(web, Launcher.request(remote)));
    }
}
