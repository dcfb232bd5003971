/*
 * Drives the home screen: it fills a fixed menu grid, loads a banner and a paged, searchable list
 * through the same banner request with different positions, fetches the user profile, and asks for
 * a single location fix. The fix sets the address text, stores the location, checks for a nearby
 * check-in spot and fetches a nearby phone number that ShareManager keeps for the call menu entry.
 * start and length are shared paging state: refresh and a new search set start to 0, and load-more
 * advances it before requesting. initData relies on menuTitle, menuBeanList and the adapters that
 * initView creates.
 */
package com.brilevik.zng.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.action.StatusAction;
import com.brilevik.zng.aop.Permissions;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BannerApi;
import com.brilevik.zng.http.request.GetNearPhoneApi;
import com.brilevik.zng.http.request.GetSignSpotApi;
import com.brilevik.zng.http.request.SaveSpotSignApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.GetSignSpotBean;
import com.brilevik.zng.http.response.HomeBannerBean;
import com.brilevik.zng.http.response.Location;
import com.brilevik.zng.http.response.MenuBean;
import com.brilevik.zng.http.response.NearPhoneInfoBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.activity.HotListActivity;
import com.brilevik.zng.ui.activity.KefuActivity;
import com.brilevik.zng.ui.activity.MainActivity;
import com.brilevik.zng.ui.activity.MyPhotoActivity;
import com.brilevik.zng.ui.activity.MyTripsActivity;
import com.brilevik.zng.ui.activity.PunchInActivity;
import com.brilevik.zng.ui.activity.PutadvertActivity;
import com.brilevik.zng.ui.activity.ShanDetailActivity;
import com.brilevik.zng.ui.activity.SignActivity;
import com.brilevik.zng.ui.activity.SpotAttackActivity;
import com.brilevik.zng.ui.activity.WebActivity;
import com.brilevik.zng.ui.adapter.HomeBannerAdapter;
import com.brilevik.zng.ui.adapter.HomeRvAdapter;
import com.brilevik.zng.ui.adapter.MenuAdapter;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.widget.HintLayout;
import com.brilevik.zng.widget.XCollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reacts to the collapsing toolbar's scrim state, to the refresh layout's refresh and load-more
 * events and to location results; StatusAction gets its hint layout from here.
 */
public class HomeFragment extends MyFragment<MainActivity>
        implements XCollapsingToolbarLayout.OnScrimsListener,
        OnRefreshLoadMoreListener, StatusAction , AMapLocationListener {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.ctl_test_bar)
    XCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.t_test_title)
    Toolbar mToolbar;
    @BindView(R.id.tv_test_address)
    TextView mAddressView;
    @BindView(R.id.iv_test_search)
    ImageView mSearchView;
    @BindView(R.id.rl_status_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.menuRv)
    WrapRecyclerView menuRv;
    @BindView(R.id.moreText)
    TextView moreText;
    @BindView(R.id.edit_query)
    EditText mHintView;
    @BindView(R.id.ic_point)
    ImageView icPoint;
    private HomeBannerAdapter bannerAdapter;
    private HomeRvAdapter homeRvAdapter;
    private MenuAdapter menuAdapter;
    private List<MenuBean> menuBeanList;
    /**
     * Icons for the menu grid by position; index i is paired with menuTitle[i] in initData, and
     * the click switch in initView uses the same order for positions 0 to 7.
     */
    private int menuImage[] = {R.drawable.ic_menu_call, R.drawable.ic_menu_prdfun,
            R.drawable.ic_menu_strategy, R.drawable.ic_menu_meipai,R.drawable.ic_menu_guanggao,
            R.drawable.ic_menu_jianjie, R.drawable.ic_menu_qiandao, R.drawable.ic_menu_xingcheng};
    /**
     * Read from the tab_a_grids string array in initView; it must not hold more entries than
     * menuImage, because initData reads menuImage at every title index.
     */
    private String menuTitle[];
    /**
     * Offset of the next page of the list; refresh and search set it to 0, and load-more adds
     * length to it.
     */
    private int start = 0;
    private int length = 10;
    /**
     * Created in startLocate and released in onDestroyView.
     */
    private AMapLocationClient mLocationClient;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Lets ImmersionBar adjust the toolbar to the host activity's status bar.
        ImmersionBar.setTitleBar(getAttachActivity(), mToolbar);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCollapsingToolbarLayout.setOnScrimsListener(this);
        bannerAdapter = new HomeBannerAdapter(getContext(), null);
        banner.setIndicator(new RoundLinesIndicator(getContext()));
        banner.setAdapter(bannerAdapter);
        // Location is requested during view setup; the result arrives later through
        // onLocationChanged.
        startLocate();
        menuBeanList = new ArrayList<>();
        menuTitle = getResources().getStringArray(R.array.tab_a_grids);
        menuAdapter = new MenuAdapter(getContext());
        // Positions follow the order of menuImage and tab_a_grids; a position outside 0 to 7 does
        // nothing.
        menuAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            switch (position) {
                case 0://拨打电话
                    callPhone();
                    break;
                case 1://产品功能
                    WebActivity.start(getActivity(), "http://portal.example/app/pages/agreement.html?v=4", "产品功能");
                    break;
                case 2://打卡攻略
                    SpotAttackActivity.start(getAttachActivity());
                    break;
                case 3://我的美拍
                    MyPhotoActivity.start(getAttachActivity());
                    break;
                case 4://我要发广告
                    PutadvertActivity.start(getAttachActivity());
                    break;
                case 5://公司简介
                    WebActivity.start(getAttachActivity(), "http://portal.example/app/pages/agreement.html?v=15", "公司简介");
                    break;
                case 6://一键签到
                    SignActivity.start(getAttachActivity());
                    break;
                case 7://我的行程
                    MyTripsActivity.start(getAttachActivity());
                    break;
            }
        });
        menuRv.setAdapter(menuAdapter);
        // Four columns, so eight entries make two rows.
        menuRv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        homeRvAdapter = new HomeRvAdapter(getContext());
        homeRvAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // Opens the detail screen for the tapped item, passing its id.
            ShanDetailActivity.start(getActivity(), homeRvAdapter.getItem(position).getId());
        });
        recyclerView.setAdapter(homeRvAdapter);

        moreText.setOnClickListener(view -> HotListActivity.start(getAttachActivity()));

        // The icon bound as mSearchView opens KefuActivity; search is started from the edit
        // field's keyboard action instead.
        mSearchView.setOnClickListener(view -> KefuActivity.start(getAttachActivity()));

    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public boolean statusBarDarkFont() {
        // 标题栏背景显示时状态栏图标和文字使用深色
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    @Override
    protected void initData() {
        // Builds one MenuBean per title, paired with the icon at the same index.
        for (int i = 0; i < menuTitle.length; i++) {
            MenuBean bean = new MenuBean();
            bean.setText(menuTitle[i]);
            bean.setImage(menuImage[i]);
            menuBeanList.add(bean);
        }
        menuAdapter.setData(menuBeanList);

        // These three requests do not depend on each other and may finish in any order.
        getBanner();
        // null keywords loads the unfiltered first page; start still has its initial 0 here.
        getHot(null, false);
        getUserProfile();


        mHintView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the keyboard's search action is handled; other actions return false and keep
            // their default handling.
            if(actionId== EditorInfo.IME_ACTION_SEARCH){
                KeyBoardUtils.closeKeyboard(mHintView, getAttachActivity());
                // A new search reloads with loadMore false, which replaces the list from the
                // first page.
                start = 0;
                // Empty text is sent as an empty string, not as null.
                getHot(mHintView.getText().toString().trim(), false);
                return true;
            }
            return false;
        });

    }

    private void getBanner() {
        // BannerApi with pos "0" feeds the carousel, and getHot uses pos "2" for the list; each
        // success replaces every banner page.
        EasyHttp.get(this).api(new BannerApi().setPos("0"))
                .request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                        bannerAdapter.updateData(data.getData());
                    }
                });
    }

    /**
     * Requests one page of length items from the current start offset, filtered by keywords when
     * given, so callers set start first. Example: after a refresh and two load-mores, start is 20
     * and the list can hold up to 30 items.
     */
    public void getHot(String keywords, boolean loadMore) {
        EasyHttp.get(this)
                .api(new BannerApi().setPos("2").setStart(start).setLength(length).setKeywords(keywords))
                .request(new HttpCallback<HttpData<List<HomeBannerBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<HomeBannerBean>> data) {
                        // loadMore true appends a page for load-more; false replaces the list, as
                        // for a first load, a refresh or a new search.
                        if (loadMore) {
                            // An empty page marks the end and turns off load-more until a
                            // replacing load sets it back.
                            if (data.getData().isEmpty()) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                homeRvAdapter.addData(data.getData());
                                mRefreshLayout.finishLoadMore();
                            }
                        } else {
                            homeRvAdapter.setData(data.getData());
                            // a new list can load further pages again
                            mRefreshLayout.setNoMoreData(false);
                        }
                        // Called on every successful response, so the refresh indicator stops
                        // whether or not this load was a refresh.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * {@link XCollapsingToolbarLayout.OnScrimsListener}
     */
    @Override
    public void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown) {
        // While the scrim is shown, icons, texts and the search field switch to dark variants;
        // otherwise they use the light variants.
        if (shown) {
            icPoint.setImageResource(R.drawable.ic_home_point_black);
            mAddressView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black));
            mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_gray);
            mHintView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.color1F1F1F));
            mHintView.setHintTextColor(ContextCompat.getColor(getAttachActivity(), R.color.color1F1F1F));
            mSearchView.setImageResource(R.drawable.ic_home_help_black);


            // Status bar icons take the same dark or light choice that statusBarDarkFont reports.
            getStatusBarConfig().statusBarDarkFont(true).init();
        } else {
            icPoint.setImageResource(R.drawable.ic_home_point);
            mAddressView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            mHintView.setBackgroundResource(R.drawable.bg_home_search_bar_transparent);
            mHintView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            mHintView.setHintTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            mSearchView.setImageResource(R.drawable.ic_home_help);

            getStatusBarConfig().statusBarDarkFont(false).init();
        }
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The step is the page size, length, so start goes 0, 10, 20 across pages.
        start += length;
        // The current search text stays applied to later pages, so they continue the same filtered
        // results.
        if(mHintView.getText().toString().trim().isEmpty()){
            getHot(null, true);
        }else{
            getHot(mHintView.getText().toString().trim(), true);
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads the banner, the unfiltered first page and the profile, starting the list
        // from offset 0.
        start = 0;
        getBanner();
        getHot(null, false);
        getUserProfile();
    }

    /**
     * {@link StatusAction}
     */

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }


    private void getUserProfile() {
        EasyHttp.get(this).api(new UserProfileApi()).request(new HttpCallback<HttpData<UserProfileBean>>(this) {
            @Override
            public void onSucceed(HttpData<UserProfileBean> data) {
                // Null data leaves the saved profile as it was.
                if (data.getData() != null) {
                    ShareManager.saveUserProfile(data.getData());
                }
            }
        });
    }

    private void getNearPhoneNum(double lat, double lng) {
        // The returned phone number is stored, not shown; callPhone reads it when the first menu
        // entry is tapped.
        EasyHttp.get(this).api(new GetNearPhoneApi().setLat(lat).setLng(lng)).request(new HttpCallback<HttpData<NearPhoneInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<NearPhoneInfoBean> data) {
                if (data.getData() != null) {
                    ShareManager.setNearPhone(data.getData().getPhone());
                }
            }
        });
    }

    /**
     * The Permissions annotation names CALL_PHONE, the permission that ACTION_CALL requires.
     */
    @Permissions(Manifest.permission.CALL_PHONE)
    private void callPhone() {
        String nearPhone = ShareManager.getNearPhone();
        // Returns early with no dialog while the stored number is empty.
        if (nearPhone.isEmpty()) {
            return;
        }
        new BaseDialog.Builder<>(getAttachActivity())
                .setContentView(R.layout.dialog_call_phone)
                .setText(R.id.btn_call, nearPhone.replaceAll("-", ""))
                .setOnClickListener(R.id.btn_call, (dialog, view) -> {
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why CALL_PHONE is needed.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + nearPhone)));
                })
                .setOnClickListener(R.id.btn_cancel, (dialog, view) -> dialog.dismiss())
                .show();
    }

    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    private void startLocate(){
        // The client is created with the activity and reports to this fragment's
        // onLocationChanged.
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
//设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single fix that includes address fields, which onLocationChanged reads for
        // the province and city.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);//设置定位间隔
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationOption.setLocationCacheEnable(false);
//启动定位
        mLocationClient.startLocation();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client made with this view goes with it.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION)
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are ignored.
        if (aMapLocation != null) {
            // Error code 0 means success; only then is the location shown, stored and checked for
            // a nearby spot.
            if (aMapLocation.getErrorCode() == 0) {
                Location location = new Location();
                location.setLatitude(aMapLocation.getLatitude());
                location.setLongitude(aMapLocation.getLongitude());
                location.setProv(aMapLocation.getProvince());
                location.setCity(aMapLocation.getCity());
                mAddressView.setText(aMapLocation.getCity());
                ShareManager.saveLocation(location);
                getSignSpot(location);
            } else {
                EasyLog.print("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            // Runs for every non-null result, including failed ones, with whatever coordinates
            // that result carries.
            getNearPhoneNum(aMapLocation.getLatitude(),aMapLocation.getLongitude());
        }
    }

    /**
     * Asks the server for a check-in spot near the location. Non-null data opens a dialog: the
     * commit button checks in through saveSpotSign, and text3 opens PunchInActivity.
     */
    private void getSignSpot(Location location) {
        if (location != null) {
            EasyHttp.post(this)
                    .api(new GetSignSpotApi()
                            .setLat(location.getLatitude())
                            .setLng(location.getLongitude())
                            .setProv(location.getProv())
                            .setCity(location.getCity()))
                    .request(new HttpCallback<HttpData<GetSignSpotBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<GetSignSpotBean> data) {
                            if (data.getData() != null) {
                                new BaseDialog.Builder<>(getAttachActivity())
                                        .setContentView(R.layout.dialog_home_daka)
                                        .setText(R.id.dialog_city,data.getData().getName())
                                        .setText(R.id.text1,"已累计景点打卡"+data.getTotalrow()+"个目的地")
                                        .setText(R.id.text2,"当前位置:"+location.getCity()+" "+data.getData().getName())
                                        .setOnClickListener(R.id.dialog_close, (dialog, view) -> dialog.dismiss())
                                        .setOnClickListener(R.id.btn_commit, (dialog, view) -> saveSpotSign(data.getData().getId(),dialog))
                                        .setOnClickListener(R.id.text3, (dialog, view) -> PunchInActivity.start(getAttachActivity()))
                                        .show();
                            }
                        }
                    });
        }
    }

    /**
     * The dialog is closed only after the server confirms, so it stays open when the request
     * fails.
     */
    private void saveSpotSign(int id, Dialog dialog) {
        EasyHttp.post(this)
                .api(new SaveSpotSignApi().setSpotId(id))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("打卡成功");
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Returns the SHA-1 digest of the first signing certificate as uppercase hex pairs joined by
     * colons, or null when the package or the algorithm is not found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF maps a negative byte into 0 to 255: byte -1 becomes 255 and
                // prints as FF.
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads one-digit values: 10 gives "A", which is written as "0A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the colon after the last pair; a 20-byte SHA-1 digest gives 59 characters.
            return result.substring(0, result.length()-1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
