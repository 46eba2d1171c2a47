/*
 * Drives the loading screen's timer task by hand and checks what its six views show. The bar grows
 * one step per tick while the dot text cycles, and the tick after a full bar hides every view.
 * Each test launches through the shared base class. After every tick or call it idles the
 * Robolectric main looper, so posted view updates run before the assertions.
 */
package com.demo.dhyx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;

public class LoadingTest extends AppTestBase {
    /**
     * Indexed by progress modulo 6. Progress 1 expects one dot, progress 6 (6 % 6 = 0) expects
     * six, and progress 7 expects one again.
     */
    private static final String[] DOTS = {"......", ".", "..", "...", "....", "....."};

    private static void assertLoadingViews(int visibility) {
        for (View view : new View[] {Loading._snow, Loading._imageView, Loading._imageView2, Loading._textView,
                Loading._textView2, Loading._progressbar}) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    @Test
    public void barAppearsFillsAStepATickThenHidesTheLoadingScreen() throws InterruptedException {
        MainActivity activity = launch();
        Loading loading = MainActivity._loading;
        // The test gives the ticks itself, one by one, through the timer's own task.
        loading.timer.cancel();
        settle();
        // Depending on how far the screen got before the timer was cancelled, one tick may still
        // be needed before the views show.
        if (Loading._progressbar.getVisibility() != View.VISIBLE) {
            loading.task.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertLoadingViews(View.VISIBLE);
        assertEquals("进入游戏中", Loading._textView.getText().toString());
        // before runs from the bar's current value up to max - 1, so each pass expects exactly one
        // more step. Starting at 3 with a max of 10, it runs seven ticks and ends on 10.
        for (int before = Loading._progressbar.getProgress(); before < Loading._progressbar.getMax(); ++before) {
            loading.task.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, Loading._progressbar.getProgress());
            assertEquals(DOTS[(before + 1) % 6], Loading._textView2.getText().toString());
        }
        assertLoadingViews(View.VISIBLE);
        // One tick past a full bar must hide all six views.
        loading.task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoadingViews(View.INVISIBLE);
        // The game's own EnterGame call, after the full bar has hidden the screen.
        activity.EnterGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoadingViews(View.INVISIBLE);
    }

    @Test
    public void ticksQueuedWhileTheMainThreadIsBusyLoadTheGameOnceMore() throws InterruptedException {
        launch();
        // The main thread runs nothing while the timer ticks on.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The ticks held back by the sleep all run in this one idle. The log must then hold
        // exactly two InitWeb entries.
        assertEquals(2, log().stream().filter("InitWeb"::equals).count());
    }

    @Test
    public void enterGameFromJavascriptHidesTheLoadingScreen() {
        MainActivity activity = launch();
        activity.EnterGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoadingViews(View.INVISIBLE);
    }
}
