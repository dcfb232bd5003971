/*
 * Lists the reviews and replies addressed to the current user and lets the user answer one through
 * an input bar that rises with the soft keyboard. initData sets up the input listeners, loads the
 * list and asks the server to mark every message read, and pull-to-refresh reloads the list.
 * Tapping a row's reply button stores that row in reviewsToMeBean and opens the keyboard. The send
 * button then posts a reply built from the stored row and the typed text. The keyboard listener
 * and the reply handler share the keyboardHidden flag.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetReviewsToMeApi;
import com.brilevik.zng.http.request.ReadReviewsToMeApi;
import com.brilevik.zng.http.request.SaveReviewApi;
import com.brilevik.zng.http.response.MessageBean;
import com.brilevik.zng.http.response.ReviewsToMeBean;
import com.brilevik.zng.ui.adapter.ActionMessageAdapter;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.SoftKeyBoardListener;
import com.brilevik.zng.utils.ToolUtil;
import com.brilevik.zng.widget.HintLayout;
import com.brilevik.zng.widget.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 互动消息
 */
public class ActionMessageListActivity extends MyActivity implements
        OnRefreshListener,
        StatusAction {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.edit_text)
    AppCompatEditText editText;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    /**
     * A spacer whose height is set to the keyboard height when the keyboard shows and to 0 when it
     * hides, so keyboardLayout stays above the keyboard.
     */
    @BindView(R.id.view_keybord)
    View viewKeyboard;
    @BindView(R.id.keybord_layout)
    LinearLayout keyboardLayout;
     /**
      * Starts true because the keyboard is closed on launch; only the keyboard listener writes it,
      * and the btn_rep handler reads it.
      */
     private boolean keyboardHidden = true;

    private ActionMessageAdapter actionMessageAdapter;
    /**
     * The row last chosen with btn_rep, read by sendMsg. Sending does not clear it, so a second
     * send replies to the same row unless another reply button is tapped.
     */
    private ReviewsToMeBean reviewsToMeBean;

    /**
     * 启动
     */
    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, ActionMessageListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id bound above, or the bound fields will not match.
        return R.layout.activity_system_message;
    }


    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        titleBar.setTitle("互动消息");
        smartRefreshLayout.setOnRefreshListener(this);
        actionMessageAdapter = new ActionMessageAdapter(this);
        // Row taps do nothing; only the btn_rep child click chooses a reply target.
        actionMessageAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {

        });
        actionMessageAdapter.setOnChildClickListener(R.id.btn_rep, (recyclerView, itemView, position) -> {
            // The position indexes the list most recently passed to setData in getReviews.
            reviewsToMeBean = actionMessageAdapter.getItem(position);
            // While the keyboard is up, tapping another reply just switches the target item
            // without reopening the keyboard.
            if (keyboardHidden)
                KeyBoardUtils.openKeyboard(editText, ActionMessageListActivity.this);
        });

        recyclerView.setAdapter(actionMessageAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.HORIZONTAL, ToolUtil.dp2px(getActivity(), 3), getResources().getColor(R.color.colorF6F6F6)));

        // Only btn_send is registered, so onClick treats every click as a send without checking v.
        setOnClickListener(R.id.btn_send);

    }

    @Override
    protected void initData() {
        // The input listeners are set up before the requests are sent, and the read-all request
        // does not reload the list.
        initEditHeight();
        getReviews();
        readReviewsToMe();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        sendMsg();
    }


    /**
     * 全部消息设为已读
     */
    private void readReviewsToMe() {
        // Id 0 together with all set to 1 marks every message read rather than a single one. The
        // success callback is empty, so the response is ignored.
        EasyHttp.post(this)
                .api(new ReadReviewsToMeApi()
                        .setId(0)
                        .setAll(1))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                    }
                });
    }


    /**
     * 获取互动消息
     */
    private void getReviews() {
        EasyHttp.post(this)
                .api(new GetReviewsToMeApi())
                .request(new HttpCallback<HttpData<List<ReviewsToMeBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<ReviewsToMeBean>> data) {
                        // An empty list shows the empty state instead of replacing the adapter
                        // data, so rows from an earlier load are not cleared.
                        if (!data.getData().isEmpty()) {
                            actionMessageAdapter.setData(data.getData());
                            showComplete();

                        } else {
                            showEmpty();
                            // The hint is set after showEmpty so that this text replaces the
                            // layout's default empty message.
                            mHintLayout.setHint("还没有人回复你呢,快去评论吧");
                        }
                        // Called on both branches so a pull-to-refresh stops its spinner once a
                        // response arrives.
                        smartRefreshLayout.finishRefresh();
                    }

                });

    }


    /**
     * 发送消息
     */
    private void sendMsg() {
        // A row with layerId 0 is a top-level comment: for id 42 and layerId 0, layerId and
        // replyId both become 42 and replyName is "". For a nested row with id 57, layerId 42 and
        // a name, layerId stays 42, replyId is 57 and replyName is that name.
        EasyHttp.post(this)
                .api(new SaveReviewApi()
                        .setType(reviewsToMeBean.getType())
                        .setCorrelationId(reviewsToMeBean.getDynamicId())//动态id
                        .setLayerId(reviewsToMeBean.getLayerId()==0?reviewsToMeBean.getId():reviewsToMeBean.getLayerId())
                        .setReplyId(reviewsToMeBean.getId())
                        .setReplyName(reviewsToMeBean.getLayerId()==0?"":reviewsToMeBean.getName())
                        .setReviewContent(editText.getText().toString())
                        .setReplayUserId(reviewsToMeBean.getUserId())
                        .setStatus(0)
                )
                .request(new HttpCallback<HttpData<MessageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MessageBean> data) {
                        // Success only shows a toast; the typed text stays in the field and the
                        // list is not reloaded.
                        toast("回复成功");
                    }
                });
    }


    /***
     * 状态页
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads the list only; it does not mark messages read again.
        getReviews();
    }

    /**
     * 监听输入状态
     */
    private void initEditHeight() {
        // Ties btnSend to editText with a check that the trimmed text is non-empty, so input made
        // only of spaces fails the check.
        InputTextHelper.with(getActivity())
                .addView(editText)
                .setMain(btnSend)
                .setListener(helper -> !TextUtils.isEmpty(editText.getText().toString().trim()))
                .build();

        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The cast requires the spacer's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                layoutParams.height = height;
                viewKeyboard.setLayoutParams(layoutParams);
                keyboardLayout.setVisibility(View.VISIBLE);
                // Marks the keyboard as open so btn_rep taps do not call openKeyboard again.
                keyboardHidden = false;

            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                layoutParams.height = 0;
                viewKeyboard.setLayoutParams(layoutParams);
                // GONE takes the input bar out of the layout entirely, so the list gets the space
                // back while the keyboard is closed.
                keyboardLayout.setVisibility(View.GONE);
                keyboardHidden = true;

            }
        });

    }




}
