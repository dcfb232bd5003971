/*
 * Lets the user write a question with a title and body, set a reward count with down and up
 * buttons, and post it. The count exists only as the text of textNum. onClick parses that text on
 * every tap and then adjusts or reads it. The commit branch picks the request type from the count,
 * and saveQa sends the form and closes the screen on success.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.RegexEditText;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SaveQaApi;

/**
 * desc   : 保存qa
 */
public class SaveQaActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.edit_title)
    RegexEditText editTitle;
    @BindView(R.id.edit_content)
    RegexEditText editContent;
    @BindView(R.id.btn_down)
    TextView btnDown;
    @BindView(R.id.text_num)
    RegexEditText textNum;
    @BindView(R.id.btn_up)
    TextView btnUp;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    public static final void start(Activity activity) {
        Intent intent = new Intent(activity, SaveQaActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_qa;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // Both edit fields feed the helper. Its listener requires a non-empty title and non-empty
        // content before the commit button counts as ready.
        InputTextHelper.with(this)
                .addView(editTitle)
                .addView(editContent)
                .setMain(btnCommit)
                .setListener(helper -> !TextUtils.isEmpty(editTitle.getText().toString()) &&
                        !TextUtils.isEmpty(editContent.getText().toString()))
                .build();
        setOnClickListener(R.id.btn_down, R.id.btn_up, R.id.btn_commit);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // An empty count field is read as zero, so the first up tap shows 1.
        int qaCount = 0;
        if(!TextUtils.isEmpty(textNum.getText().toString())){
            qaCount = Integer.parseInt(textNum.getText().toString());
        }
        if (v == btnDown) {
            // The down button stops at zero: from 1 it shows 0, and from 0 it does nothing.
            if (qaCount != 0) {
                textNum.setText(qaCount - 1 + "");
            }
        } else if (v == btnUp) {
            textNum.setText(qaCount + 1 + "");
        } else if (v == btnCommit) {
            // A count above zero posts type 0 with that count as the reward text, so 5 is sent as
            // "5". A count of zero posts type 1 with no reward value.
            if(qaCount != 0){
                saveQa(0,editTitle.getText().toString(),editContent.getText().toString(),qaCount+"");
            }else{
                saveQa(1,editTitle.getText().toString(),editContent.getText().toString(),null);
            }
        }
    }

    /**
     * Sends the form with no answer id and no answers. Only a successful reply shows the posted
     * toast and finishes, so on any other outcome this code keeps the screen and the typed text.
     */
    private void saveQa(int type,String title,String content,String postAmount){
        EasyHttp.post(this)
                .api(new SaveQaApi()
                        .setType(type)
                        .setTitle(title)
                        .setQuestions(content)
                        .setRewardPoints(postAmount)
                        .setAnswerId(null)
                        .setAnswers(null))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("发布成功");
                        finish();
                    }
                });
    }
}
