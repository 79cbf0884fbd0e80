/*
 * Shows the three guide images in a ViewPager and reveals the start button only on the last page.
 * The PagerAdapter creates a full-size ImageView for each position and removes it when the pager
 * discards it. Each page change calls updateButton, and the initial call sets the button for
 * whichever page is current when init runs.
 */
package com.yg.shop.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yg.shop.R;

/**
 * First-launch guide: a few swipeable pages; the start button (shown on the last page) opens the
 * main screen. Fields and jumpActivity are bound by GuideActivity_ViewBinding.
 */
public class GuideActivity extends BaseActivity {

    /**
     * The page count and the last-page check in updateButton both come from this array's length.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    /**
     * Left package-private so the generated binding can assign them before init uses them.
     */
    ViewPager mViewPager;
    Button mBtnStart;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(PAGES[position]);
                // The image fills the page because both the view's layout params and FIT_XY
                // stretch it to the container.
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key is the ImageView added in instantiateItem, so removing it undoes exactly
                // that page.
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButton(position);
            }
        });
        // Pages past the last never happen, so for three pages the button shows only at position
        // 2.
        updateButton(mViewPager.getCurrentItem());
    }

    private void updateButton(int position) {
        mBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    /** Bound to btn_start. */
    public void jumpActivity(View view) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing means Back from the main screen does not return to the guide.
        finish();
    }
}
