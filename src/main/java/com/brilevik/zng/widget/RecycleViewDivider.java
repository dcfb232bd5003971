/*
 * Draws dividers between RecyclerView items as an ItemDecoration. getItemOffsets reserves
 * mDividerHeight px below or to the right of each item, and onDraw paints into that gap. The paint
 * comes from either the theme's listDivider drawable or a solid-colour Paint, depending on which
 * constructor ran. Orientation names the line's direction rather than the list's, so a vertical
 * list takes HORIZONTAL.
 */
package com.brilevik.zng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List divider. orientation is the direction of the line: {@link LinearLayoutManager#HORIZONTAL}
 * draws a horizontal line under every row (for vertical lists), VERTICAL a vertical line to the
 * right of every item.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Only compared with LinearLayoutManager.HORIZONTAL; any other value gives vertical lines.
     */
    private final int mOrientation;
    /** 分割线高度（px） */
    private final int mDividerHeight;
    /** 主题的 listDivider，仅两参构造使用 */
    private Drawable mDivider;
    /** 纯色画笔，仅四参构造使用 */
    private Paint mPaint;

    /**
     * 使用主题中的 android:listDivider 作为分割线
     */
    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        // The attribute is read from the context's theme, so the divider follows that theme; the
        // TypedArray is recycled immediately after.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = array.getDrawable(0);
        array.recycle();
        int height = mDivider == null ? 0 : mDivider.getIntrinsicHeight();
        // A divider drawable without its own size (e.g. a plain colour) still shows as 1 px.
        mDividerHeight = height > 0 ? height : 1;
    }

    /**
     * 纯色分割线
     *
     * @param dividerHeight 分割线高度（px）
     * @param dividerColor  分割线颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, @ColorInt int dividerColor) {
        mOrientation = orientation;
        // The height is used as given; 0 reserves no space and draws nothing visible.
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Space is added below every item, the last one included, so the final row also gets a
            // line.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }
    }

    /**
     * 在每一行下方画横线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        // Lines span the list's width inside its padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are visited, so only rows that are laid out get a line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the item's bottom plus its margin, inside the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            drawRect(canvas, left, top, right, top + mDividerHeight);
        }
    }

    /**
     * 在每一项右侧画竖线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts at the item's right edge plus its margin, inside the gap reserved by
            // getItemOffsets.
            int left = child.getRight() + params.rightMargin;
            drawRect(canvas, left, top, left + mDividerHeight, bottom);
        }
    }

    private void drawRect(Canvas canvas, int left, int top, int right, int bottom) {
        // Each constructor sets only one of mDivider and mPaint. When the theme has no
        // listDivider, both stay null and nothing is drawn, though 1 px is still reserved.
        if (mDivider != null) {
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        } else if (mPaint != null) {
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
