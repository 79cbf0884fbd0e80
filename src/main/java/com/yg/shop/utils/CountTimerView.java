/*
 * Runs a countdown on a text view. Each tick disables the view and shows the whole seconds left.
 * When the countdown finishes, the view is re-enabled and shows an end string resource. The
 * shorter constructors use 61 seconds with one-second ticks.
 */
package com.yg.shop.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.yg.shop.R;

public class CountTimerView extends CountDownTimer {
    /**
     * Truncating division turns a first tick near 60990 ms left into 60 seconds.
     */
    public static final int TIME_COUNT = 61000;

    private TextView btn;
    private int endStrRid;

    public CountTimerView(long millisInFuture, long countDownInterval, TextView btn, int endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public CountTimerView(TextView btn, int endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    public CountTimerView(TextView btn) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        // Without an end string argument, the view falls back to the app's code_end text.
        this.endStrRid = R.string.code_end;
    }

    @Override
    public void onFinish() {
        btn.setText(endStrRid);
        btn.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        btn.setText(millisUntilFinished / 1000 + " 秒后可重新发送");
    }
}
