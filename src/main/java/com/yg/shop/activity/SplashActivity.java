package com.yg.shop.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yg.shop.R;
import com.yg.shop.utils.PreferencesUtils;

/**
 * Launch screen: counts down a few seconds in tv_time (a tap on ll_time skips the wait), then
 * opens the guide on the first launch and the main screen afterwards, and finishes.
 * Fields and onClick are bound by SplashActivity_ViewBinding through ButterKnife.bind in
 * BaseActivity.onCreate.
 */
public class SplashActivity extends BaseActivity {

    /** Preferences key set once the guide has been opened. */
    static final String KEY_GUIDE_SHOWN = "guide_shown";

    private static final int COUNT_SECONDS = 3;

    TextView mTvTime;

    private CountDownTimer mTimer;
    private boolean mJumped;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        mTvTime.setText(timeText(COUNT_SECONDS));
        // One extra tick's worth keeps the first onTick at COUNT_SECONDS after integer division.
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvTime != null) {
                    mTvTime.setText(timeText((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                jump();
            }
        };
        mTimer.start();
    }

    private static String timeText(int seconds) {
        return "跳过 " + seconds + "s";
    }

    /** Bound to ll_time: skips the rest of the countdown. */
    public void onClick(View view) {
        jump();
    }

    private void jump() {
        if (mJumped) {
            return;
        }
        mJumped = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (TextUtils.isEmpty(PreferencesUtils.getString(this, KEY_GUIDE_SHOWN))) {
            PreferencesUtils.putString(this, KEY_GUIDE_SHOWN, "1");
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
