/*
 * A detail screen for one scenic spot, whose id comes in as the intent extra "id". initView builds
 * the tabs, the banner and nearby-spot adapters, and the click routing, then requests the detail.
 * That request's success callback fills the pictures, address, text, like count, collect icon and
 * nearby list. It also stores bannerBean and bannerByIdBean, which the later taps read. Collect
 * and uncollect requests change the like count locally when they succeed. Adding the spot to a
 * trip goes through a calendar dialog. Navigation opens an installed map app or falls back to a
 * web route, and initData fills the avatar group from a fixed list.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.DeleteUserSpotApi;
import com.brilevik.zng.http.request.SaveUserSpotApi;
import com.brilevik.zng.http.response.GetBannerByIdApi;
import com.brilevik.zng.http.response.GetBannerByIdBean;
import com.brilevik.zng.ui.adapter.NearPosAdapter;
import com.brilevik.zng.ui.adapter.ShanDetailBannerAdapter;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.brilevik.zng.widget.DiscussionAvatarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.util.ArrayList;
import java.util.List;

public class ShanDetailActivity extends MyActivity implements CalendarView.OnCalendarInterceptListener {


    /**
     * The id goes in the "id" extra. Every reader in this class uses getIntExtra with 0 as the
     * default, so a missing extra becomes id 0.
     */
    public final static void start(Activity activity,int id) {
        Intent intent = new Intent(activity, ShanDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shan_detail;
    }

    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;

    @BindView(R.id.btn_attack)
    View btnAttack;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    /**
     * The order of these titles matches the positions 0, 1 and 2 handled by the switch in
     * onTabSelected. Reordering them would show the wrong text under each tab.
     */
    private String[] titles = {"景区介绍", "景区历史", "注意事项"};
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.btn_more)
    TextView btnMore;
    @BindView(R.id.num_likes)
    TextView numLikes;
    @BindView(R.id.isCollected)
    ImageView isCollected;


    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        nearPosAdapter = new NearPosAdapter(this);
        nearPosAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {

            // The nearby screen receives two ids: the parent spot id read from the intent and the
            // id of the tapped nearby item.
            ShanPointDetailActivity.start(this,getIntent().getIntExtra("id",0),nearPosAdapter.getItem(position).getId());
        });
        recyclerView.setAdapter(nearPosAdapter);

        // The adapter starts with null data. The banner has nothing to show until getBannerById's
        // callback calls updateData.
        bannerAdapter = new ShanDetailBannerAdapter(this,null);
        banner.setIndicator(new RoundLinesIndicator(this));
        banner.setAdapter(bannerAdapter);


        setOnClickListener(R.id.btnCollected,R.id.btn_add,R.id.btn_attack,R.id.btn_more,R.id.btn_daohang);

        // The request is sent before the tab listener is registered. The first tab's introduction
        // text therefore comes from the success callback, not from onTabSelected.
        getBannerById(getIntent().getIntExtra("id",0));

        // This listener is added after the tabs, so selecting the first tab while the tabs are
        // added does not reach it. Only later tab changes call onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab switch puts the text back to its collapsed form and resets isMore and
                // the button label. An expanded tab never carries over to the next one.
                textContent.setEllipsize(TextUtils.TruncateAt.END);
                textContent.setMaxLines(4);
                isMore = true;
                btnMore.setText("更多");

                // Before the detail has loaded there is no text to show.
                if (bannerBean == null) {
                    return;
                }
                switch (tab.getPosition()){
                    case 0:
                        textContent.setText(Html.fromHtml(bannerBean.getIntroduce()));
                        break;
                    case 1:
                        textContent.setText(Html.fromHtml(bannerBean.getSpotHistory()));
                        break;
                    case 2:
                        textContent.setText(Html.fromHtml(bannerBean.getCareful()));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // The avatar group always shows these four fixed image addresses and does not depend on
        // the loaded spot.
        List<String> datas = new ArrayList();
        datas.add("https://b-ssl.duitang.com/uploads/item/201811/04/20181104223950_vygmz.thumb.700_0.jpeg");
        datas.add("https://b-ssl.duitang.com/uploads/item/201807/11/20180711091152_FakCJ.thumb.700_0.jpeg");
        datas.add("https://b-ssl.duitang.com/uploads/item/201811/04/20181104223952_zfhli.thumb.700_0.jpeg");
        datas.add("https://b-ssl.duitang.com/uploads/item/201810/30/20181030153225_mixve.thumb.700_0.jpg");

        discussionAvatarView.initDatas(datas);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Collecting, adding to a trip and navigating act on the loaded detail.
        if (bannerBean == null && view.getId() != R.id.btn_attack && view.getId() != R.id.btn_more) {
            return;
        }
        if (view.getId() == R.id.btnCollected){

                // A flag of 0 means the spot is not collected yet, so it is saved with 1. Any
                // other value deletes the collect entry, passing 0.
                if (bannerBean.getIsCollected() == 0){
                    saveOrUpdateUserSpot(bannerBean.getId(),1);
                }else {
                    deleteUserSpot(bannerBean.getId(),0);
                }
        }else if (view.getId() == R.id.btn_add){
            // A new dialog and calendar are made on each tap.
            dialog = new BaseDialog.Builder<>(ShanDetailActivity.this)
                    .setContentView(R.layout.dialog_calendar)
                    .show();
            // The calendar in the newest dialog replaces the field's earlier reference. The commit
            // and month listeners use that newest one.
            calendarView = dialog.findViewById(R.id.calendarView);
            calendarView.setOnCalendarInterceptListener(ShanDetailActivity.this);
            ((TextView)dialog.findViewById(R.id.calendarYam)).setText(calendarView.getCurYear()+"年"+calendarView.getCurMonth()+"月");
            dialog.findViewById(R.id.btn_commit).setOnClickListener(view1 -> {
                // A selection counts only when the year, month and day are all nonzero. Otherwise
                // a toast asks the user to pick a date.
                if (calendarView.getSelectedCalendar().getYear() != 0 && calendarView.getSelectedCalendar().getMonth() != 0 && calendarView.getSelectedCalendar().getDay() != 0){
                    // A selected day earlier than the start of today is refused, while today
                    // itself is allowed.
                    if (calendarView.getSelectedCalendar().getTimeInMillis() < ToolUtil.getCurrentDayMill()){
                        toast("请选择当天或者之后的日期");
                    }else {
                        // The trip date is sent as year-month-day with no zero padding. For
                        // example, year Y, month 3, day 7 is sent as "Y-3-7".
                        saveOrUpdateUserSpot(bannerBean.getId(),1,calendarView.getSelectedCalendar().getYear()+"-"+ calendarView.getSelectedCalendar().getMonth()+"-"+calendarView.getSelectedCalendar().getDay());
                    }

                }else {
                    toast("请选择日期");
                }
            });

            calendarView.setOnMonthChangeListener((year, month) -> ((TextView)dialog.findViewById(R.id.calendarYam)).setText(year+"年"+month+"月"));

        }
        else if (view.getId() == R.id.btn_attack){
            // This tap is allowed before the detail loads, so it passes whatever the address view
            // shows at that moment.
            SpotAttackActivity.start(this,textAddress.getText().toString());
        }else if (view.getId() == R.id.btn_more){
            // isMore being true means the text is collapsed. Expanding removes the ellipsis and
            // the line limit, and the next tap collapses it again.
            if (isMore){
                textContent.setEllipsize(null);
                textContent.setMaxLines(Integer.MAX_VALUE);
                isMore = false;
                btnMore.setText("收起");
            }else {
                textContent.setEllipsize(TextUtils.TruncateAt.END);
                textContent.setMaxLines(6);
                isMore = true;
                btnMore.setText("更多");
            }
        }
        else if (view.getId() == R.id.btn_daohang){
            // Baidu Maps is tried first, then Amap, then a Baidu web route in the browser. Each
            // needs bannerByIdBean, which is set with bannerBean once the detail request
            // succeeds.
            if (ToolUtil.checkApkExist(this,"com.baidu.BaiduMap")) {
                // The destination coordinates come from the loaded banner and are passed to
                // goToBaidu as latitude, then longitude.
                goToBaidu(bannerByIdBean.getBanner().getLat(),bannerByIdBean.getBanner().getLng());
            } else if (ToolUtil.checkApkExist(this,"com.autonavi.minimap")) {
                goToGaode(bannerByIdBean.getBanner().getLat(),bannerByIdBean.getBanner().getLng());
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The web route starts from the location saved in ShareManager and its city. It
                // ends at the banner's address text and the banner's city, and asks for driving
                // mode.
                String url = "http://api.map.baidu.com/direction?coord_type=bd09ll&" +
                        "origin=latlng:"+ ShareManager.getLocation().getLatitude() +","+ ShareManager.getLocation().getLongitude() +"|name:"+ ShareManager.getLocation().getCity() +"&output=html" +
                        "&destination="+ bannerByIdBean.getBanner().getData() +"&mode=driving" +
                        "&origin_region="+ ShareManager.getLocation().getCity() +"&destination_region="+ bannerByIdBean.getBanner().getCity() +
                        "&src=com.brilevik.zng";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到百度地图
     */
    private void goToBaidu(double lat,double lng) {
        // No package is set, so the system picks whatever app handles this URI scheme. The query
        // is the address text, and the location is "lat,lng".
        Intent intentBaidu = new Intent();
        intentBaidu.setData(Uri.parse("baidumap://map/navi?" +
                "coord_type=bd09ll" +
                "&query="+ bannerByIdBean.getBanner().getData() +"" +
                "&location="+ lat +","+lng +
                "&src=com.brilevik.zng"));
        startActivity(intentBaidu);
    }

    /**
     * 跳转到高德地图
     */
    private void goToGaode(double lati, double longi) {
        // The route URI's destination is the given latitude and longitude, plus the address text
        // as its name.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("demoapp")//第三方应用的名称
                .append("&dlat=").append(lati)//终点纬度
                .append("&dlon=").append(longi) //终点经度
                .append("&dev=").append(0)
                .append("&dname=").append(bannerByIdBean.getBanner().getData())//终点名称
                .append("&t=").append(0);//交通方式
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // setPackage limits the intent to the package that onClick checked before calling this
        // method.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);

    }

    /**
     * The success callback reads result.getData() without a null check. Both stored fields are
     * assigned within this same callback, so the onClick guard on bannerBean also covers the later
     * reads of bannerByIdBean.
     */
    private void getBannerById(int id){
        EasyHttp.get(this)
                .api(new GetBannerByIdApi().setId(id))
                .request(new HttpCallback<HttpData<GetBannerByIdBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GetBannerByIdBean> result) {

                        bannerAdapter.updateData(result.getData().getBannerPictures());
                        textAddress.setText(result.getData().getBanner().getData());
                        bannerBean = result.getData().getBanner();
                        textContent.setText(Html.fromHtml(result.getData().getBanner().getIntroduce()));

                        numLikes.setText(result.getData().getBanner().getLikes()+"");

                        // A flag of 0 shows the not-liked icon. Any other value shows the liked
                        // icon.
                        isCollected.setImageResource(result.getData().getBanner().getIsCollected() == 0?R.drawable.ic_no_like:R.drawable.ic_like);

                        nearPosAdapter.setData(result.getData().getSpots());

                        bannerByIdBean = result.getData();
                    }
                });
    }

    /**
     * The trip fields are sent as null, so this call only records the collect flag. Success
     * updates the count, icon and flag locally without reloading the detail.
     */
    private void saveOrUpdateUserSpot(int spotId,Integer isCollected){
        EasyHttp.get(this)
                .api(new SaveUserSpotApi().setSpotId(spotId).setIsAddTrip(null).setTripDate(null).setIsCollected(isCollected))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                            // The displayed count is computed from the old value before setLikes
                            // runs. For example, with 10 likes the view shows 11 and the bean
                            // stores 11.
                            numLikes.setText((bannerBean.getLikes() + 1)+"");
                            ShanDetailActivity.this.isCollected.setImageResource(R.drawable.ic_like);
                            bannerBean.setIsCollected(1);
                            bannerBean.setLikes(bannerBean.getLikes() + 1);
                    }
                });
    }

    /**
     * This mirrors the collect call in reverse: success takes one off the local count, so 11
     * becomes 10, and sets the flag back to 0.
     */
    private void deleteUserSpot(int spotId,Integer isCollected){
        EasyHttp.get(this)
                .api(new DeleteUserSpotApi().setSpotId(spotId).setIsCollected(isCollected))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        numLikes.setText((bannerBean.getLikes() - 1)+"");
                        ShanDetailActivity.this.isCollected.setImageResource(R.drawable.ic_no_like);
                        bannerBean.setIsCollected(0);
                        bannerBean.setLikes(bannerBean.getLikes() - 1);
                    }
                });
    }

    /**
     * This overload sends the trip flag and date and leaves the collect flag null. Success shows a
     * toast and closes the dialog.
     */
    private void saveOrUpdateUserSpot(int spotId,Integer isAddTrip,String tripDate){
        EasyHttp.get(this)
                .api(new SaveUserSpotApi().setSpotId(spotId).setIsAddTrip(isAddTrip).setTripDate(tripDate).setIsCollected(null))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                       new ToastDialog.Builder(ShanDetailActivity.this).setMessage("添加成功，请到-我的行程-中查看").show();
                       // dialog is the dialog most recently created by the add tap, so this closes
                       // the calendar the user committed from.
                       dialog.dismiss();
                    }
                });
    }


    private ShanDetailBannerAdapter bannerAdapter;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.customGroup)
    DiscussionAvatarView discussionAvatarView;
    private long timeInMillis;
    private BaseDialog dialog;
    private CalendarView calendarView;
    /**
     * Starts as true because the text begins collapsed, so the first tap on the more button
     * expands it.
     */
    private boolean isMore = true;
    private NearPosAdapter nearPosAdapter;
    /**
     * This stays null until the detail request succeeds. The tab listener and the onClick guard
     * both check it before reading it.
     */
    private GetBannerByIdBean.BannerBean bannerBean;
    private GetBannerByIdBean bannerByIdBean;

    /**
     * Returning false blocks no day; the millis of the day asked about last are kept.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        timeInMillis = calendar.getTimeInMillis();
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }
}
