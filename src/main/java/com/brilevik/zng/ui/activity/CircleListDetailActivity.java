/*
 * Shows one circle post with its header, pictures and a paged list of reviews, and lets the user
 * reply, vote on reviews, like the post and follow its poster. The post id, type and userId come
 * from the launch intent built by start() and are re-read from it wherever a request needs them.
 * initData loads the post and the first review page; the tabs, the sort menu and pull-to-refresh
 * reset the page offset and replace the list, while load-more advances the offset and appends. The
 * sendToMsg field holds the current reply target; review taps and the message-count button set it,
 * and sendMsg reads it. Like, follow and review votes update the screen locally at once, and like
 * and follow also post a save or delete operation whose result is not used.
 */
package com.brilevik.zng.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetDynamicDetailApi;
import com.brilevik.zng.http.request.GetReviewsApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.request.SaveReviewApi;
import com.brilevik.zng.http.response.GetDynamicDetailBean;
import com.brilevik.zng.http.response.MessageBean;
import com.brilevik.zng.http.response.SendToMsg;
import com.brilevik.zng.ui.adapter.CircleRvDetailAdapter;
import com.brilevik.zng.ui.adapter.MessageRvAdapter;
import com.brilevik.zng.ui.dialog.CircleMenuDialog;
import com.brilevik.zng.ui.fragment.CircleFragment;
import com.brilevik.zng.ui.fragment.MsgListBottomSheetDialogFragment;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.SoftKeyBoardListener;
import com.brilevik.zng.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the tab listener, the refresh/load-more listener and the status host, so
 * initView registers `this` with the tab layout and the refresh layout.
 */
public class CircleListDetailActivity extends MyActivity implements XTabLayout.OnTabSelectedListener, StatusAction, OnRefreshLoadMoreListener {


    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.recyclerViewMsg)
    RecyclerView recyclerViewMsg;
    @BindView(R.id.detail_head)
    ImageView detailHead;
    @BindView(R.id.detail_name)
    TextView detailName;
    @BindView(R.id.detail_time)
    TextView detailTime;
    /**
     * Placeholder below the input whose height follows the soft keyboard; initEditHeight sets it
     * to the keyboard height and back to 0.
     */
    @BindView(R.id.view_keybord)
    View viewKeyboard;
    @BindView(R.id.detail_content)
    TextView detailContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.num_msg)
    TextView numMsg;
    @BindView(R.id.num_likes)
    TextView numLikes;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Returned by getHintLayout, which StatusAction's showEmpty and showComplete rely on for the
     * empty and complete states.
     */
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.btn_sub)
    TextView btn_sub;
    @BindView(R.id.btn_menu)
    View btnMenu;
    @BindView(R.id.menu_text)
    TextView menu_text;

    @BindView(R.id.btnLike)
    CheckBox btnLike;

    @BindView(R.id.image_like)
    ImageView imageLike;

    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    private CircleRvDetailAdapter circleRvDetailAdapter;

    private MessageRvAdapter messageRvAdapter;

    /**
     * Stays null until getDynamicDetail succeeds; onClick checks it before any like or follow
     * action.
     */
    private GetDynamicDetailBean detailBean;

    /**
     * Index 0 lists all reviews; index 1 filters the reviews by the userId extra (see
     * onTabSelected).
     */
    private String[] tabTitles = {"回复全部", "只看楼主"};
    /**
     * Offset of the next review page: reset to 0 by refresh, tab change and sort change, and
     * advanced by length on each load-more.
     */
    private int start = 0;
    private int length = 10;
    /**
     * Only 0 or 1; 0 sends a null userId filter, and any other value sends the userId extra.
     */
    private int tabPosition = 0;
    /**
     * Index picked in the sort dialog (0, 1 or 2), sent as orderType; 0 is the first entry and
     * matches the order used by initData.
     */
    private int menuPosition = 0;

    /**
     * Current reply target, written only by setSendMod and read by sendMsg; it is not reset after
     * sending.
     */
    private SendToMsg sendToMsg = new SendToMsg();

    /**
     * Callers must supply all three extras; id becomes the correlationId of every review request,
     * type is sent with reviews, and userId is the default reply target and the second tab's
     * filter.
     */
    public final static void start(Activity activity, int id, int type, int userId) {
        Intent intent = new Intent(activity, CircleListDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_list_detail;
    }

    /**
     * View.setOnScrollChangeListener needs API 23, hence the RequiresApi annotation.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        ImmersionBar.setTitleBar(this);
        messageRvAdapter = new MessageRvAdapter(this);
        circleRvDetailAdapter = new CircleRvDetailAdapter(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        tabLayout.addOnTabSelectedListener(this);

        // Opens the bottom sheet for one review, passing the post id, type and the tapped review
        // item.
        messageRvAdapter.setOnChildClickListener(R.id.btn_more, (recyclerView, itemView, position) -> {
            MsgListBottomSheetDialogFragment.newInstance(getIntent().getIntExtra("id", 0),
                getIntent().getIntExtra("type", 0),
                messageRvAdapter.getItem(position)).show(getSupportFragmentManager(), "MsgListBottomSheetDialogFragment");
        });

        // Makes the tapped review the reply target: its userId, and its id as both replyId and
        // layerId. Because layerId is then non-zero, sendMsg will not insert the new reply into
        // the top-level list.
        messageRvAdapter.setOnChildClickListener(R.id.item_content, (recyclerView, itemView, position) -> {
            KeyBoardUtils.openKeyboard(edit_text, this);
            edit_text.setHint("回复:" + messageRvAdapter.getItem(position).getUserName());
            setSendMod(messageRvAdapter.getItem(position).getUserId(), messageRvAdapter.getItem(position).getId(), messageRvAdapter.getItem(position).getId(), "");
        });

        // Toggles the up-vote on the local item only; no request is sent here. Example: ups 3,
        // downs 2, isUp 0, isDown 1 becomes isUp 1, ups 4, downs 1, isDown 0.
        messageRvAdapter.setOnChildClickListener(R.id.btn_zan, (recyclerView, itemView, position) -> {
            messageRvAdapter.getItem(position).setIsUp(messageRvAdapter.getItem(position).getIsUp() == 0 ? 1 : 0);
            if (messageRvAdapter.getItem(position).getIsUp() == 1) {
                messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps() + 1);
                // Clears an existing down-vote when up-voting; the downs != 0 check keeps the
                // count from going below zero.
                if (messageRvAdapter.getItem(position).getDowns() != 0 && messageRvAdapter.getItem(position).getIsDown() == 1) {
                    messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns() - 1);
                    messageRvAdapter.getItem(position).setIsDown(0);
                }

            } else {
                // Un-voting just decrements ups, with no zero check.
                messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps() - 1);
            }
            messageRvAdapter.notifyItemChanged(position);

        });
        // Mirror of the up-vote handler: down-voting removes an existing up-vote, and un-voting
        // decrements downs.
        messageRvAdapter.setOnChildClickListener(R.id.btn_cai, (recyclerView, itemView, position) -> {
            messageRvAdapter.getItem(position).setIsDown(messageRvAdapter.getItem(position).getIsDown() == 0 ? 1 : 0);
            if (messageRvAdapter.getItem(position).getIsDown() == 1) {
                messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns() + 1);
                if (messageRvAdapter.getItem(position).getUps() != 0 && messageRvAdapter.getItem(position).getIsUp() == 1) {
                    messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps() - 1);
                    messageRvAdapter.getItem(position).setIsUp(0);
                }
            } else {
                messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns() - 1);
            }
            messageRvAdapter.notifyItemChanged(position);


        });

        circleRvDetailAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
        });

        // The pictures adapter stays empty until getDynamicDetail fills it.
        recyclerView.setAdapter(circleRvDetailAdapter);
        recyclerViewMsg.setAdapter(messageRvAdapter);
        initEditHeight();

        // Hide the keyboard when scrolling down
        scrollview.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > oldScrollY) {
                KeyBoardUtils.hideInputForce(this);
            }
        });

        // onClick handles these four ids; btnMenu gets its own listener below.
        setOnClickListener(R.id.btn_send, R.id.msg_count, R.id.btnLike, R.id.btn_sub);
        // Default target is the post itself, with layerId 0, so a review sent now becomes a
        // top-level review.
        setSendMod(getIntent().getIntExtra("userId", 0), getIntent().getIntExtra("id", 0), 0, "");
        btnMenu.setOnClickListener(view -> {
            List<String> mList = new ArrayList<>();
            mList.add("正序");
            mList.add("倒序");
            mList.add("热度");
            // The list index becomes menuPosition and orderType; picking an entry restarts at
            // offset 0 and keeps the current tab's user filter.
            new CircleMenuDialog.Builder(this)
                    .setList(mList)
                    .setListener((dialog, position, content) -> {
                        menuPosition = position;
                        menu_text.setText(content);
                        start = 0;
                        getReviews(null, 0, menuPosition, tabPosition == 0 ? null : getIntent().getIntExtra("userId", 0), start, length, false);

                    })
                    .show();
        });

    }

    @Override
    protected void initData() {
        // The first page is loaded with order 0 and no user filter, matching the initial
        // tabPosition and menuPosition of 0.
        getDynamicDetail(getIntent().getIntExtra("id", 0));
        getReviews(null, 0, 0, null, start, length, false);
    }

    /**
     * Fills the header from the response and stores detailBean, which enables the like and follow
     * actions in onClick.
     */
    @SuppressLint("ResourceAsColor")
    private void getDynamicDetail(int id) {

        EasyHttp.post(this)
                .api(new GetDynamicDetailApi().
                        setId(id))
                .request(new HttpCallback<HttpData<GetDynamicDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetDynamicDetailBean> result) {

                        GlideApp
                                .with(CircleListDetailActivity.this)
                                .load(result.getData().getHead())
                                .into(detailHead);
                        detailName.setText(result.getData().getUserName());
                        detailTime.setText(result.getData().getCreateTime());
                        numMsg.setText("" + result.getData().getReviews());
                        numLikes.setText("" + result.getData().getLikes());
                        detailContent.setText(result.getData().getContent());
                        detailBean = result.getData();
                        // Any non-zero isCollect shows the like box as checked.
                        btnLike.setChecked(detailBean.getIsCollect() != 0);
                        // The follow button is hidden when the post's userId equals the uid from
                        // the stored profile.
                        btn_sub.setVisibility(detailBean.getUserId() == ShareManager.getUserProfile().getUid() ? View.GONE : View.VISIBLE);
                        // isConcern 0 gives the not-followed background, text and color; any other
                        // value gives the followed look.
                        btn_sub.setBackgroundResource(detailBean.getIsConcern() == 0 ? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
                        btn_sub.setText(detailBean.getIsConcern() == 0 ? "关注" : "已关注");
                        btn_sub.setTextColor(detailBean.getIsConcern() == 0 ? getResources().getColor(R.color.color19C99E) : getResources().getColor(R.color.color8A8A8A));
                        // Loads the picture list into the adapter used for the post's pictures.
                        circleRvDetailAdapter.setData(result.getData().getPictureVos());

                    }
                });
    }

    /**
     * @param isLoadMore true when appending a further page (load more), false when replacing the list
     */
    private void getReviews(Integer replyId,
                            Integer layerId,
                            Integer orderType,
                            Integer userId,
                            Integer start,
                            Integer length,
                            boolean isLoadMore) {

        // Every caller here passes a null replyId and layerId 0. orderType is the sort index, and
        // userId is null for the all-reviews tab.
        EasyHttp.post(this)
                .api(new GetReviewsApi()
                        .setCorrelationId(getIntent().getIntExtra("id", 0))
                        .setType(getIntent().getIntExtra("type", 0))
                        .setReplyId(replyId)
                        .setLayerId(layerId)
                        .setOrderType(orderType)
                        .setUserId(userId)
                        .setStart(start)
                        .setLength(length))
                .request(new HttpCallback<HttpData<List<MessageBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<MessageBean>> result) {

                        // isLoadMore true means a load-more page. An empty page tells the refresh
                        // layout there is no more data, so the footer stops asking.
                        if (isLoadMore) {
                            if (result.getData().isEmpty()) {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                messageRvAdapter.addData(result.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // The hint state follows the first page: an empty page shows the empty
                            // view and a non-empty page restores the content.
                            if (result.getData().isEmpty()) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                            smartRefreshLayout.finishRefresh();
                            // a new list can load further pages again
                            smartRefreshLayout.setNoMoreData(false);
                            // A first page replaces the adapter data instead of appending to it.
                            messageRvAdapter.setData(result.getData());
                        }
                    }
                });
    }

    private void initEditHeight() {
        // The helper's check is on the trimmed text, so input made only of whitespace counts as
        // empty for btn_send.
        InputTextHelper.with(this)
                .addView(edit_text)
                .setMain(btn_send)
                .setListener(helper -> !TextUtils.isEmpty(edit_text.getText().toString().trim()))
                .build();
        // Resize the placeholder view to the soft keyboard height
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The cast requires viewKeyboard's parent to be a LinearLayout; any other parent
                // would throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                params.height = height;
                viewKeyboard.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                params.height = 0;
                viewKeyboard.setLayoutParams(params);
            }
        });
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // Sending and opening the input do not need the loaded post, so they are checked before
        // the detailBean null guard.
        if (view.getId() == R.id.btn_send) {
            sendMsg();
        } else if (view.getId() == R.id.msg_count) {
            // Resets the reply target from any earlier review reply back to the post itself.
            setSendMod(getIntent().getIntExtra("userId", 0), getIntent().getIntExtra("id", 0), 0, "");
            KeyBoardUtils.openKeyboard(edit_text, this);
            edit_text.setHint("我也说一句");
        } else if (detailBean == null) {
            // Like and follow act on the loaded post; until it has loaded the like box goes back.
            if (view.getId() == R.id.btnLike) {
                btnLike.toggle();
            }
        } else if (view.getId() == R.id.btnLike) {
            // operation type 64: like
            if (btnLike.isChecked()) {
                // The like count changes on screen at once, without waiting for the request.
                saveOperation(detailBean.getId(),CircleFragment.SHOUCANG,detailBean.getType());
                detailBean.setLikes(detailBean.getLikes()+1);
            } else {
                deleteOperation(detailBean.getId(),CircleFragment.SHOUCANG,detailBean.getType());
                // Keeps the local like count from going below zero.
                if (detailBean.getLikes()!=0)
                detailBean.setLikes(detailBean.getLikes()-1);
            }

            numLikes.setText(""+detailBean.getLikes());

        } else if (view.getId() == R.id.btn_sub) {
            // The look is chosen from the old isConcern value before it is flipped, so it shows
            // the new state. Example: old value 1 shows the not-followed style, and then isConcern
            // becomes 0.
            btn_sub.setBackgroundResource(detailBean.getIsConcern() == 1 ? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
            btn_sub.setText(detailBean.getIsConcern() == 1 ? "关注" : "已关注");
            btn_sub.setTextColor(detailBean.getIsConcern() == 1 ? getResources().getColor(R.color.color19C99E) : getResources().getColor(R.color.color8A8A8A));
            detailBean.setIsConcern(detailBean.getIsConcern() == 1 ? 0 : 1);

            // operation type 65: follow the author
            if (detailBean.getIsConcern() == 0){
                deleteOperation(detailBean.getUserId(),CircleFragment.GUANZHU,0);
            }else {
                saveOperation(detailBean.getUserId(),CircleFragment.GUANZHU,0);
            }

        }
    }

    /**
     * Sends the raw, untrimmed text to the target held in sendToMsg, with status 0.
     */
    private void sendMsg() {
        EasyHttp.post(this)
                .api(new SaveReviewApi()
                        .setType(getIntent().getIntExtra("type", 0))
                        .setCorrelationId(getIntent().getIntExtra("id", 0))
                        .setLayerId(sendToMsg.getLayerId())
                        .setReplyId(sendToMsg.getReplyId())
                        .setReplyName(sendToMsg.getReplyName())
                        .setReviewContent(edit_text.getText().toString())
                        .setReplayUserId(sendToMsg.getReplyUserId())
                        .setStatus(0))
                .request(new HttpCallback<HttpData<MessageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MessageBean> result) {
                        // Only a review sent with layerId 0 is added to the list. For an empty
                        // list, the new item goes in through setData as a one-item list; otherwise
                        // addItem appends it.
                        if (sendToMsg.getLayerId() == 0) {
                            if (messageRvAdapter.getData().isEmpty()) {
                                List<MessageBean> list = new ArrayList<>();
                                list.add(result.getData());
                                messageRvAdapter.setData(list);
                            } else {
                                messageRvAdapter.addItem(result.getData());
                            }
                        }
                        // Clears the input but keeps sendToMsg, so the next message goes to the
                        // same target.
                        edit_text.setText("");
                        showComplete();
                    }
                });


    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Switching tabs restarts paging at 0. The request reads the new tab position directly,
        // and tabPosition is updated afterwards for later refresh and load-more calls.
        start = 0;
        if (tab.getPosition() == 0) {
            getReviews(null, 0, menuPosition, null, start, length, false);
        } else {
            getReviews(null, 0, menuPosition, getIntent().getIntExtra("userId", 0), start, length, false);
        }
        tabPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Records who and what the next sendMsg replies to; a layerId of 0 marks a top-level review.
     */
    private void setSendMod(int replyUserId,
                            int replyId,
                            int layerId,
                            String replyName) {
        sendToMsg.setReplyUserId(replyUserId);
        sendToMsg.setReplyId(replyId);
        sendToMsg.setLayerId(layerId);
        sendToMsg.setReplyName(replyName);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads the post header as well as the first review page, keeping the current
        // sort and tab filter.
        start = 0;
        getDynamicDetail(getIntent().getIntExtra("id",0));
        getReviews(null, 0, menuPosition, tabPosition == 0 ? null : getIntent().getIntExtra("userId", 0), start, length, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging moves by length, so each load-more asks for the next page; for example, the third
        // page starts at 20.
        start += length;
        getReviews(null, 0, menuPosition, tabPosition == 0 ? null : getIntent().getIntExtra("userId", 0), start, length, true);
    }

    /**
     * Fire-and-forget: the success callback is empty, and the screen state has already been
     * changed by the caller.
     */
    private void saveOperation(int correlationId, int operationType, int correlationType){
        EasyHttp.post(this)
                .api(new SaveOperationApi()
                .setCorrelationId(correlationId)
                .setOperationType(operationType)
                .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {

                    }
                });
    }

    /**
     * Counterpart of saveOperation with the same arguments; it also leaves the screen state to the
     * caller.
     */
    private void deleteOperation(int correlationId, int operationType, int correlationType){
        EasyHttp.post(this)
                .api(new DeleteOperationApi()
                        .setCorrelationId(correlationId)
                        .setOperationType(operationType)
                        .setCorrelationType(correlationType))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> result) {

                    }
                });
    }

}
