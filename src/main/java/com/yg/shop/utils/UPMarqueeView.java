/*
 * Extends ViewFlipper with a fixed pair of vertical slide animations set up in the constructor, a
 * setViews that rebuilds the children and wires each one's click to the listener, and a callback
 * after every slide-in. The listener field is read when a click or an animation end happens, not
 * when views are added, so it may be set before or after setViews. Flipping runs only while more
 * than one item is present.
 */
package com.yg.shop.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的公告栏：setViews 放入若干条目，按 flipInterval 自下而上轮播；
 * 点击条目回调 OnItemClickListener.onItemClick，每次切换完成回调 onAnimationListener。
 */
public class UPMarqueeView extends ViewFlipper {

    /**
     * Duration in milliseconds shared by the in and out animations, so each outgoing item leaves
     * exactly while the next one arrives.
     */
    private static final int ANIM_DURATION = 500;

    /**
     * One listener for both clicks and slide-in ends; null silences both.
     */
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Y runs from one own height below (1) to rest (0), so the incoming item rises into place
        // from the bottom edge.
        Animation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a slide-in the current child is the item just shown, so its tag and view
                // are the ones reported.
                View current = getCurrentView();
                if (onItemClickListener != null && current != null) {
                    onItemClickListener.onAnimationListener(current.getTag(), current);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Y runs from rest (0) to one own height above (-1), so the leaving item exits through the
        // top while the new one enters from below.
        Animation out = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        // Setting both here makes every flip, timed or manual, use this pair.
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 替换全部条目；多于一条时开始轮播。
     */
    public void setViews(final List<View> views) {
        // Flipping stops before the children are removed so the timer never advances through a
        // list being replaced.
        stopFlipping();
        removeAllViews();
        // A null or empty list leaves the flipper stopped and childless.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            // Copied into a final local so each click reports its own index, e.g. the third view
            // always reports 2.
            final int position = i;
            final View view = views.get(i);
            // This replaces any click listener the caller had already set on the view.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
            addView(view);
        }
        // A single item stays still; with two or more, flipping wraps from the last back to the
        // first.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks run on the UI thread, one from a click and one from the end of the
     * in-animation.
     */
    public interface OnItemClickListener {
        /** 点击第 position 条 */
        void onItemClick(int position, View view);

        /** 切换到 view 的动画完成，tag 为该条目的 tag */
        void onAnimationListener(Object tag, View view);
    }
}
