/*
 * Binds the activity's optional recycler view field to a view looked up by id in a source view,
 * and clears that field again on unbind. The one-argument constructor uses the window's decor view
 * as the source.
 */
package com.yg.shop.info.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.yg.shop.base.view.YGRecyclerView;

public final class MineTBDetailActivity_ViewBinding implements Unbinder {
  private MineTBDetailActivity target;

  @UiThread
  public MineTBDetailActivity_ViewBinding(MineTBDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineTBDetailActivity_ViewBinding(MineTBDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", YGRecyclerView.class);
  }

  @Override
  public void unbind() {
    MineTBDetailActivity target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
