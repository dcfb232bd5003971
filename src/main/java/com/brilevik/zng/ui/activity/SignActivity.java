/*
 * Daily sign-in screen. signController posts a status request, and its reply sets the points text,
 * the seven day icons, the stored streak and whether the sign button is live. Pressing the button
 * makes sign post a request for the next day. On success, sign calls signController again, so the
 * screen shows the server's new state. userSignDays links the two requests: only the status reply
 * writes it, and sign reads it.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SignApi;
import com.brilevik.zng.http.request.SignControllerApi;
import com.brilevik.zng.http.response.SignControllerBean;
import com.brilevik.zng.ui.adapter.SignRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.image7)
    ImageView image7;
    @BindView(R.id.btn_sign)
    ImageView btnSign;
    @BindView(R.id.my_point)
    TextView myPoint;

    private SignRvAdapter signRvAdapter;

    /**
     * Day icons in order image1 to image7; setImage maps rule i to entry i, so at most seven rules
     * can be shown.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Streak from the last status reply; it is 0 until that reply arrives, so a sign before then
     * asks for day 1.
     */
    private int userSignDays;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        signRvAdapter = new SignRvAdapter(this);
        recyclerView.setAdapter(signRvAdapter);
        // The adding order fixes which icon each position of the rule list lights.
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);
        imageViews.add(image4);
        imageViews.add(image5);
        imageViews.add(image6);
        imageViews.add(image7);
        btnSign.setOnClickListener(this);
        setOnClickListener(R.id.btn_sign);
    }

    @Override
    protected void initData() {

        signController();
    }

    @Override
    public void onClick(View v) {
        // Only the sign button is handled; other clicks are ignored.
        if (v.getId()==R.id.btn_sign){
            sign();
        }
    }

    private void signController() {
        EasyHttp.post(this)
                .api(new SignControllerApi())
                .request(new HttpCallback<HttpData<SignControllerBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SignControllerBean> data) {
                        if (data.getData() != null) {
                            // Appending an empty string turns the value into text, so it does not
                            // go to the setText overload that takes a resource id.
                            myPoint.setText(data.getData().getPoint() + "");
                            setImage(data.getData().getSignRulesVoList());
                            userSignDays = data.getData().getUserSignDays();
                            // An isSign of 0 shows the active drawable and enables the button. Any
                            // other value shows the off drawable and disables it, which blocks a
                            // second sign until a later status says 0.
                            btnSign.setImageResource(data.getData().getIsSign() == 0 ? R.drawable.btn_qiandao : R.drawable.btn_qiandao_off);
                            btnSign.setEnabled(data.getData().getIsSign() == 0);
                        }
                    }
                });
    }

    private void sign() {
        EasyHttp.post(this)
                .api(new SignApi().setDays(userSignDays+1))
                .request(new HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> data) {
                        // Only a non-null payload counts as success; the status is then fetched
                        // again to refresh points, icons and the button.
                        if (data.getData() != null) {
                            toast("签到成功");
                            signController();
                        }
                    }
                });
    }

    private void setImage(List<SignControllerBean.SignRulesVoListBean> list) {
        for (int i = 0;i<list.size();i++){
            // A day is lit once roundDays reaches its days value; with roundDays 3, a rule of days
            // 2 is on and one of days 4 is off.
            if (list.get(i).getRoundDays() >= list.get(i).getDays()){
                imageViews.get(i).setImageResource(R.drawable.ic_sign_on);

            }else {
                imageViews.get(i).setImageResource(R.drawable.ic_sign_off);
            }
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }
}
