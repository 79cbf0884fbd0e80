/*
 * Binds the search activity's recycler view by id, under the decor view or a given root, and nulls
 * it again in unbind.
 */
package com.yg.shop.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;
import com.yg.shop.base.view.YGRecyclerView;

public final class HomeGoodsSerchActivity_ViewBinding implements Unbinder {
  private HomeGoodsSerchActivity target;

  @UiThread
  public HomeGoodsSerchActivity_ViewBinding(HomeGoodsSerchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeGoodsSerchActivity_ViewBinding(HomeGoodsSerchActivity target, View source) {
    this.target = target;

    // This is an optional lookup: if the layout has no view with this id, the field is left null
    // instead of failing, so code that uses mRecyclerView must allow for null.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", YGRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeGoodsSerchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
