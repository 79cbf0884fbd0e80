/*
 * A Dialog with fixed content, an optional title and one submit button. The title can be set
 * before or after onCreate: setTitle stores it and pushes it to the view only once titleView
 * exists, and onCreate calls showTitle for any value stored earlier. Touches outside the dialog do
 * not close it.
 */
package com.yg.shop.bean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yg.shop.R;

/**
 * 提示对话框：标题（可选）、内容和“确定”按钮。点击“确定”回调 OnCloseListener.onClick(dialog, true)，
 * 由回调决定是否关闭；没有回调时直接关闭。
 */
public class CommonDialog extends Dialog {

    private final String content;
    private final OnCloseListener listener;
    private String title;

    /**
     * Null until onCreate runs; setTitle checks it so that a title set earlier is applied by
     * onCreate instead.
     */
    private TextView titleView;

    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /** 设置标题，返回自身便于链式调用 */
    public CommonDialog setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            showTitle();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.dialog_title);
        TextView contentView = findViewById(R.id.dialog_content);
        contentView.setText(content);
        showTitle();
        findViewById(R.id.dialog_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener attached, the dialog stays open until the listener dismisses it;
                // confirm is always true because this is the only button.
                if (listener != null) {
                    listener.onClick(CommonDialog.this, true);
                } else {
                    dismiss();
                }
            }
        });
    }

    private void showTitle() {
        // A null or empty title hides the view, so setTitle(null) after creation removes a title
        // shown earlier.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implementers receive the dialog itself so they can dismiss it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
