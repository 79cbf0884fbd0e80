package com.yg.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.R;
import com.yg.shop.widget.EnjoyshopToolBar;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.tab_layout, "field 'mTablayout'", TabLayout.class);
    target.mTxtSummary = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.txt_summary, "field 'mTxtSummary'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.recycler_view, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.refresh_layout, "field 'mRefreshLayout'", MaterialRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", EnjoyshopToolBar.class);
    target.mLlSummary = Utils.findRequiredViewAsType(source, com.yg.shop.R.id.ll_summary, "field 'mLlSummary'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mTxtSummary = null;
    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mLlSummary = null;
  }
}
