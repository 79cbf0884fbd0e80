/*
 * A popup menu whose three entries open goods screens, with the host activity dimmed while it
 * exists. The constructor inflates pop_home, wires each entry to start its screen and close the
 * popup, and the dismiss listener restores full window alpha. Tapping the popup's own view outside
 * the entries also closes it.
 */
package com.yg.shop.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.yg.shop.R;
import com.yg.shop.goods.GoodsFbTBActivity;
import com.yg.shop.info.view.UploadingGoodsActivity;

public class HomePopwindow extends PopupWindow {

    private View mView;
    private Activity mActivity;

    public HomePopwindow(Activity context) {
        super(context);
        // initView runs before mActivity is set; the click handlers read mActivity only when
        // tapped, and by then it has been assigned.
        initView(context);
        mActivity = context;
    }

    private void initView(final Activity context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_home, null);

        mView.findViewById(R.id.tv_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_4 starts GoodsFbTBActivity with argument 2 and tv_3 with argument 3; each
                // then closes the popup.
                GoodsFbTBActivity.start(mActivity,2);
                dismiss();

            }
        });

        mView.findViewById(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsFbTBActivity.start(mActivity,3);
                dismiss();

            }
        });

        mView.findViewById(R.id.tv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadingGoodsActivity.start(mActivity);
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // Outside touches dismiss the popup because it is focusable and outside-touchable and has
        // a background drawable.
        this.setOutsideTouchable(true);


        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Dimming happens when the popup is constructed, not when it is shown, so the activity
        // darkens as soon as an instance is created.
        backgroundAlpha(context, 0.5f);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(context, 1f);
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 dims it and 1 restores it.
        // FLAG_DIM_BEHIND is added on every call and never cleared here.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }


}
