/*
 * Pages through the guide images and shows the finish button only on the last page. The button
 * opens the login screen and closes the guide.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.ui.adapter.GuidePagerAdapter;

import butterknife.BindView;

/**
 * Guide pages: shown on the first run; its last page leads to the login.
 */
public final class GuideActivity extends MyActivity {

    @BindView(R.id.vp_guide_pager)
    ViewPager mViewPager;
    @BindView(R.id.btn_guide_complete)
    View mCompleteView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GuideActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages the button shows only at position 2. ViewPager does not report the
                // first page here, so on launch the button keeps the visibility set in the layout.
                mCompleteView.setVisibility(position == adapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        mCompleteView.setOnClickListener(v -> {
            LoginActivity.start(this);
            // Finishing removes the guide from the back stack, so Back on the login screen does
            // not return to it.
            finish();
        });
    }

    @Override
    protected void initData() {
    }
}
