/*
 * Sixty flakes live in one fixed array and are reused, never replaced. onSizeChanged gives each
 * flake a column, size and speed through place, then a random height. Every onDraw moves each
 * flake down by its speed, sends any that passed the bottom back to the top through place, draws
 * it, and posts the next frame.
 */
package com.demo.dhyx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The snow over the loading screen. Flakes of random size, place and speed fall, and each starts
 * again at the top once it leaves the bottom. The view redraws itself while it is shown.
 */
public class SnowView extends View
{
    private static final int FLAKE_COUNT = 60;
    /**
     * Milliseconds between frames for postInvalidateDelayed: 30 ms gives about 33 frames a second,
     * so a flake with speed 4 falls about 133 pixels a second.
     */
    private static final long FRAME_TIME = 30;

    private final RandomGenerator random = new RandomGenerator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Flake[] flakes = new Flake[FLAKE_COUNT];

    private static class Flake
    {
        float x;
        float y;
        float radius;
        float speed;
    }

    public SnowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < FLAKE_COUNT; ++i) {
            flakes[i] = new Flake();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        for (Flake flake : flakes) {
            place(flake, w);
            // Overrides the y of 0 that place just set, so the first frame shows flakes spread
            // over the whole height rather than in one row at the top.
            flake.y = random.getRandom((float) h);
        }
    }

    private void place(Flake flake, int width)
    {
        flake.x = random.getRandom((float) width);
        flake.y = 0;
        flake.radius = random.getRandom(2f, 6f);
        flake.speed = random.getRandom(2f, 8f);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            flake.y += flake.speed;
            // Checked after the move, so a recycled flake is drawn at the top in this same frame.
            if (flake.y > getHeight()) {
                place(flake, getWidth());
            }
            canvas.drawCircle(flake.x, flake.y, flake.radius, paint);
        }
        // Only a visible view posts its next frame, so the animation stops while the view is
        // hidden.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME_TIME);
        }
    }
}
