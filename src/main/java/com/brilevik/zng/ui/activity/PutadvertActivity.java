/*
 * Runs the screen where a user fills in an ad order: name, phone, remark, a placement point picked
 * from a two-level province and city picker, and either text content or up to two gallery items.
 * initView wires the media grid, the picker styles and the click handlers, and registers for
 * EventBus and the preview-delete broadcast. initData loads the placement list and an upload
 * token. A PutadvertEvent received over EventBus stores cost and ids and decides whether media or
 * text is shown. On commit, the selected files are uploaded one after another, and then
 * createAdOrderNew posts the order and opens the payment sheet.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.RegexEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastAction;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.CreateAdOrderNewApi;
import com.brilevik.zng.http.request.GetDiscountRulesApi;
import com.brilevik.zng.http.request.GetJSUpTokenApi;
import com.brilevik.zng.http.request.GetProvsApi;
import com.brilevik.zng.http.response.AddressBean;
import com.brilevik.zng.http.response.DiscountRulesBean;
import com.brilevik.zng.http.response.PutadvertEvent;
import com.brilevik.zng.http.response.PutadvertOrderListBean;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.ui.adapter.FullyGridLayoutManager;
import com.brilevik.zng.ui.adapter.GridImageAdapter;
import com.brilevik.zng.ui.dialog.ToastDialog;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;
import com.brilevik.zng.ui.fragment.PutadvertBottomDialogFragment;
import com.brilevik.zng.utils.GlideEngine;
import com.brilevik.zng.utils.ShareManager;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * desc   : 填写广告信息
 */
public class PutadvertActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_point)
    View btnPoint;
    @BindView(R.id.btn_time)
    View btnTime;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.text_point)
    TextView textPoint;
    @BindView(R.id.textName)
    EditText textName;
    @BindView(R.id.textRemake)
    EditText textRemark;
    @BindView(R.id.phone)
    RegexEditText phone;
    @BindView(R.id.text_content)
    RegexEditText textContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the selected media. Its list is what commit uploads, what the gallery preselects, and
     * what the preview opens.
     */
    private GridImageAdapter mAdapter;
    /**
     * Last PutadvertEvent received. It is null until one arrives, and createAdOrderNew returns
     * early while it is null, so commit sends no order before then.
     */
    private PutadvertEvent event;
    /**
     * Created only after GetProvsApi succeeds, so it is null before that; onClick checks for this.
     */
    private OptionsPickerView pvOptions;
    /**
     * First picker level. It is replaced as a whole by the server list.
     */
    private List<AddressBean> list = new ArrayList<>();
    /**
     * Second picker level: entry i holds the cities of list.get(i), because both are filled in the
     * same loop over the server data.
     */
    private List<List<AddressBean.CityBean>> cityList = new ArrayList<>();
    /**
     * Set from the picked city. It stays 0 until a city is picked, and it is passed to the time
     * dialog and to the order.
     */
    private int shopId;
    /**
     * Optional bean passed in by the second start overload. When present, it prefills the name,
     * remark and phone fields.
     */
    private PutadvertOrderListBean putadvertOrderListBean;

    /**
     * Starts the screen with no "bean" extra, so initData leaves the name, remark and phone fields
     * empty.
     */
    public static final void start(Activity activity) {
        activity.startActivity(new Intent(activity, PutadvertActivity.class));
    }

    /**
     * initData reads this extra back with getSerializableExtra under the same "bean" key, so the
     * key in both places must match.
     */
    public static final void start(Activity activity, PutadvertOrderListBean bean) {
        Intent intent = new Intent(activity, PutadvertActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_put_advert;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy. The two @Subscribe methods
        // receive events only while registered.
        EventBus.getDefault().register(this);
        ImmersionBar.setTitleBar(this, titleBar);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // Builds mPictureParameterStyle and mCropParameterStyle. The gallery and preview launches
        // read these styles, so this must run before any tile or add button can be tapped.
        getWeChatStyle();
        // Runs in the background and stores its results through ShareManager. Nothing else on this
        // screen waits for it.
        getDiscountRules();
        setOnClickListener(R.id.btn_point, R.id.btn_time);
        // Grid of spanCount (3) columns, filled by mAdapter.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(PutadvertActivity.this,
                spanCount, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in,
                R.anim.picture_anim_down_out);
        // Adds 8dp spacing between the 3 columns; the false flag leaves out spacing on the outer
        // edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                ScreenUtils.dip2px(this, 8), false));
        // Uses maxSelectNum as it is at this point, which is 2.
        mAdapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(mAdapter);
        // Tapping a tile opens a video in an external player. Any other type opens the external
        // preview at index i over the whole selection.
        mAdapter.setOnItemClickListener((view, i) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Skips the tap when the selection is empty, so selectList.get(i) is never called on
            // an empty list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(i);
                String mimeType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(mimeType);
                switch (mediaType) {
                    case PictureConfig.TYPE_VIDEO://视频
                        // Plays the AndroidQ path when it is present and falls back to getPath
                        // when it is empty.
                        PictureSelector.create(PutadvertActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    default:
                        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
                        mWindowAnimationStyle.activityPreviewEnterAnimation = R.anim.picture_anim_up_in;
                        mWindowAnimationStyle.activityPreviewExitAnimation = R.anim.picture_anim_down_out;
                        // Deleting an item in this preview comes back through broadcastReceiver as
                        // ACTION_DELETE_PREVIEW_POSITION, which removes it from mAdapter.
                        PictureSelector.create(PutadvertActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .setPictureStyle(mPictureParameterStyle)
                                .setPictureWindowAnimationStyle(mWindowAnimationStyle)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(false)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(i, selectList);
                        break;
                }
            }
        });

        // Listens for the same action that onDestroy unregisters, so preview deletions reach the
        // grid only while the screen exists.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);

        // A single UploadManager is shared by every uploadFile call, including the recursive
        // second upload.
        uploadManager = new UploadManager();

        // Registered separately from btn_point and btn_time, but handled in the same onClick.
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        // Null when the screen was started without a bean.
        putadvertOrderListBean = (PutadvertOrderListBean) getIntent().getSerializableExtra("bean");
        // Only the name, remark and phone are copied from the bean; the placement, time and media
        // are still chosen anew.
        if (putadvertOrderListBean != null) {
            textName.setText(putadvertOrderListBean.getName());
            textRemark.setText(putadvertOrderListBean.getRemark());
            phone.setText(putadvertOrderListBean.getPhone());
        }
        // Loads the placement tree. For provinces [A, B] with cities [[a1, a2], [b1]], cityList
        // becomes [[a1, a2], [b1]]. Picking (1, 0) then shows "B" followed by "b1" and takes
        // shopId from b1.
        EasyHttp.post(this)
                .api(new GetProvsApi())
                .request(new HttpCallback<HttpData<List<AddressBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<AddressBean>> data) {
                        list = data.getData();
                        for (AddressBean bean : data.getData()) {
                            cityList.add(bean.getCity());
                        }

                        // The picker is only built here, so btnPoint does nothing until this
                        // request succeeds.
                        pvOptions = new OptionsPickerBuilder(PutadvertActivity.this, (options1, options2, options3, v) -> {
                            //返回的分别是三个级别的选中位置
                            String tx = list.get(options1).getPickerViewText()
                                    + cityList.get(options1).get(options2).getPickerViewText();
                            textPoint.setText(tx);
                            // shopId always comes from the same city whose text was just shown, so
                            // the text and the id stay in step.
                            shopId = cityList.get(options1).get(options2).getShopId();
                        }).build();

                        // Two levels only. The options3 argument in the callback above is ignored.
                        pvOptions.setPicker(list, cityList);//二级选择器
                    }
                });

        // The upload token is kept only when it is non-empty. token stays null until this
        // succeeds, and uploadFile passes it as it is.
        EasyHttp.post(this)
                .api(new GetJSUpTokenApi())
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        if (!data.getData().isEmpty()) {
                            token = data.getData();
                        }
                    }
                });

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are compared by identity with the bound fields, so each branch matches exactly one
        // button.
        if (view == btnPoint) {
            // 地点列表加载完成前选择器尚未创建
            if (pvOptions != null && !pvOptions.isShowing()) {
                pvOptions.show();
            }
        } else if (view == btnTime) {
            // textPoint is only set by the picker callback, so a non-empty text means shopId has
            // been set as well. The time dialog gets that shopId.
            if (!textPoint.getText().toString().trim().equals("")) {
                PutadvertBottomDialogFragment.newInstance(shopId).show(getSupportFragmentManager(),
                        "PutadvertBottomDialogFragment");
                // Both the grid and the text box are hidden until onMessageEvent shows one of them
                // again.
                recyclerView.setVisibility(View.INVISIBLE);
                textContent.setVisibility(View.INVISIBLE);
            } else {
                toast("请先选择投放地点");
            }
        } else if (view == btnCommit) {
            // Checks run in a fixed order: name, then phone, then either the media or the text
            // content. The first failure shows a toast and stops.
            if (TextUtils.isEmpty(textName.getText().toString())) {
                toast("请填写姓名");
                return;
            }
            if (TextUtils.isEmpty(phone.getText().toString())) {
                toast("请填写联系方式");
                return;
            }

            // A non-empty selection takes the upload path; an empty one takes the text path.
            if (!mAdapter.getData().isEmpty()) {
                List<LocalMedia> data = mAdapter.getData();
                // With mixed mode and two items, identical MIME strings are rejected. Two
                // image/jpeg items fail, but image/jpeg with image/png passes because the strings
                // differ.
                if (selectType == PictureMimeType.ofAll() && data.size() == 2) {
                    if (data.get(0).getMimeType().equals(data.get(1).getMimeType())) {
                        toast("请选择一个视频和一张图片");
                        return;
                    }
                } else if (selectType == PictureMimeType.ofVideo() && data.size() == 0) {
                    toast("请选择一个视频");
                    return;
                } else if (selectType == PictureMimeType.ofImage() && data.size() == 0) {
                    toast("请选择一张图片");
                    return;
                }
                // Resets the upload index and the uploaded addresses so each submit starts from the
                // first selected file.
                pos = 0;
                filepath.clear();
                // Does not post the order itself. uploadFile calls createAdOrderNew from its
                // callback once the last file is stored.
                uploadFile(data);
            } else {
                // The text path orders with an empty filepath, so the files field sent is the
                // empty string.
                if (TextUtils.isEmpty(textContent.getText().toString())) {
                    toast("请填写广告内容");
                    return;
                }
                // Sends nothing if no PutadvertEvent has been received yet.
                createAdOrderNew();
            }


        }
    }

    /**
     * Created in initView and shared by every upload.
     */
    private UploadManager uploadManager;
    /**
     * Server-issued upload token; null until GetJSUpTokenApi succeeds.
     */
    private String token;
    /**
     * Addresses of the uploaded files in upload order. Commit clears it, and createAdOrderNew
     * joins it.
     */
    private List<String> filepath = new ArrayList<>();
    /**
     * Index into the list being uploaded. Commit resets it to 0; uploadFile moves it from 0 to 1.
     */
    private int pos = 0;

    /**
     * Uploads list[pos], and on success appends its address. While pos is 0 and there is more than
     * one item, it moves to 1 and calls itself again. Otherwise it ends by hiding the dialog and
     * posting the order. Example with two items: upload 0, upload 1, then order with two
     * addresses. A failure shows a toast, posts no order and leaves pos where it was.
     */
    private void uploadFile(@NotNull List<LocalMedia> list) {
        ToastDialog.Builder builder = new ToastDialog.Builder(this)
                .setMessage("请等候~");
        builder.show();

        // The storage key is "ad/" plus the file name. The final null is the upload options
        // argument of UploadManager.put.
        uploadManager.put(new File(list.get(pos).getRealPath()), "ad/" + list.get(pos).getFileName(), token,
                (key, info, response) -> {
                    if (info.isOK()) {
                        // The stored address is built from a fixed prefix and the same file name
                        // used in the key, not from the response.
                        filepath.add("http://image.media.example/ad/" + list.get(pos).getFileName());
                        // Only index 0 can lead to another upload, so at most two files are sent
                        // per commit.
                        if (pos == 0 && list.size() > 1) {
                            pos++;
                            uploadFile(list);
                        } else {
                            hideDialog();
                            createAdOrderNew();
                        }
                    } else {
                        toast("上传失败");
                    }
                }, null

        );
    }


    /**
     * Gallery theme, filled by getWeChatStyle. The add, tile and preview launches all read it.
     */
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Crop theme, filled by getWeChatStyle; only the add-button gallery uses it.
     */
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;

    // 微信样式
    private void getWeChatStyle() {
        // 相册主题
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.black);
        // 标题栏展开箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // 标题栏收起箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表模板背景样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey);
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.white);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 导航栏颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // 预览按钮默认字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 预览按钮不可预览的字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 未完成按钮字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 已完成文字颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧按钮字体默认颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 相册右侧按钮字体选中颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧按钮不可点击背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // 相册右侧按钮可点击背景样式
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 相册列表勾选样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册标题背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信预览界面选择按钮样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信样式 标题栏左侧按钮样式
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;

        // 裁剪样式
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(this, R.color.color393a3e),
                ContextCompat.getColor(this, R.color.color393a3e),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(this, R.color.white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
    }

    /**
     * Read each time the gallery opens. onMessageEvent sets it to 2 for mixed mode and 1 for a
     * single kind.
     */
    private int maxSelectNum = 2;// 最大图片选择数量
    private int spanCount = 3;// 每行显示个数
    /**
     * Decides what the gallery offers and which checks commit applies. onMessageEvent switches it
     * between ofAll, ofVideo and ofImage.
     */
    private int selectType = PictureMimeType.ofAll();// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()

    // 添加图片点击
    private GridImageAdapter.OnAddPicClickListener onAddPicClickListener = new GridImageAdapter.OnAddPicClickListener() {
        // Opens the gallery with the current selectType and maxSelectNum, preselecting the
        // adapter's items, with at most one video. The result goes to MyResultCallback, which
        // replaces the whole grid list.
        @Override
        public void onAddPicClick() {
            // 打开相册选择图片或视频
            PictureSelector.create(PutadvertActivity.this)
                    .openGallery(selectType)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .isWeChatStyle(true)
                    .isUseCustomCamera(true)
                    .setPictureStyle(mPictureParameterStyle)
                    .setPictureCropStyle(mCropParameterStyle)
                    .isWithVideoImage(true)
                    .isMaxSelectEnabledMask(true)
                    .maxSelectNum(maxSelectNum)
                    .maxVideoSelectNum(1)
                    .imageSpanCount(spanCount)
                    .isReturnEmpty(true)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isPreviewImage(true)
                    .isPreviewVideo(true)
                    .isEnablePreviewAudio(false) // 是否可播放音频
                    .isCamera(true)
                    .isZoomAnim(true)
                    .isEnableCrop(false)
                    .isCompress(false)
                    .compressQuality(100)
                    .synOrAsy(true)
                    .queryMaxFileSize(300)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .selectionData(mAdapter.getData())
                    .videoMaxSecond(31)
                    .recordVideoSecond(30)
                    .isPreviewEggs(true)
                    .cutOutQuality(90)  // 裁剪输出质量
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .videoQuality(1) // 视频录制质量 0 or 1
                    .forResult(new MyResultCallback(mAdapter));
        }
    };

    /**
     * 选择结果回调
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        /**
         * Weak, so a pending gallery result does not keep the adapter reachable after the screen
         * is gone.
         */
        private WeakReference<GridImageAdapter> mAdapterWeakReference;

        public MyResultCallback(GridImageAdapter adapter) {
            super();
            this.mAdapterWeakReference = new WeakReference<>(adapter);
        }

        /**
         * Replaces the full selection with the result and redraws. If the adapter has been
         * collected, the result is dropped. An empty result clears the grid.
         */
        @Override
        public void onResult(List<LocalMedia> result) {
            if (mAdapterWeakReference.get() != null) {
                mAdapterWeakReference.get().setList(result);
                mAdapterWeakReference.get().notifyDataSetChanged();
            }
        }

        /**
         * Cancelling leaves the current selection unchanged.
         */
        @Override
        public void onCancel() {

        }
    }

    /**
     * Removes the item deleted in the external preview, keeping the grid in step with the preview.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Ignores intents that carry no action.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BroadcastAction.ACTION_DELETE_PREVIEW_POSITION.equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Bundle.getInt returns 0 when the key is missing, so an intent without a
                    // position removes the first item.
                    int position = extras.getInt("position");
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    /**
     * Stores the event, then picks the media mode. Both video and image strings give mixed mode
     * with 2 items; only one gives that kind with 1 item. A non-empty text string then shows the
     * text box and hides the grid, overriding the media branch. For example, video "v", image ""
     * and text "t" give video mode but show only the text box. An event with every string empty
     * changes neither mode nor visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PutadvertEvent event) {
        if (event != null) {
            this.event = event;
            if (!TextUtils.isEmpty(event.getVideoString()) && !TextUtils.isEmpty(event.getImageString())) {
                selectType = PictureMimeType.ofAll();
                maxSelectNum = 2;
                recyclerView.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(event.getVideoString())) {
                selectType = PictureMimeType.ofVideo();
                maxSelectNum = 1;
                recyclerView.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(event.getImageString())) {
                selectType = PictureMimeType.ofImage();
                maxSelectNum = 1;
                recyclerView.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(event.getTextString())) {
                textContent.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Undoes both registrations made in initView, so no event or broadcast reaches a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver,
                BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * Stores the rules only when exactly two come back. Each rule goes to the image config when
     * its type is 0, otherwise to the video config. Types [1, 0] save the first as video and the
     * second as image. Types [0, 0] save both to the image config, the second after the first.
     */
    private void getDiscountRules() {
        //获取所有优惠折扣
        EasyHttp.post(this)
                .api(new GetDiscountRulesApi())
                .request(new HttpCallback<HttpData<List<DiscountRulesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DiscountRulesBean>> data) {
                        if (data.getData() != null && data.getData().size() == 2) {
                            if (data.getData().get(0).getType() == 0) {
                                //图文
                                ShareManager.saveImageConfig(data.getData().get(0));
                            } else {
                                ShareManager.saveVideoConfig(data.getData().get(0));
                            }
                            if (data.getData().get(1).getType() == 0) {
                                //图文
                                ShareManager.saveImageConfig(data.getData().get(1));
                            } else {
                                ShareManager.saveVideoConfig(data.getData().get(1));
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing until a PutadvertEvent has arrived. Each address is followed by "<", so [a, b]
     * gives "a<b<" and an empty list gives "".
     */
    private void createAdOrderNew() {
        if (event == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : filepath) {
            stringBuilder.append(str + "<");
        }
        // The text ids go to Wids or Awids depending on event.isAll(), and the other field is sent
        // as null. The content is sent even on the media path.
        EasyHttp.post(this)
                .api(new CreateAdOrderNewApi()
                        .setShopId(shopId)
                        .setContent(textContent.getText().toString())
                        .setCost(event.getCost())
                        .setFiles(stringBuilder.toString())
                        .setRemark(textRemark.getText().toString())
                        .setName(textName.getText().toString())
                        .setPhone(phone.getText().toString())
                        .setPids(event.getImageString())
                        .setVids(event.getVideoString())
                        .setWids(event.isAll() ? null : event.getTextString())
                        .setAwids(event.isAll() ? event.getTextString() : null)
                        .setId(null))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The payment sheet opens only for a non-empty order string, with the cost
                        // as a string and the fixed value 5.
                        if (!data.getData().isEmpty()) {
                            PaymentBottomDialogFragment.newInstance(event.getCost() + "", 5, data.getData())
                                    .show(getSupportFragmentManager(), "PaymentBottomDialog");
                        }
                    }
                });
    }


    /**
     * Any pay event posted while this screen is registered opens the order list and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeChatPayEvent event) {
        PutadvertOrderActivity.start(this);
        finish();
    }

}
