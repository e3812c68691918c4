/*
 * Draws a 1px line after each visible child of a RecyclerView and reserves that pixel through
 * getItemOffsets, so each line falls in a gap the layout has already left instead of over the next
 * child. The orientation is fixed in the constructor, and onDraw and getItemOffsets branch on it
 * the same way, so the drawn line and the reserved gap are always on the same side.
 */
package com.angcyo.oaschool.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.angcyo.oaschool.R;

/**
 * A 1px line after every child: under it for LinearLayoutManager.VERTICAL, to its right for any
 * other orientation (LinearLayoutManager.HORIZONTAL is 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of both the reserved gap and the drawn line, so changing it keeps the
     * two matched.
     */
    private static final int SIZE = 1;
    private Paint paint;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.adapter_divider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Margin and translationY are added so the line follows a child that is moving;
                // e.g. bottom 100, bottomMargin 4 and translationY 2.4 give top 100 + 4 + 2 = 106,
                // and the line covers 106 to 107.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + SIZE, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // The vertical line spans the parent's height inside its padding, just as the
                // horizontal one spans its width.
                c.drawRect(left, parent.getPaddingTop(), left + SIZE, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, SIZE);
        } else {
            outRect.set(0, 0, SIZE, 0);
        }
    }
}
