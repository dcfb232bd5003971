/*
 * A form screen for reporting a problem with a borrowed item on one order. The user fills in the
 * device number, side and position by hand, by scanning, or by picking a result from the title
 * bar's right button, then picks a photo and one of two error types from a spinner. Submitting
 * posts all of this with the photo file to the server. The order number comes in with the
 * launching intent and is only read at submit time.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.ErrorPositionNewApi;
import com.brilevik.zng.http.response.GetOperationsBean;

import java.io.File;
import java.util.List;

public class BreakageActivity extends MyActivity {

    /**
     * Puts the order number in the "orderNo" extra, which the commit branch of onClick reads back
     * and sends with the report.
     */
    public static final void start(Activity ctx, String orderNo) {
        Intent intent = new Intent(ctx, BreakageActivity.class);
        intent.putExtra("orderNo", orderNo);
        ctx.startActivity(intent);
    }

    /**
     * 标题栏对象
     */
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.btnImage)
    ImageView btnImage;
    @BindView(R.id.ivAddErrorImage)
    ImageView ivAddErrorImage;

    @BindView(R.id.llErrorContent)
    LinearLayout llErrorContent;

    @BindView(R.id.device_ab)
    EditText deviceAb;

    @BindView(R.id.device_name)
    EditText deviceName;

    @BindView(R.id.device_number)
    EditText deviceNumber;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.btn_scan)
    ImageView btnScan;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;


    private BaseAdapter adapter;
    /**
     * Path of the chosen photo; it stays null until a photo is picked, and the commit branch
     * refuses to submit while it is empty.
     */
    String filePath;

    // 借用错误类型
    int type = 0;
    /**
     * The array order matters, since the spinner position becomes the error type sent to the
     * server: index 0 or 1.
     */
    private final String[] typeNames = new String[]{
            "1. 已扫码成功，仓门没有打开，没拿到产品",
            "2. 已归还产品并关闭仓门，订单显示使用中"
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_breakage;
    }

    @Override
    protected void initView() {
        // 让 TitleBar 填充状态栏
        ImmersionBar.setTitleBar(this, titleBar);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The spinner shows exactly as many rows as there are type names.
                return typeNames.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // Inflates a row only when there is no recycled view; either way the text, padding
                // and colour are set again on each call.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(BreakageActivity.this);
                    view = inflater.inflate(R.layout.item_spinner_item, parent, false);
                }
                TextView textView = view.findViewById(R.id.name);//设置一下这个textView的颜色和padding
                float density = getResources().getDisplayMetrics().density;
                // Converts 5 dp to pixels, for example 10 px on a screen with density 2.0; the
                // cast drops any fraction.
                int padding = (int) (5 * density);
                textView.setPadding(padding, 0, 0, 0);
                textView.setText(typeNames[position]);
                textView.setTextColor(getResources().getColor(R.color.red));
                return view;
            }
        };
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored directly as the error type, so type 0 matches the first
                // entry of typeNames.
                type = position;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Forces the first entry so type has a defined value even before the user touches the
        // spinner.
        spinner.setSelection(0);

        // The title bar's right button is handled separately in onRightClick, not by this
        // listener.
        setOnClickListener(R.id.btnPhoto, R.id.btn_commit, R.id.btn_scan);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnPhoto) {
            PhotoActivity.start(this, new PhotoActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    // Only the first path in the returned list is used: it is shown in the preview
                    // and kept for upload.
                    GlideApp.with(BreakageActivity.this)
                            .load(data.get(0))
                            .into(ivAddErrorImage);
                    filePath = data.get(0);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (view.getId() == R.id.btn_scan) {
            // The scanned device answers SCAN_TO_ERROR with its sno and side.
            startActivityForResult(new Intent(this, ScanActivity.class).putExtra("scanType", ScanActivity.SCAN_TO_ERROR), (resultCode, data) -> {
                if (resultCode == ScanActivity.SCAN_TO_ERROR && data != null) {
                    deviceName.setText(data.getStringExtra("sno"));
                    // A side of "1" becomes the A label; any other value, including null, becomes
                    // the B label.
                    deviceAb.setText("1".equals(data.getStringExtra("side")) ? "A面" : "B面");
                }
            });
        } else if (view.getId() == R.id.btn_commit) {

            String name = deviceName.getText().toString();
            String ab = deviceAb.getText().toString();
            String number = deviceNumber.getText().toString();
            // The text fields are checked before the photo, so an empty field reports its own
            // message even when no photo has been chosen.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ab) || TextUtils.isEmpty(number)) {
                toast("内容不能为空~");
            } else if (TextUtils.isEmpty(filePath)) {
                toast("图片不能为空~");
            } else {
                EasyHttp.post(this)
                        .api(new ErrorPositionNewApi()
                                .setOrderNo(getIntent().getStringExtra("orderNo"))
                                .setFile(new File(filePath))
                                .setErrorType(type)
                                .setPosition(number)
                                .setSno(name)
                                .setSide(ab.equals("A面") ? 1 : 2))
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                // The success message depends on the error type: type 0 gets the
                                // message asking the user to wait and borrow again.
                                toast(type == 0?"提交成功，系统正在自动检测，请2分钟后重新借用产品，谢谢使用！":"已提交报损订单,正在处理请不用担心~");
                                // The screen closes only on success; on failure the callback's
                                // default handling runs and the form stays filled in.
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // Fills the same three fields from the bean that OpenBoxActivity returns in the "bean"
        // extra, but only when the result is RESULT_OK.
        OpenBoxActivity.start(this, (resultCode, data) -> {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    GetOperationsBean bean = (GetOperationsBean) data.getSerializableExtra("bean");
                    deviceName.setText(bean.getSno());
                    deviceAb.setText(bean.getSide() == 1 ? "A面" : "B面");
                    // The position is a number, so it is turned into text for the field by joining
                    // it with an empty string.
                    deviceNumber.setText(bean.getPosition() + "");
                }
            }
        });
    }
}
