/*
 * Displays one order handed over in an Intent extra: start stores the bean under the "bean" key,
 * and initData reads it back to fill the text fields and the media list. initData fills the
 * adapter that initView creates, so initView has to run first or the setData call would have no
 * adapter to use. Tapping a media item opens it in an image screen or a video screen, chosen by
 * the item's type.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.response.PutadvertOrderListBean;
import com.brilevik.zng.ui.adapter.ImageRvAdapter;

public class PutadvertDetailActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.text_point)
    TextView textPoint;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_remake)
    TextView textRemark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PutadvertOrderListBean putadvertOrderListBean;
    private ImageRvAdapter imageRvAdapter;

    public static final void start(Activity activity, PutadvertOrderListBean bean) {
        Intent intent = new Intent(activity, PutadvertDetailActivity.class);
        // The bean travels as a Serializable extra under the key "bean", the same key initData
        // reads; renaming only one side would make initData receive null and leave every field
        // unfilled.
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_putadvert_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);

        imageRvAdapter = new ImageRvAdapter(this);

        imageRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Only type 0 opens as an image; every other type value goes to the video player, with
            // an empty string as its second argument.
            if (imageRvAdapter.getItem(position).getType() == 0) {
                ImageActivity.start(PutadvertDetailActivity.this, imageRvAdapter.getItem(position).getFile_path());
            } else {
                VideoPlayActivity.start(PutadvertDetailActivity.this, imageRvAdapter.getItem(position).getFile_path(), "");
            }
        });

        recyclerView.setAdapter(imageRvAdapter);
    }

    @Override
    protected void initData() {
        putadvertOrderListBean = (PutadvertOrderListBean) getIntent().getSerializableExtra("bean");
        // When the extra is missing, the cast yields null and the whole block is skipped, so each
        // view keeps its layout text and the media list stays empty.
        if (putadvertOrderListBean != null) {
            textPoint.setText(putadvertOrderListBean.getAddress());
            textTime.setText(putadvertOrderListBean.getCreateTime());
            textName.setText(putadvertOrderListBean.getName());
            textContent.setText(putadvertOrderListBean.getContent());
            textRemark.setText(putadvertOrderListBean.getRemark());
            imageRvAdapter.setData(putadvertOrderListBean.getFile());
        }


    }
}
