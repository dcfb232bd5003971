/*
 * Shows one post with its pictures, author, text, like count and follow button, a paged list of
 * reviews under it, and a list of recommended items. initData starts three separate requests. The
 * post-detail response fills the header and sets detailBean, which onClick needs before follow or
 * like can act. Review loads share the start, length, tabPosition and menuPosition fields across
 * the tab listener, the order menu, refresh and load-more, and the isLoadMore flag decides whether
 * a page is appended or replaces the list. The reply target for the input box lives in sendToMsg:
 * setSendMod sets it to the post at start, tapping a review's text points it at that review, and
 * sendMsg reads it when btn_send is clicked.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteOperationApi;
import com.brilevik.zng.http.request.GetDynamicDetailApi;
import com.brilevik.zng.http.request.GetRecommendationsApi;
import com.brilevik.zng.http.request.GetReviewsApi;
import com.brilevik.zng.http.request.SaveOperationApi;
import com.brilevik.zng.http.request.SaveReviewApi;
import com.brilevik.zng.http.response.GetDynamicDetailBean;
import com.brilevik.zng.http.response.GetRecommendationsBean;
import com.brilevik.zng.http.response.MessageBean;
import com.brilevik.zng.http.response.SendToMsg;
import com.brilevik.zng.ui.adapter.AttackDetailBannerAdapter;
import com.brilevik.zng.ui.adapter.MessageRvAdapter;
import com.brilevik.zng.ui.adapter.OtherPosAdapter;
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
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * getHintLayout supplies the hint layout for StatusAction, and the refresh layout calls onRefresh
 * and onLoadMore through OnRefreshLoadMoreListener.
 */
public class AttackDetailActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.btn_menu)
    View btnMenu;
    @BindView(R.id.menu_text)
    TextView menu_text;
    @BindView(R.id.recyclerViewMsg)
    RecyclerView recyclerViewMsg;
    @BindView(R.id.otherRecyclerView)
    RecyclerView otherRecyclerView;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.detail_head)
    ImageView detailHead;
    @BindView(R.id.detail_name)
    TextView detailName;
    @BindView(R.id.detail_time)
    TextView detailTime;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.btn_sub)
    TextView btn_sub;
    @BindView(R.id.btnLike)
    CheckBox btnLike;
    @BindView(R.id.num_likes)
    TextView numLikes;
    /**
     * Hidden while the soft keyboard is shown and shown again when it hides, swapping places with
     * btn_send.
     */
    @BindView(R.id.linear1)
    View linear1;
    @BindView(R.id.edit_text)
    EditText edit_text;
    @BindView(R.id.btn_send)
    Button btn_send;
    /**
     * Spacer whose height is set to the keyboard height while the keyboard is up and back to 0
     * when it hides, so the input bar stays above the keyboard.
     */
    @BindView(R.id.view_keybord)
    View viewKeyboard;

    private AttackDetailBannerAdapter detailBannerAdapter;
    private MessageRvAdapter messageRvAdapter;
    private OtherPosAdapter nearPosAdapter;
    /**
     * Offset of the next review page. A refresh, a tab change or an order change sets it to 0, and
     * each load-more adds length to it.
     */
    private int start = 0;
    private int length = 10;
    /**
     * Tab 0 loads all reviews and tab 1 filters them by the "userId" extra; the index is what
     * matters, not the label.
     */
    private String[] tabTitles = {"回复全部", "只看楼主"};
    /**
     * Stays null until the post-detail request succeeds. While it is null, onClick ignores follow
     * and like.
     */
    private GetDynamicDetailBean detailBean;
    /**
     * Sent as the type on every review load and every send, and passed to the bottom sheet.
     */
    private int type = 88;
    /**
     * Reply target for the next send. setSendMod overwrites it, and sendMsg reads it at the moment
     * of sending.
     */
    private SendToMsg sendToMsg = new SendToMsg();
    /**
     * Last selected tab. The order menu, refresh and load-more reuse it to decide whether reviews
     * are filtered by the author's id.
     */
    private int tabPosition = 0;

    /**
     * Index picked in the order menu, sent as orderType. It stays 0 until the user picks another
     * entry.
     */
    private int menuPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attack_detail;
    }

    /**
     * Puts the post id under "id" and the author's id under "userId". Every later read of these
     * extras falls back to 0 when one is missing.
     */
    public static final void start(Activity activity,int correlationId,int toUserId) {
        Intent intent = new Intent(activity, AttackDetailActivity.class);
        intent.putExtra("id",correlationId);
        intent.putExtra("userId",toUserId);
        activity.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // The banner adapter starts with no data; updateData fills it once the post detail
        // arrives.
        detailBannerAdapter = new AttackDetailBannerAdapter(this,null);
        messageRvAdapter = new MessageRvAdapter(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        banner.setIndicator(new RoundLinesIndicator(this));
        banner.setAdapter(detailBannerAdapter);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        nearPosAdapter = new OtherPosAdapter(this);
        // Tapping a recommendation opens a new instance of this screen for that item, on top of
        // the current one.
        nearPosAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            AttackDetailActivity.start(this,nearPosAdapter.getItem(position).getId(),nearPosAdapter.getItem(position).getUserId());
        });
        // The more button opens a bottom sheet with the post id, the review type and the tapped
        // review.
        messageRvAdapter.setOnChildClickListener(R.id.btn_more,(recyclerView, itemView, position) -> {
            MsgListBottomSheetDialogFragment.newInstance(getIntent().getIntExtra("id",0),type,messageRvAdapter.getItem(position))
                    .show(getSupportFragmentManager(),"MsgListBottomSheetDialogFragment");
        });
        // Points the next send at the tapped review: its author as reply user and its id as both
        // reply id and layer id. With a nonzero layer id, sendMsg will not add the result to the
        // top-level list.
        messageRvAdapter.setOnChildClickListener(R.id.item_content,(recyclerView, itemView, position) -> {
            KeyBoardUtils.openKeyboard(edit_text,this);
            edit_text.setHint("回复:"+messageRvAdapter.getItem(position).getUserName());
            setSendMod(messageRvAdapter.getItem(position).getUserId(),
                    messageRvAdapter.getItem(position).getId(),
                    messageRvAdapter.getItem(position).getId(),"");
        });
        // Toggles the up vote on the local item only; this handler sends no request. Example: ups
        // 5, isUp 0, isDown 1, downs 2 becomes isUp 1, ups 6, downs 1, isDown 0. A second tap
        // gives isUp 0 and ups 5.
        messageRvAdapter.setOnChildClickListener(R.id.btn_zan,(recyclerView, itemView, position) -> {
            messageRvAdapter.getItem(position).setIsUp(messageRvAdapter.getItem(position).getIsUp()==0?1:0);
            if(messageRvAdapter.getItem(position).getIsUp()==1){
                messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps()+1);
                if(messageRvAdapter.getItem(position).getDowns()!=0 && messageRvAdapter.getItem(position).getIsDown()==1){
                    messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns()-1);
                    messageRvAdapter.getItem(position).setIsDown(0);
                }
            }else{
                messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps()-1);
            }
            messageRvAdapter.notifyItemChanged(position);
        });
        // Mirror of the up-vote handler for down votes: a new down vote also clears an active up
        // vote and lowers ups by one. The change is again local and redrawn with
        // notifyItemChanged.
        messageRvAdapter.setOnChildClickListener(R.id.btn_cai,(recyclerView, itemView, position) -> {
            messageRvAdapter.getItem(position).setIsDown(messageRvAdapter.getItem(position).getIsDown()==0?1:0);
            if(messageRvAdapter.getItem(position).getIsDown()==1){
                messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns()+1);
                if(messageRvAdapter.getItem(position).getUps()!=0 && messageRvAdapter.getItem(position).getIsUp()==1){
                    messageRvAdapter.getItem(position).setUps(messageRvAdapter.getItem(position).getUps()-1);
                    messageRvAdapter.getItem(position).setIsUp(0);
                }
            }else{
                messageRvAdapter.getItem(position).setDowns(messageRvAdapter.getItem(position).getDowns()-1);
            }
            messageRvAdapter.notifyItemChanged(position);
        });
        recyclerViewMsg.setAdapter(messageRvAdapter);
        otherRecyclerView.setAdapter(nearPosAdapter);
        // View.setOnScrollChangeListener needs API 23, which is why initView carries RequiresApi
        // M. Scrolling down (scrollY growing) forces the keyboard closed, while scrolling up
        // leaves it open.
        scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY > oldScrollY){
                    KeyBoardUtils.hideInputForce(AttackDetailActivity.this);
                }
            }
        });
        // Sets the default reply target to the post itself before any review is tapped, and wires
        // the keyboard-driven layout.
        initEditHeight();
        setOnClickListener(R.id.btn_send);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Switching tabs restarts paging at 0 and loads as a refresh, so the list is
                // replaced, in the chosen order. Tab 1 limits reviews to the post author's userId.
                start = 0;
                if(tab.getPosition()==0){
                    getReviews(null,0,menuPosition,null,start,length,false);
                }else{
                    getReviews(null,0,menuPosition,getIntent().getIntExtra("userId",0),start,length,false);
                }
                tabPosition = tab.getPosition();
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        btnMenu.setOnClickListener(v -> {
            List<String> mlist = new ArrayList<>();
            mlist.add("正序");
            mlist.add("倒序");
            mlist.add("热度");
            new CircleMenuDialog.Builder(this)
                    .setList(mlist)
                    .setListener((dialog, position, data) -> {
                        menuPosition = position;
                        menu_text.setText(data);
                        // The chosen menu index (0 to 2) is sent as orderType. Paging restarts at
                        // the first page, and the load replaces the list.
                        start = 0;
                        getReviews(null,0,menuPosition,tabPosition==0?null:getIntent().getIntExtra("userId",0),start,length,false);
                    })
                    .show();
        });
        setOnClickListener(R.id.btn_sub,R.id.btnLike);
    }

    @Override
    protected void initData() {
        // The three requests run independently, so the header, reviews and recommendations fill in
        // whichever order the responses arrive. The first review load is unfiltered and uses
        // menuPosition 0.
        getDynamicDetail(getIntent().getIntExtra("id",0));
        getReviews(null,0,menuPosition,null,start,length,false);
        getRecommendations("");

    }

    @Override
    public void onClick(View v) {
        // Send is checked first, so it works even before the post detail has loaded.
        if(v.getId() ==R.id.btn_send) {
            sendMsg();
        }else if(detailBean == null){
            // Follow and like act on the loaded post; until it has loaded the like box goes back.
            if(v.getId()==R.id.btnLike){
                btnLike.toggle();
            }
        }else if(v.getId() == R.id.btn_sub){
            // The look is chosen from isConcern before it is flipped a few lines below. An old
            // value of 1 gets the first style and text, then becomes 0 and calls deleteOperation.
            // An old value of 0 gets the second style, becomes 1 and calls saveOperation.
            btn_sub.setBackgroundResource(detailBean.getIsConcern()==1? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
            btn_sub.setText(detailBean.getIsConcern() ==1? "关注" : "已关注");
            btn_sub.setTextColor(detailBean.getIsConcern()==1? getResources().getColor(R.color.color19C99E) : getResources().getColor(R.color.color8A8A8A));
            detailBean.setIsConcern(detailBean.getIsConcern()==1? 0:1);
            if(detailBean.getIsConcern()==0){
                deleteOperation(detailBean.getUserId(),CircleFragment.GUANZHU,0);
            }else{
                saveOperation(detailBean.getUserId(),CircleFragment.GUANZHU,0);
            }
        }else if(v.getId()==R.id.btnLike){
            // By the time onClick runs the CheckBox has already toggled, so isChecked is the new
            // state. The count changes locally right away and does not wait for the request.
            if(btnLike.isChecked()){
                saveOperation(detailBean.getId(),CircleFragment.SHOUCANG,88);
                detailBean.setLikes(detailBean.getLikes() +1);
            }else{
                deleteOperation(detailBean.getId(),CircleFragment.SHOUCANG,88);
                detailBean.setLikes(detailBean.getLikes() -1);
            }
            numLikes.setText(""+detailBean.getLikes());
        }
    }
    private void getDynamicDetail(int correlationId){
        EasyHttp.post(this)
                .api(new GetDynamicDetailApi().setId(correlationId))
                .request(new HttpCallback<HttpData<GetDynamicDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<GetDynamicDetailBean> result) {
                        // The header views are filled before detailBean is assigned, and follow
                        // and like in onClick only start working after that assignment.
                        GlideApp.with(AttackDetailActivity.this).load(result.getData().getHead()).into(detailHead);
                        detailName.setText(result.getData().getUserName());
                        detailTime.setText(result.getData().getCreateTime());
                        content.setText(result.getData().getContent());
                        detailBannerAdapter.updateData(result.getData().getPictureVos());
                        detailBean = result.getData();
                        btnLike.setChecked(detailBean.getIsCollect()!=0);
                        btn_sub.setBackgroundResource(detailBean.getIsConcern()==0? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
                        btn_sub.setText(detailBean.getIsConcern() ==0? "关注" : "已关注");
                        btn_sub.setTextColor(detailBean.getIsConcern()==0? getResources().getColor(R.color.color19C99E) : getResources().getColor(R.color.white));
                        // The follow button is hidden when the post's author uid matches the uid
                        // in the profile from ShareManager.
                        btn_sub.setVisibility(detailBean.getUserId() == ShareManager.getUserProfile().getUid()?View.GONE:View.VISIBLE);
                        numLikes.setText(""+detailBean.getLikes());
                    }
                });
    }

    /**
     * Every call in this class passes null for replyId and 0 for layerId. A null userId means no
     * author filter. isLoadMore picks append versus replace on success.
     */
    private void getReviews(Integer replyId,Integer layerId,Integer orderType,Integer userId,Integer pageStart,Integer pageLength,boolean isLoadMore){
        EasyHttp.post(this)
                .api(new GetReviewsApi()
                .setCorrelationId(getIntent().getIntExtra("id",0))
                .setType(type)
                .setReplyId(replyId)
                .setLayerId(layerId)
                .setOrderType(orderType)
                .setUserId(userId)
                .setStart(pageStart)
                .setLength(pageLength))
                .request(new HttpCallback<HttpData<List<MessageBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<MessageBean>> result) {
                        // On load-more, an empty page switches the footer to no-more-data; any
                        // other page is appended and the footer finishes loading.
                        if(isLoadMore){
                            if(result.getData().isEmpty()){
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else{
                                messageRvAdapter.addData(result.getData());
                                smartRefreshLayout.finishLoadMore();
                            }
                        }else{
                            // On a fresh load, the hint layout shows the empty state or is
                            // cleared, the refresh spinner stops, and the adapter's list is
                            // replaced.
                            if(result.getData().isEmpty()){
                                showEmpty();
                            }else{
                                showComplete();
                            }
                            smartRefreshLayout.finishRefresh();
                            // a new list can load further pages again
                            smartRefreshLayout.setNoMoreData(false);
                            messageRvAdapter.setData(result.getData());
                        }
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the post and the first page of reviews, in the chosen order.
        start = 0;
        // A refresh reloads the post and the reviews, but not the recommendations.
        getDynamicDetail(getIntent().getIntExtra("id",0));
        getReviews(null,0,menuPosition,tabPosition==0?null:getIntent().getIntExtra("userId",0),start,length,false);
    }

    /**
     * The default target is the post: its author as reply user, the post id as reply id, layer 0
     * and an empty reply name. Layer 0 is the case sendMsg adds to the visible list.
     */
    private void initEditHeight() {
        setSendMod(getIntent().getIntExtra("userId",0),
                getIntent().getIntExtra("id",0)
                ,0,"");
        // The listener's result decides the state of btn_send. It is true only when the text is
        // non-empty after trimming, so input made only of spaces gives false.
        InputTextHelper.with(this)
                .addView(edit_text)
                .setMain(btn_send)
                .setListener(helper -> !TextUtils.isEmpty(edit_text.getText().toString().trim()))
                .build();
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The cast requires viewKeyboard to sit inside a LinearLayout; the layout
                // parameters are replaced whole so the new height takes effect.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                lp.height = height;
                viewKeyboard.setLayoutParams(lp);
                linear1.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewKeyboard.getLayoutParams();
                lp.height = 0;
                viewKeyboard.setLayoutParams(lp);
                linear1.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The content is sent untrimmed, with status 0, to whatever target sendToMsg holds when the
     * button is pressed.
     */
    private void sendMsg(){
        EasyHttp.post(this)
                .api(new SaveReviewApi()
                        .setType(type)
                        .setCorrelationId(getIntent().getIntExtra("id",0))
                        .setLayerId(sendToMsg.getLayerId())
                        .setReplyId(sendToMsg.getReplyId())
                        .setReplyName(sendToMsg.getReplyName())
                        .setReviewContent(edit_text.getText().toString())
                        .setReplayUserId(sendToMsg.getReplyUserId())
                        .setStatus(0))
                .request(new HttpCallback<HttpData<MessageBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<MessageBean> result) {
                        // Only a top-level send (layer 0) is shown locally: an empty list gets a
                        // new one-item list through setData, otherwise the item is added with
                        // addItem. Replies to a review are not inserted here.
                        if(sendToMsg.getLayerId()==0){
                            if(messageRvAdapter.getData().isEmpty()){
                                List<MessageBean> msg = new ArrayList<>();
                                msg.add(result.getData());
                                messageRvAdapter.setData(msg);
                            }else{
                                messageRvAdapter.addItem(result.getData());
                            }
                        }
                        // Clearing the text does not reset sendToMsg, so after replying to a
                        // review the next send still targets that review.
                        edit_text.setText("");
                        // Hides an empty hint that an earlier empty load may have shown.
                        showComplete();
                    }
                });
    }
    /**
     * Parameter order is reply user, reply id, layer id, reply name; all four fields are
     * overwritten on every call.
     */
    private void setSendMod(int toUserId,int replyId,int layerId,String replyName){
        sendToMsg.setReplyUserId(toUserId);
        sendToMsg.setReplyId(replyId);
        sendToMsg.setLayerId(layerId);
        sendToMsg.setReplyName(replyName);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page offset steps by length, so pages start at 0, 10, 20 and so on.
        start += length;
        // Load-more keeps the chosen order, with the same author filter rule as the tabs.
        getReviews(null,0,menuPosition,tabPosition==0?null:getIntent().getIntExtra("userId",0),start,length,true);
    }
    /**
     * Sends the request and ignores the result. Follow uses GUANZHU with the author's userId and
     * correlationType 0; like uses SHOUCANG with the post id and correlationType 88.
     */
    private void saveOperation(int correlationId,int operationType,int correlationType){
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
     * Undoes a saved operation and takes the same arguments as saveOperation, with an empty
     * success handler.
     */
    private void deleteOperation(int correlationId,int operationType,int correlationType){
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

    /**
     * Requests the first 10 recommendations, always from offset 0; initData passes an empty spot
     * name.
     */
    private void getRecommendations(String spotName){
        EasyHttp.post(this)
                .api(new GetRecommendationsApi().setSpotName(spotName)
                        .setStart(0)
                        .setLength(10))
                .request(new HttpCallback<HttpData<List<GetRecommendationsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GetRecommendationsBean>> result) {
                        // Replaces the adapter's list; no further pages are requested here.
                        nearPosAdapter.setData(result.getData());
                    }
                });
    }
}
