/*
 * Shows one spot's detail screen. initView sets up the nearby-spots list and the expand button.
 * initData then fires two independent GET requests, keyed by the "id" and "Quid" intent extras.
 * The first fills the picture, title and HTML introduction. The second fills the nearby list.
 * Neither request waits for the other, so either part of the screen can fill first.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetSpotByIdApi;
import com.brilevik.zng.http.response.GetBannerByIdApi;
import com.brilevik.zng.http.response.GetBannerByIdBean;
import com.brilevik.zng.http.response.SpotByIdBean;
import com.brilevik.zng.ui.adapter.NearPosAdapter;

public class ShanPointDetailActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    /**
     * True means the introduction is clamped and the next click expands it; onClick flips it on
     * every press, and it starts true, so the first press expands.
     */
    private boolean isMore = true;

    private NearPosAdapter nearPosAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shan_point_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        nearPosAdapter = new NearPosAdapter(this);
        // A tap opens another instance of this screen for the tapped spot's id and forwards this
        // screen's own Quid, so the new screen loads the same nearby list; the position must lie
        // within the adapter's data for getItem to return an item.
        nearPosAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(this, ShanPointDetailActivity.class);
            intent.putExtra("id", nearPosAdapter.getItem(position).getId());
            intent.putExtra("Quid", getIntent().getIntExtra("Quid",0));
            startActivity(intent);
        });
        recyclerView.setAdapter(nearPosAdapter);

        setOnClickListener(R.id.btn_more);
    }

    @Override
    protected void initData() {
        // A missing extra defaults to 0, and that 0 is sent as the id as it is.
        EasyHttp.get(this)
                .api(new GetSpotByIdApi().setId(getIntent().getIntExtra("id", 0)))
                .request(new HttpCallback<HttpData<SpotByIdBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SpotByIdBean> data) {
                        // With a null payload the views keep whatever the layout gave them.
                        if (data.getData() != null) {
                            GlideApp.with(ShanPointDetailActivity.this)
                                    .load("http://mirror.example/picture" + data.getData().getImage())
                                    .into(image);
                            textAddress.setText(data.getData().getTitle());
                            // Html.fromHtml turns the introduction's markup into styled text
                            // rather than showing raw tags.
                            content.setText(Html.fromHtml(data.getData().getIntroduce()));
                        }
                    }
                });
        EasyHttp.get(this)
                .api(new GetBannerByIdApi().setId(getIntent().getIntExtra("Quid", 0)))
                .request(new HttpCallback<HttpData<GetBannerByIdBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetBannerByIdBean> data) {
                        // Replaces the whole nearby list with the spots of the banner named by
                        // "Quid", when there is such a banner.
                        if (data.getData() != null) {
                            nearPosAdapter.setData(data.getData().getSpots());
                        }
                    }
                });
    }

    /**
     * Only btn_more is registered in initView, so no view id check is made here.
     */
    @Override
    public void onClick(View v) {
        if (isMore) {
            // Clearing the ellipsis and lifting the line limit to Integer.MAX_VALUE shows every
            // line; the collapse branch restores six lines with an end ellipsis.
            content.setEllipsize(null);
            content.setMaxLines(Integer.MAX_VALUE);
            isMore = false;
            btnMore.setText("收起");
        } else {
            content.setEllipsize(TextUtils.TruncateAt.END);
            content.setMaxLines(6);
            isMore = true;
            btnMore.setText("展开更多");
        }
    }

    /**
     * Note the argument order: start(activity, 3, 12) opens spot 12 and fills its nearby list from
     * banner 3.
     */
    public final static void start(Activity activity,int quid, int id) {
        Intent intent = new Intent(activity, ShanPointDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("Quid", quid);
        activity.startActivity(intent);
    }
}
