/*
 * Customer-service chat screen in which a header strip lists suggested questions from
 * GetServiceQasApi. Tapping a suggestion, or sending typed text, adds the question to the chat as
 * a type 1 message and asks GetQaAnswerApi for an answer with the question as keywords. An answer
 * with non-empty about text is appended as returned, and anything else adds a local type 0
 * fallback reply. InputTextHelper keeps the send button enabled only while the input holds
 * non-blank text.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetQaAnswerApi;
import com.brilevik.zng.http.request.GetServiceQasApi;
import com.brilevik.zng.http.response.QaAnswerBean;
import com.brilevik.zng.http.response.ServiceQasBean;
import com.brilevik.zng.ui.adapter.KeFuRvAdapter;
import com.brilevik.zng.ui.adapter.KefuHeadRvAdapter;

import java.util.List;

public class KefuActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.edit_text)
    AppCompatEditText editText;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.view_keybord)
    View viewKeyboard;
    private KeFuRvAdapter keFuRvAdapter;
    private KefuHeadRvAdapter kefuHeadRvAdapter;
    private RecyclerView headRv;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, KefuActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kefu;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        keFuRvAdapter = new KeFuRvAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end makes the messages fill from the bottom, as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.scrollToPositionWithOffset(keFuRvAdapter.getItemCount()-1,Integer.MIN_VALUE);
        recyclerView.setAdapter(keFuRvAdapter);
        // The header holds a nested RecyclerView for the suggested questions and sits before all
        // message rows.
        View headerView = recyclerView.addHeaderView(R.layout.head_item);
        headRv = headerView.findViewById(R.id.headRecyclerView);
        kefuHeadRvAdapter = new KefuHeadRvAdapter(this);
        kefuHeadRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The tapped suggestion's text is shown as the user's message and then sent as the
            // keywords.
            addMsg(kefuHeadRvAdapter.getItem(position).getContent(), 1);
            getQaAnswer(kefuHeadRvAdapter.getItem(position).getContent());
        });
        headRv.setAdapter(kefuHeadRvAdapter);
        initEditHeight();
        // The button is enabled only when the trimmed text is non-empty, as set up in
        // initEditHeight.
        btnSend.setOnClickListener(v -> {
            // The raw text is sent untrimmed; trimming only decides whether the button is enabled.
            String content = editText.getText().toString();
            addMsg(content, 1);
            editText.setText("");
            getQaAnswer(content);
        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this).api(new GetServiceQasApi()).request(new HttpCallback<HttpData<List<ServiceQasBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<ServiceQasBean>> data) {
                // An empty list leaves the suggestion strip with no data.
                if (!data.getData().isEmpty()) {
                    kefuHeadRvAdapter.setData(data.getData());
                }
            }
        });
    }

    private void getQaAnswer(String question) {
        EasyHttp.post(this).api(new GetQaAnswerApi().setKeywords(question)).request(new HttpCallback<HttpData<QaAnswerBean>>(this) {
            @Override
            public void onSucceed(HttpData<QaAnswerBean> data) {
                // A missing answer or one with empty about text is replaced by a local reply
                // saying the question was not understood.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getAbout())) {
                    keFuRvAdapter.addItem(data.getData());
                } else {
                    addMsg("听不懂您在说什么", 0);
                }
                // One header row comes before the messages, so position getItemCount() is the last
                // message row.
                recyclerView.scrollToPosition(keFuRvAdapter.getItemCount());
            }
        });
    }

    private void initEditHeight() {
        // The helper watches editText and enables btnSend whenever the listener returns true.
        InputTextHelper.with(this)
                .addView(editText)
                .setMain(btnSend)
                .setListener(helper -> !TextUtils.isEmpty(editText.getText().toString().trim()))
                .build();
    }

    /**
     * Builds a local message bean; the calls here use type 1 for the user's question and type 0
     * for the fallback reply.
     */
    private void addMsg(String content, int type) {
        QaAnswerBean qaAnswerBean = new QaAnswerBean();
        qaAnswerBean.setType(type);
        qaAnswerBean.setAbout(content);
        keFuRvAdapter.addItem(qaAnswerBean);
    }


}
