/*
 * Base for custom views that inflate a layout named by the subclass, add it as a child, and expose
 * it as mView.
 */
package com.yg.shop.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseYGView extends RelativeLayout {
    protected View mView;

    public BaseYGView(Context context) {
        this(context, null);
    }

    public BaseYGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is always inflated into mView.
     */
    public BaseYGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getlayoutId runs inside the superclass constructor, before subclass fields are set, so
        // it must not depend on them.
        mView = LayoutInflater.from(context).inflate(getlayoutId(), null);
        addView(mView);
    }

    /**
     * Nothing here calls it, so each subclass decides when it runs.
     */
    protected abstract void initView();

    protected abstract int getlayoutId();

}
