/*
 * Publishing screen for community posts, spot photos, travel shares and guides, chosen by the
 * "type" extra. initView sets the title and required fields for the type, and initData loads label
 * radio buttons when a parent type id was given. Picked photos are copied into the cache directory
 * and listed in files and in the image strip. publish sends text, the checked label, the community
 * id, the saved location and all the files in one request.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SaveDynamicApi;
import com.brilevik.zng.http.request.GetTypeByFatherIdApi;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;
import com.brilevik.zng.http.response.Location;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态：68 社群帖子，69 景点美拍，89 旅游分享（EditAttackActivity 用它发 88 攻略）。
 * 文字、从手机里选的图片、当前位置，标签取自 fatherId 下的类型（0 为没有标签）。
 */
public class MyShareActivity extends MyActivity {

    /**
     * @param fatherId    标签类型的父 id（getTypeBuFatherId），0 不选标签
     * @param communityId 发到哪个社群，只有社群帖子才有
     */
    public static final void start(Activity activity, int type, int fatherId, String communityId) {
        activity.startActivity(intent(activity, MyShareActivity.class, type, fatherId, communityId));
    }

    /**
     * Package-level helper so a subclass can open itself with the same three extras.
     */
    static Intent intent(Activity activity, Class<? extends MyShareActivity> clazz, int type, int fatherId, String communityId) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("type", type);
        intent.putExtra("fatherId", fatherId);
        intent.putExtra("communityId", communityId);
        return intent;
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rg_labels)
    RadioGroup rgLabels;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * The type also decides whether a title is shown and sent; 88 is the guide type.
     */
    private int type;
    /** 选好的图片，复制在缓存目录里，发布时一起上传 */
    private final List<File> files = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        // A missing type extra gives 0, which takes the plain "发布" title with no title field.
        type = getIntent().getIntExtra("type", 0);
        // 攻略要写标题
        boolean guide = type == 88;
        titleBar.setTitle(guide ? "发布攻略" : type == 69 ? "发布美拍" : "发布");
        etTitle.setVisibility(guide ? View.VISIBLE : View.GONE);
        // The publish button is tied to this check: the content must be non-blank, and for a guide
        // the title must be too.
        InputTextHelper.Builder helper = InputTextHelper.with(this).addView(etContent);
        if (guide) {
            helper.addView(etTitle);
        }
        helper.setMain(btnPublish)
                .setListener(h -> !TextUtils.isEmpty(etContent.getText().toString().trim())
                        && (!guide || !TextUtils.isEmpty(etTitle.getText().toString().trim())))
                .build();
        setOnClickListener(R.id.iv_add_image, R.id.btn_publish);
    }

    @Override
    protected void initData() {
        // A fatherId of 0 means no labels, so no request is made and the radio group stays empty.
        if (getIntent().getIntExtra("fatherId", 0) != 0) {
            EasyHttp.get(this)
                    .api(new GetTypeByFatherIdApi().setFatherId(getIntent().getIntExtra("fatherId", 0)))
                    .request(new HttpCallback<HttpData<List<GetTypeByFatherIdBean>>>(this) {
                        @Override
                        public void onSucceed(HttpData<List<GetTypeByFatherIdBean>> data) {
                            // Each label becomes an unselected radio button; if the user checks
                            // none, publish sends no label.
                            for (GetTypeByFatherIdBean bean : data.getData()) {
                                RadioButton button = new RadioButton(MyShareActivity.this);
                                button.setText(bean.getName());
                                rgLabels.addView(button);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add_image) {
            PhotoActivity.start(this, new PhotoActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    for (String path : data) {
                        // Paths from the picker are turned into file URIs so addImage can read
                        // them through the content resolver.
                        addImage(Uri.fromFile(new File(path)));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view.getId() == R.id.btn_publish) {
            publish();
        }
    }

    /** 把选中的图片复制成缓存里的文件，并在加号前面显示出来 */
    private void addImage(Uri uri) {
        // Example: a last segment "IMG_1.png" gives "share_<millis>_IMG_1.png", while a segment
        // with no dot falls back to "image.jpg".
        String name = uri.getLastPathSegment();
        File file = new File(getCacheDir(), "share_" + System.currentTimeMillis() + "_"
                + (name != null && name.contains(".") ? name : "image.jpg"));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            toast("图片读取失败");
            return;
        }
        // The file is recorded only after a full copy, so a failed read adds nothing to the upload
        // list.
        files.add(file);
        ImageView imageView = new ImageView(this);
        int size = ToolUtil.dp2px(this, 80);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = ToolUtil.dp2px(this, 8);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserting at childCount - 1 keeps the add button as the last child of the strip.
        llImages.addView(imageView, llImages.getChildCount() - 1, params);
        GlideApp.with(this).load(file).into(imageView);
    }

    private void publish() {
        // With nothing checked, the id is -1 and findViewById returns null, which is sent as a
        // null label.
        RadioButton label = rgLabels.findViewById(rgLabels.getCheckedRadioButtonId());
        // Coordinates are sent as saved; before any fix they are 0.0.
        Location location = ShareManager.getLocation();
        EasyHttp.post(this)
                .api(new SaveDynamicApi()
                        .setType(type)
                        .setTitle(type == 88 ? etTitle.getText().toString().trim() : null)
                        .setContent(etContent.getText().toString().trim())
                        .setLabels(label == null ? null : label.getText().toString())
                        .setCommunityId(getIntent().getStringExtra("communityId"))
                        .setLat(location.getLatitude())
                        .setLng(location.getLongitude())
                        .setFiles(files))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("发布成功");
                        // The screen closes only after the server accepts the post, so on failure
                        // the text and images stay for a retry.
                        finish();
                    }
                });
    }
}
