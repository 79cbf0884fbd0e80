/*
 * Gives every RecyclerView item the same padding on all four sides.
 */
package com.yg.shop.bean.view.m;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距：每个条目四周各留 space / 2，相邻条目之间合计 space。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Integer division drops an odd remainder: space 15 gives 7 per side, so neighbours end up
        // 14 apart, and the list's outer edges also get 7.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
