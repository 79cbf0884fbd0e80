/*
 * Puts a RecyclerView inside a SwipeRefreshLayout and connects both to a BaseQuickAdapter.
 * Pull-to-refresh and reaching the end of the list are each sent to one RefreshListener. A caller
 * sets the listener and then an adapter, through setAdapter for a single-column list or
 * setAdapterHome for a two-column grid. After each load it calls setLoadMore to stop the refresh
 * spinner and say whether more pages exist. setLoadMore, isLoadMore and a refresh gesture all use
 * the adapter, so one of the two setters must run first.
 */
package com.yg.shop.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.yg.shop.R;

public class YGRecyclerView extends RelativeLayout {
    private Context mContext;
    public RecyclerView rv_list;
    SwipeRefreshLayout swipeLayout;
    /**
     * Optional; refresh and load-more still work without it but notify no one.
     */
    private RefreshListener mRefreshListener;
    /**
     * Set by either setter and null before that.
     */
    BaseQuickAdapter mAdapter;

    public YGRecyclerView(Context context) {
        this(context, null);
    }

    public YGRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_yg_recyclerview, null);
        addView(view);
        initView(view);
    }

    protected void initView(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        rv_list = view.findViewById(R.id.rv_list);
    }

    private void initRefreshLayout() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs, so a page load cannot start
                // during it; setLoadMore switches it back on.
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Vertical list variant; sets the adapter and then the layout manager before wiring load-more
     * and refresh.
     */
    public void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setAnimationEnable(true);
        rv_list.setAdapter(mAdapter);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        initLoadMore();
        initRefreshLayout();
    }

    public void setAdapterHome(BaseQuickAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setAnimationEnable(true);
        // Two items per row for the grid layout.
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 2));
        rv_list.setAdapter(mAdapter);
        initLoadMore();
        initRefreshLayout();
    }

    private void initLoadMore() {
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mRefreshListener != null) {
                    mRefreshListener.onLoadMore();
                }
            }
        });
        // Load-more fires by itself once the list scrolls to its end.
        mAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当数据不满一页时，不打开上拉加载
        mAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    public void setLoadMore(boolean isCanLoad) {
        // Stops any refresh spinner either way; pass false after the last page so no further
        // load-more fires.
        swipeLayout.setRefreshing(false);
        mAdapter.getLoadMoreModule().setEnableLoadMore(isCanLoad);
    }

    public boolean isLoadMore() {
        return mAdapter.getLoadMoreModule().isEnableLoadMore();
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * onRefresh comes from the pull gesture and onLoadMore from reaching the list end.
     */
    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
