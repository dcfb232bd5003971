/*
 * Shows a title bar and one button that opens the order detail for the UseRecordInfoBean passed to
 * start, then closes this screen.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.response.UseRecordInfoBean;

public class WaitStatusActivity extends MyActivity {

    /**
     * The bean travels as the "orderInfo" extra, which initData reads back under the same key.
     */
    public static final void start(Activity activity,UseRecordInfoBean bean) {
        Intent intent = new Intent(activity, WaitStatusActivity.class);
        intent.putExtra("orderInfo",bean);
        activity.startActivity(intent);
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_status;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this,titleBar);
    }

    @Override
    protected void initData() {
        // The listener is set in initData rather than initView.
        btnCommit.setOnClickListener(view -> {
            OrderDetailActivity.start(this,(UseRecordInfoBean)getIntent().getSerializableExtra("orderInfo"));
                    // Removes this screen, so going back from the order detail skips it.
                    finish();

        });
    }

}
