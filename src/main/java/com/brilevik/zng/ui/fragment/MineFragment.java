/*
 * Builds the profile tab: a header with avatar, nickname and counters, two icon grids, and buttons
 * that each open another screen. initView wires the refresh layout and click ids and creates both
 * adapters. initData fills the grids from parallel image and string arrays, then makes the first
 * profile request. getUserProfile fills the header and caches the profile in ShareManager, which
 * the member button and the real-name grid entry read later. Pull-to-refresh and a nickname change
 * both call it again. Avatar and nickname edits go through a picker or dialog, then a POST, then
 * an update of the shown value.
 */
package com.brilevik.zng.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GuideCouponByStatusApi;
import com.brilevik.zng.http.request.UpdateHeadImageApi;
import com.brilevik.zng.http.request.UptProfileApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.GuideCouponByStatusBean;
import com.brilevik.zng.http.response.MineRvBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.activity.ApplyCouponActivity;
import com.brilevik.zng.ui.activity.ApplyDetailActivity;
import com.brilevik.zng.ui.activity.ClipImageActivity;
import com.brilevik.zng.ui.activity.CouponActivity;
import com.brilevik.zng.ui.activity.FansListActivity;
import com.brilevik.zng.ui.activity.HistoryListActivity;
import com.brilevik.zng.ui.activity.KefuActivity;
import com.brilevik.zng.ui.activity.LikeActivity;
import com.brilevik.zng.ui.activity.MemberCenterActivity;
import com.brilevik.zng.ui.activity.MessageNoticeActivity;
import com.brilevik.zng.ui.activity.MinePhotoActivity;
import com.brilevik.zng.ui.activity.MoneyRecordActivity;
import com.brilevik.zng.ui.activity.MyTripsActivity;
import com.brilevik.zng.ui.activity.MyWalletActivity;
import com.brilevik.zng.ui.activity.OrderListActivity;
import com.brilevik.zng.ui.activity.PhotoActivity;
import com.brilevik.zng.ui.activity.PutadvertActivity;
import com.brilevik.zng.ui.activity.PutadvertOrderActivity;
import com.brilevik.zng.ui.activity.RenZhengActivity;
import com.brilevik.zng.ui.activity.ReviewingActivity;
import com.brilevik.zng.ui.activity.SettingActivity;
import com.brilevik.zng.ui.activity.SignActivity;
import com.brilevik.zng.ui.activity.WebActivity;
import com.brilevik.zng.ui.activity.ZuanShiMemberActivity;
import com.brilevik.zng.ui.adapter.MineToolRvAdapter;
import com.brilevik.zng.ui.dialog.InputDialog;
import com.brilevik.zng.ui.dialog.ShareDialog;
import com.brilevik.zng.umeng.Platform;
import com.brilevik.zng.umeng.UmengShare;
import com.brilevik.zng.utils.ShareManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the refresh listener, so a pull-down lands in onRefresh.
 */
public class MineFragment extends MyFragment implements OnRefreshListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titleBar)View titleBar;
    @BindView(R.id.toolRecyclerView)WrapRecyclerView toolRecyclerView;
    @BindView(R.id.orderRecyclerView)WrapRecyclerView orderRecyclerView;
    @BindView(R.id.image_vip)
    ImageView imageVip;
    @BindView(R.id.image_donghua)
    ImageView imageDonghua;

    @BindView(R.id.user_head) ImageView userHead;
    @BindView(R.id.user_name)TextView userName;
    @BindView(R.id.user_like)TextView userLike;
    @BindView(R.id.user_follow)TextView userFollow;
    @BindView(R.id.user_fans)TextView userFans;
    @BindView(R.id.user_point)TextView userPoint;

    /**
     * Icons for the tool grid. Index i here pairs with entry i of toolText and selects case i in
     * the tool click switch, so reordering one of the three means reordering all of them.
     */
    private int[] toolImage = {R.drawable.ic_mine_shiming,R.drawable.ic_mine_jiameng,R.drawable.ic_mine_kefu,
            R.drawable.ic_mine_meipai,
            R.drawable.ic_mine_xitong,R.drawable.ic_mine_liulan,R.drawable.ic_my_coupon,R.drawable.ic_mine_tuishou,
            R.drawable.ic_mine_yijian};
    /**
     * Loaded from R.array.tool_mine_array in initView. It needs at least as many entries as
     * toolImage has (nine), or initData throws ArrayIndexOutOfBoundsException.
     */
    private String[] toolText;
    /**
     * Four order icons, paired by index with orderText, which likewise needs at least four
     * entries.
     */
    private int[] orderImage = {R.drawable.ic_mine_dfk,R.drawable.ic_mine_dfh,R.drawable.ic_mine_dsh,R.drawable.ic_mine_dpj};
    private String[] orderText;
    private List<MineRvBean> toolList;
    private List<MineRvBean> orderList;
    private MineToolRvAdapter mineToolRvAdapter;
    private MineToolRvAdapter mineOrderRvAdapter;
    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getAttachActivity(), titleBar);

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        GlideApp.with(this).load(R.drawable.ic_donghua).into(imageDonghua);
        // The string arrays and adapters are created here because initData reads them, so initView
        // has to have run before initData.
        toolText = getResources().getStringArray(R.array.tool_mine_array);
        orderText = getResources().getStringArray(R.array.order_mine_array);
        mineToolRvAdapter = new MineToolRvAdapter(getAttachActivity());
        mineOrderRvAdapter = new MineToolRvAdapter(getAttachActivity());

        // Only ids registered here reach onClick; a case in onClick whose id is missing from this
        // list would never fire.
        setOnClickListener(R.id.btn_my_trip,R.id.btn_my_wallet,R.id.btn_order_list,R.id.btn_pay_order,
                R.id.btn_advert,R.id.btn_member,
                R.id.linear1,R.id.linear2,R.id.linear3,R.id.linear4,R.id.btn_setting,R.id.btn_share,R.id.user_head,
                R.id.btn_advert_order,R.id.user_name);
    }

    @Override
    protected void initData() {
        toolList = new ArrayList<>();
        orderList = new ArrayList<>();

        // Creates one MineRvBean per icon, so the list length follows toolImage, not toolText; a
        // ten-entry string array still yields nine items.
        for (int i =0;i<toolImage.length;i++){
            MineRvBean bean = new MineRvBean();
            bean.setImageId(toolImage[i]);
            bean.setText(toolText[i]);
            toolList.add(bean);
        }

        for (int i =0;i<orderImage.length;i++){
            MineRvBean bean = new MineRvBean();
            bean.setImageId(orderImage[i]);
            bean.setText(orderText[i]);
            orderList.add(bean);
        }

        mineToolRvAdapter.setData(toolList);
        mineOrderRvAdapter.setData(orderList);

        mineOrderRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {

        });

        // The position indexes toolList, so case 0 is the first icon in toolImage and case 8 the
        // ninth; a position without a case does nothing.
        mineToolRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            switch (position){
                //实名认证
                case 0:
                    // Reads the profile cached by the last successful getUserProfile. A value of 1
                    // only shows a toast; any other value opens the verification screen.
                    if (ShareManager.getUserProfile().getHasRealIdent() == 1){
                        toast("您已实名认证");
                    }else {
                        RenZhengActivity.start(getAttachActivity());
                    }
                    break;
                //加盟申请
                case 1:
                    WebActivity.start(getAttachActivity(),"http://wx.app.example/app/pages/apply-join.html","加盟申请");
                    break;
                //联系客服
                case 2:
                    KefuActivity.start(getAttachActivity());
                    break;
                //美拍学堂
                case 3:
                    MinePhotoActivity.start(getAttachActivity());
                    break;
                //系统消息
                case 4:
                    MessageNoticeActivity.start(getAttachActivity());
                    break;
                //浏览记录
                case 5:
                    HistoryListActivity.start(getAttachActivity());
                    break;
                //我的优惠券
                case 6:
                    CouponActivity.start(getAttachActivity());
                    break;
                //申请领取向导优惠券
                case 7:
                    // Unlike the other entries, this one asks the server first, and
                    // getGuideCouponByStatus picks the screen from the reply.
                    getGuideCouponByStatus();
                    break;
                //设置
                case 8:
                    SettingActivity.start(getAttachActivity());
                    break;
            }

        });
        toolRecyclerView.setAdapter(mineToolRvAdapter);
        orderRecyclerView.setAdapter(mineOrderRvAdapter);

        // First load of the header; later loads come from onRefresh and uptProfile.
        getUserProfile();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            //更换头像
            case R.id.user_head:
                // Picks a photo, crops it, then uploads the cropped file; cancelling the picker
                // does nothing.
                PhotoActivity.start(getAttachActivity(), new PhotoActivity.OnPhotoSelectListener() {

                    @Override
                    public void onSelected(List<String> data) {
                        // 裁剪头像
                        Intent intent = new Intent(getAttachActivity(), ClipImageActivity.class);
                        // Only the first selected path is cropped.
                        intent.putExtra("path", data.get(0));
                        startActivityForResult(intent, (resultCode, result) -> {
                            // The crop result is uploaded only when the result code is RESULT_CLIP and
                            // an intent came back; any other outcome, such as leaving the crop
                            // screen, keeps the current avatar.
                            if (resultCode == ClipImageActivity.RESULT_CLIP && result != null) {
                                upHeadImage(result.getStringExtra("result_path"));
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            //修改昵称
            case R.id.user_name:
                // Passes the name currently shown so the dialog opens prefilled with it.
                editName(userName.getText().toString());
                break;
            //我的等级
            case R.id.btn_member:
                // Does nothing until a profile has been cached, because the target screen depends
                // on its member type.
                if (ShareManager.getUserProfile()!=null){
                    // A member type of 91 opens MemberCenterActivity; every other value opens
                    // ZuanShiMemberActivity.
                    if (ShareManager.getUserProfile().getMemberType()==91){
                        MemberCenterActivity.start(getAttachActivity());
                    }else {
                        ZuanShiMemberActivity.start(getAttachActivity());
                    }
                }
                break;
                //点赞
            case R.id.linear1:
                LikeActivity.start(getAttachActivity());
                break;
             //我的关注
            case R.id.linear2:
                // Follow and fans open the same screen; the title string passed in is the only
                // difference.
                FansListActivity.start(getAttachActivity(),"我的关注");
                break;
            //我的粉丝
            case R.id.linear3:
                FansListActivity.start(getAttachActivity(),"我的粉丝");
                break;
            //签到
            case R.id.linear4:
                SignActivity.start(getAttachActivity());
                break;
                //我的行程清单
            case R.id.btn_my_trip:
                MyTripsActivity.start(getAttachActivity());
                break;
            //我的余额
            case R.id.btn_my_wallet:
                MyWalletActivity.start(getAttachActivity());
                break;
             //订单列表
            case R.id.btn_order_list:
                OrderListActivity.start(getAttachActivity());
               break;
            //支出记录
            case R.id.btn_pay_order:
                MoneyRecordActivity.start(getAttachActivity());
                break;
            //投放广告
            case R.id.btn_advert:
                PutadvertActivity.start(getAttachActivity());
                break;
            //投放广告订单
            case R.id.btn_advert_order:
                PutadvertOrderActivity.start(getAttachActivity());
                break;
                //系统设置
            case R.id.btn_setting:
                SettingActivity.start(getAttachActivity());
                break;
            //分享
            case R.id.btn_share:
                new ShareDialog.Builder(getAttachActivity())
                        .setShareTitle("Github")
                        .setShareDescription("AndroidProject")
                        .setShareUrl("https://github.com/getAttachActivity/AndroidProject")
                        .setListener(new UmengShare.OnShareListener() {

                            @Override
                            public void onSucceed(Platform platform) {
                                toast("分享成功");
                            }

                            @Override
                            public void onError(Platform platform, Throwable t) {
                                toast("分享出错");
                                // Errors are toasted and their stack trace printed; success and
                                // cancel only toast.
                                t.printStackTrace();
                            }

                            @Override
                            public void onCancel(Platform platform) {
                                toast("分享取消");
                            }
                        }).show();
                break;
        }
    }


    /**
     * 上传头像
     * @param path
     */
    final void upHeadImage(String path) {
        // POSTs the cropped file with setBath("head"). A failed request leaves the shown avatar
        // unchanged, since only onSucceed touches the view.
        EasyHttp.post(getAttachActivity())
                .api(new UpdateHeadImageApi()
                        .setFile(new File(path))
                        .setBath("head")
                )
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Shows the local cropped file instead of reloading the profile, so the
                        // header updates without another request; the next profile load replaces
                        // it with the server's head value.
                        GlideApp.with(getAttachActivity())
                                .load(path)
                                .into(userHead);
                    }
                });
    }

    /**
     * 优惠券领取记录按照状态查看
     **/
    private void getGuideCouponByStatus() {
        // Fetches the user's guide-coupon applications; only the first element of the list decides
        // which screen opens.
        EasyHttp.post(this)
                .api(new GuideCouponByStatusApi())
                .request(new HttpCallback<HttpData<List<GuideCouponByStatusBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<GuideCouponByStatusBean>> data) {
                        // A null or empty list means no application exists yet, so the apply
                        // screen opens.
                        if (data.getData() != null&&data.getData().size()>0) {
                            // Status 0 opens ReviewingActivity with that record; any other status
                            // opens ApplyDetailActivity with it.
                            if (data.getData().get(0).getStatus() == 0) {
                                ReviewingActivity.start(getAttachActivity(), data.getData().get(0));
                            } else {
                                ApplyDetailActivity.start(getAttachActivity(), data.getData().get(0));
                            }
                        }else {
                            ApplyCouponActivity.start(getAttachActivity());
                        }
                    }
                });
    }

    /**
     * 刷新界面
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh only reloads the profile; getUserProfile stops the refresh indicator itself.
        getUserProfile();
    }

    /**
     * 获取用户信息
     */
    private void getUserProfile() {
        EasyHttp.get(this)
                .api(new UserProfileApi())
                .request(new HttpCallback<HttpData<UserProfileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserProfileBean> data) {
                        if (data.getData()!=null){
                            // Caches the profile before updating the views, so later clicks on the
                            // member button and the real-name entry see the newest values.
                            ShareManager.saveUserProfile(data.getData());
                            // Falls back to the default head drawable when the head value cannot
                            // be loaded.
                            GlideApp.with(getAttachActivity())
                                    .load(data.getData().getHead())
                                    .error(R.drawable.ic_my_head)
                                    .into(userHead);
                            userName.setText(data.getData().getName());
                            userLike.setText(data.getData().getLikes());
                            userFollow.setText(data.getData().getCares());
                            userFans.setText(data.getData().getFans());
                            userPoint.setText(data.getData().getPoint());
                        }
                        // Runs whether or not data was present, so a success with a null body
                        // still ends the refresh.
                        smartRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Ends the refresh on failure too, so the indicator does not stay stuck;
                        // super.onFail keeps the default failure handling.
                        smartRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 更改昵称
     * @param text
     */
    private void editName(String text) {
        // The confirm button passes the edited text to uptProfile; cancel sends nothing.
        new InputDialog.Builder(getAttachActivity())
                .setTitle("修改昵称")
                .setContent(text)
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((dialog, content) -> {
                    uptProfile(content);
                })
                .show();
    }

    private void uptProfile(String name) {
        // Sends the new nickname as given. userName is not set locally; on success getUserProfile
        // reloads it, so the header shows what the server stored.
        EasyHttp.post(this)
                .api(new UptProfileApi().setName(name))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("修改成功");
                        getUserProfile();
                    }
                });
    }
}
