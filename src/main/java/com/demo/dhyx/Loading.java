/*
 * Drives the loading screen shown over the game WebView. Init binds the snow, image, text and
 * progress-bar views from MainActivity's layout, then starts a repeating 50 ms Timer. The first
 * tick finds the bar hidden and posts a call back into MainActivity that shows the bar and loads
 * the game page again. Later ticks step the bar by one and refresh the dot text. When the bar
 * passes its maximum, or the page calls EnterGame, Hide cancels the timer and hides every view.
 * All fields are static, so any Loading instance shares one activity and one set of views.
 */
package com.demo.dhyx;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Loading
{
    /**
     * Set by Init before the timer starts; the tick reaches EnterGame, InitLoadingEx and InitWeb
     * through it.
     */
    public static MainActivity _mainActivity = null;

    //下雪特效
    public static SnowView _snow = null;
    //背景
    public static ImageView _imageView = null;
    //角色
    public static ImageView _imageView2 = null;
    //进度条文字
    public static TextView _textView = null;
    //进度条点点
    public static TextView _textView2 = null;
    //进度条
    public static ProgressBar _progressbar = null;
    /**
     * Starts at 3, is reset to 0 by InitLoadingEx and rises by one each time a tick finds the bar
     * full.
     */
    public static int _phase = 3;

    ///////////////////////////////////////////////////////////////////////////
    // 初始化加载画面
    ///////////////////////////////////////////////////////////////////////////
    public void Init(MainActivity inst)
    {
        _mainActivity = inst;
        InitLoading();
    }

    /**
     * Needs _mainActivity set first. Looks up the views, shows all but the bar, then schedules the
     * task 50 ms from now and every 50 ms after, on the Timer's own thread. Scheduling the same
     * TimerTask a second time makes Timer throw IllegalStateException, so this must run only once
     * per Loading.
     */
    public void InitLoading()
    {
        _snow = _mainActivity.findViewById(R.id.snow);
        _progressbar = _mainActivity.findViewById(R.id.progressBar);
        _imageView = _mainActivity.findViewById(R.id.imageView);
        _textView = _mainActivity.findViewById(R.id.textView);
        _textView2 = _mainActivity.findViewById(R.id.textView2);
        _imageView2 = _mainActivity.findViewById(R.id.imageView2);

        //显示
        _snow.setVisibility(View.VISIBLE);
        // The bar starts hidden on purpose: the first timer tick takes that as the cue to call
        // InitLoadingEx and InitWeb.
        _progressbar.setVisibility(View.INVISIBLE);
        _imageView.setVisibility(View.VISIBLE);
        _imageView2.setVisibility(View.VISIBLE);
        _textView.setVisibility(View.VISIBLE);
        _textView2.setVisibility(View.VISIBLE);

        //启动进度条定时器
        timer.schedule(task, 50, 50);
    }

    /**
     * Runs from the tick's posted Runnable. Showing the bar moves later ticks from the reload
     * branch to the progress branch, and setProgress(0) makes the fill start from empty.
     */
    public void InitLoadingEx()
    {
        _phase = 0;
        _progressbar.setVisibility(View.VISIBLE);
        _progressbar.setProgress(0);
        _textView.setText("进入游戏中");
    }

    /**
     * The views are hidden inside a posted Runnable, so the change runs on mHandler's thread
     * rather than the caller's. EnterGame can arrive from page scripts as well as from the timer.
     */
    public void Hide()
    {
        // Both the full bar and the game's own EnterGame call end up here; a cancelled timer
        // stays cancelled.
        timer.cancel();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                _snow.setVisibility(View.INVISIBLE);
                _progressbar.setVisibility(View.INVISIBLE);
                _imageView.setVisibility(View.INVISIBLE);
                _imageView2.setVisibility(View.INVISIBLE);
                _textView.setVisibility(View.INVISIBLE);
                _textView2.setVisibility(View.INVISIBLE);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 进度条
    ///////////////////////////////////////////////////////////////////////////
    private Handler mHandler = new Handler();
    /**
     * The Loading object creates this Timer with itself; MainActivity keeps a single static
     * Loading, so the process has one such timer.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask()
    {
        @Override
        public void run()
        {
            int num = _progressbar.getProgress();
            // While the bar is hidden, each tick posts InitLoadingEx and InitWeb instead of moving
            // the bar; the first of these posts to run does them.
            if (_progressbar.getVisibility() == View.VISIBLE) {
                // Example with a max of 100: one step per 50 ms tick, and the tick after progress
                // reaches 100 (about 5 s in) resets it to 0, raises _phase and calls EnterGame,
                // which hides the screen.
                if (_progressbar.getMax() <= num) {
                    ++_phase;
                    num = 0;
                    _mainActivity.EnterGame();
                } else {
                    ++num;
                }
                _progressbar.setProgress(num);

                // The posted Runnable reads the progress again, so the dots follow whatever value
                // the bar holds when it runs.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int num = _progressbar.getProgress();
                        // Remainders 1 to 5 give that many dots and 0 gives six. Progress 7 shows
                        // one dot and 12 shows six, so the text cycles every 6 ticks.
                        int dotStep = num % 6;
                        if (dotStep == 1) {
                            _textView2.setText(".");
                        } else if (dotStep == 2) {
                            _textView2.setText("..");
                        } else if (dotStep == 3) {
                            _textView2.setText("...");
                        } else if (dotStep == 4) {
                            _textView2.setText("....");
                        } else if (dotStep == 5) {
                            _textView2.setText(".....");
                        } else if (dotStep == 0) {
                            _textView2.setText("......");
                        }
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ticks may queue several of these before the first one runs; only that
                        // one, which shows the bar, loads _curUrl again (after the load in
                        // onCreate).
                        if (_progressbar.getVisibility() != View.VISIBLE) {
                            _mainActivity.InitLoadingEx();
                            _mainActivity.InitWeb();
                        }
                    }
                });
            }
        }
    };
}
