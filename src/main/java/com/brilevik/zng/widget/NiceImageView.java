/*
 * Draws the image clipped to a rounded rectangle the size of the view, with one radius for all
 * four corners; a radius of 0 or less draws the image unclipped.
 */
package com.brilevik.zng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Rounded ImageView: clips the drawn image to a rounded rectangle. The radius is 0 (square) until
 * {@link #setCornerRadius(int)} is called.
 */
public class NiceImageView extends AppCompatImageView {

    /** 圆角半径（px） */
    private int mCornerRadius;

    /**
     * The path and rect are reused on every draw so that onDraw allocates nothing.
     */
    private final Path mClipPath = new Path();
    private final RectF mClipRect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置四个角的圆角半径（px）
     */
    public void setCornerRadius(int cornerRadius) {
        mCornerRadius = cornerRadius;
        // invalidate schedules a redraw so the new radius shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The rectangle is rebuilt on each draw so it follows size changes.
        mClipRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mClipRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // save and restoreToCount confine the clip to the image, so later drawing on the same
        // canvas is not clipped.
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
