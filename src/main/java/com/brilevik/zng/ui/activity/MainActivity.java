/*
 * Hosts the four main tabs in a ViewPager that is switched from a RadioGroup, and handles start-up
 * checks and leaving the app. initData first asks the server for the system config and, once it is
 * stored in ShareManager, checkVersion compares it with the installed version code and may show an
 * UpdateDialog. The centre button opens a scan dialog that starts ScanActivity either to borrow
 * or, after the server confirms an ordering is in use, to give back. Key events go to the visible
 * fragment first, and a second back press within the helper's window ends all activities.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.Permissions;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.common.MyFragment;
import com.brilevik.zng.helper.ActivityStackManager;
import com.brilevik.zng.helper.DoubleClickHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetOrderingApi;
import com.brilevik.zng.http.request.SystemConfigApi;
import com.brilevik.zng.http.response.SystemConfigBean;
import com.brilevik.zng.other.KeyboardWatcher;
import com.brilevik.zng.ui.dialog.UpdateDialog;
import com.brilevik.zng.ui.fragment.CircleFragment;
import com.brilevik.zng.ui.fragment.HomeFragment;
import com.brilevik.zng.ui.fragment.MapFragment;
import com.brilevik.zng.ui.fragment.MineFragment;
import com.brilevik.zng.utils.ShareManager;

public class MainActivity extends MyActivity
        implements KeyboardWatcher.SoftKeyboardStateListener,
        RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.bv_home_navigation)
    RadioGroup radioGroup;
    // ViewPager 适配器
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        radioGroup.setOnCheckedChangeListener(this);
        KeyboardWatcher.with(this)
                .setListener(this);
    }

    @Override
    protected void initData() {
        // The config request is asynchronous, so the adapter below is built before its callback
        // runs; the version check only happens inside that callback.
        getSystemConfig();
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(MapFragment.newInstance());
        mPagerAdapter.addFragment(CircleFragment.newInstance());
        mPagerAdapter.addFragment(MineFragment.newInstance());

        mViewPager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the fragment count (4), so every tab stays alive and is not
        // recreated when the user switches tabs.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        setOnClickListener(R.id.img_protruding);
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment gets the key first; if it returns true the event is used up and the
        // activity's default handling is skipped.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The first press only shows the exit hint. A second press within the helper's window
        // sends the task to the background, then finishes every activity 300 ms later.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 300);
            return;
        }
        toast(R.string.home_exit_hint);
    }

    @Override
    protected void onDestroy() {
        // The adapter is cleared before the base class tears the activity down.
        mViewPager.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tabs are chosen by fragment class, not by index, so the menu order need not match the
        // adapter order; menu_quan, for example, maps to CircleFragment at index 2. An unknown id
        // changes nothing.
        switch (checkedId){
            case R.id.menu_home:
                mPagerAdapter.setCurrentItem(HomeFragment.class);
                break;
            case R.id.menu_map:
                mPagerAdapter.setCurrentItem(MapFragment.class);
                break;
            case R.id.menu_mine:
                mPagerAdapter.setCurrentItem(MineFragment.class);
                break;
            case R.id.menu_quan:
                mPagerAdapter.setCurrentItem(CircleFragment.class);
                break;
        }
    }

    /**
     * Only img_protruding is registered for clicks. The annotation asks for camera and storage
     * permission before the dialog opens. Scan opens ScanActivity to borrow. Back first checks for
     * an ordering and only then opens it to give back.
     */
    @SingleClick
    @Permissions({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"})
    @Override
    public void onClick(View v) {
        //扫码接取
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.home_scan_dialog)
                .setOnClickListener(R.id.btn_scan, (dialog, view) -> ScanActivity.start(getActivity(), ScanActivity.SCAN_TO_BORROW))
                .setOnClickListener(R.id.btn_back, (dialog, view) -> getOrdering())
                .show();
    }

    private void getOrdering() {
        EasyHttp.get(this).api(new GetOrderingApi()).request(new HttpCallback<HttpData<Integer>>(this) {

            @Override
            public void onSucceed(HttpData<Integer> data) {
                // The server returns a count that may be null; only a value above 0 opens the
                // give-back scan, while null or 0 shows the no-ordering toast.
                if (data.getData() != null && data.getData() > 0) {
                    ScanActivity.start(getActivity(), ScanActivity.SCAN_TO_GIVE_BACK);
                } else {
                    toast("暂无使用中的订单");
                }
            }
        });
    }

    /**
     * 获取当前APP的版本号
     */
    private int getVersionCode() {
        //获取包管理者
        PackageManager pm = this.getPackageManager();
        try {
            //获取包的信息
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            // If the package lookup fails the method returns 0, so any positive server version id
            // counts as newer and shows the update dialog.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //从服务器获取最新的VersionCode判断
    private void checkVersion() {
        // The server's version id is compared with the local version code: installed 5 and server
        // 6 shows the dialog, while equal values show nothing. A non-zero isForce makes the update
        // forced.
        if (getVersionCode() < ShareManager.getSystemConfig().getVersion().getId()) {
            new UpdateDialog.Builder(this)
                    //版本名
                    .setVersionName(ShareManager.getSystemConfig().getVersion().getVersion())
                    //是否强制更新
                    .setForceUpdate(ShareManager.getSystemConfig().getVersion().getIsForce() != 0)
                    //更新日志
                    .setUpdateLog(ShareManager.getSystemConfig().getVersion().getComment())
                    //下载地址
                    .setDownloadUrl(ShareManager.getSystemConfig().getVersion().getDownload())
                    .show();
        }
    }

    private void getSystemConfig() {
        // Config type 0 is requested. Nothing is saved and no version check runs when the request
        // fails or returns no data.
        EasyHttp.get(this).api(new SystemConfigApi().setType(0)).request(new HttpCallback<HttpData<SystemConfigBean>>(this) {

            @Override
            public void onSucceed(HttpData<SystemConfigBean> data) {
                if (data.getData() != null) {
                    ShareManager.saveSystemConfig(data.getData());
                    checkVersion();
                }
            }
        });
    }
}
