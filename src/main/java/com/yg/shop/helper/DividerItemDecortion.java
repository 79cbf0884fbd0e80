/*
 * Gives each RecyclerView item 15 pixels of space above it and 5 on each side, with no space
 * below. The draw overrides only call the base class, so nothing is painted in the gaps.
 */
package com.yg.shop.helper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecortion extends RecyclerView.ItemDecoration {
  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
    outRect.top = 15;
    outRect.left = 5;
    outRect.right = 5;
  }
}
