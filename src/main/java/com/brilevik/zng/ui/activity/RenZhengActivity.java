/*
 * Collects a real name, a phone number, an identity number and a place picked in a dialog, then
 * sends them to the server to bind the user's identity. The submit button follows a live check on
 * the three text fields, and onClick checks the identity format, the phone length and the address
 * again before sending. After a reply with status 0, the user profile is fetched and saved
 * locally, and the screen closes when that request ends.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.aop.SingleClick;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.BindRealIdentityApi;
import com.brilevik.zng.http.request.UserProfileApi;
import com.brilevik.zng.http.response.NativePlaceSelectBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.dialog.AddressDialog;
import com.brilevik.zng.utils.ShareManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class RenZhengActivity extends MyActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_shenfenz)
    EditText etShenfenz;
    @BindView(R.id.textAddress)
    TextView textAddress;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private List<String> addressList = new ArrayList<>();
    private List<NativePlaceSelectBean> nativePlaceSelectBeans;


    public static void start(Context context) {
        Intent intent = new Intent(context, RenZhengActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renzheng;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);

        InputTextHelper.with(this)
                .addView(etName)
                .addView(etPhone)
                .addView(etShenfenz)
                .setMain(btnCommit)
                .setListener(new InputTextHelper.OnInputTextListener() {
                    @Override
                    public boolean onInputChange(InputTextHelper helper) {
                        // The check counts phone characters only and does not look at the address,
                        // so both are checked again in onClick.
                        return etPhone.getText().toString().length() == 11 && !TextUtils.isEmpty(etName.getText().toString())&& !TextUtils.isEmpty(etShenfenz.getText().toString());
                    }
                }).build();

        textAddress.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    private int position = 0;

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textAddress:
                new AddressDialog.Builder(this)
                        .setTitle(getString(R.string.address_title))
                        .setListener((dialog, province, city, area) -> {
                            // Province, city and area are joined with no separator, and that
                            // joined text is what gets submitted as the native place.
                            textAddress.setText(province+city+area);
                        })
                        .show();
                break;

            case R.id.btn_commit:
                String name = etName.getText().toString();
                String shenfenz = etShenfenz.getText().toString();
                String phone = etPhone.getText().toString();
                String nativePlace = textAddress.getText().toString();

                // Checks run in a fixed order, identity format first and then phone length, so
                // only the first failing check shows a message.
                if (!isValidIdCard(shenfenz)){
                    toast("请输入合法的身份证号码");
                    return;
                }

                // Only the length is tested here, so any 11 characters pass, just as in the live
                // check.
                if (phone.length() != 11){
                    toast("手机号应为11位数");
                    return;
                }

                // The placeholder text counts as "no address chosen", so submitting without
                // picking one, or without a name, says what is missing.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)&& !TextUtils.isEmpty(shenfenz)&& !nativePlace.equals("请选择户籍所在地")){
                    // The address sent is read from textAddress again, which gives the same text
                    // as nativePlace.
                    EasyHttp.post(this)
                            .api(new BindRealIdentityApi()
                                    .setRealName(name)
                                    .setIdCard(shenfenz)
                                    .setNative_place(textAddress.getText().toString())
                                    .setPhone(phone))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    // Only status 0 counts as success; the profile is then
                                    // refetched, and the screen closes once that reply is in.
                                    if (data.getStatus() == 0) {
                                        toast("提交成功");
                                        getUserProfile();
                                    }
                                }
                            });
                } else {
                    // By this point the identity and phone checks have passed, so neither field is
                    // empty, and the fault can only be a blank name or the placeholder address; a
                    // blank name is reported first.
                    toast(TextUtils.isEmpty(name) ? "请输入真实姓名" : "请选择户籍所在地");
                }
                break;
        }
    }

    /**
     * 验证合法的身份证号
     *
     * @return 是否合法
     */
    public static boolean isValidIdCard(String val) {
        // The whole string must match: exactly 15 or 18 characters, all digits except the last,
        // which may be a letter or a digit. For example, 14 digits followed by X match the first
        // branch, while a 16-character value matches neither branch.
        String regex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(val);
        return m.matches();
    }


    /**
     * Stores the fresh profile locally; a null payload leaves the saved profile unchanged. The
     * screen closes when the request ends.
     */
    final void getUserProfile() {
        EasyHttp.get(this)
                .api(new UserProfileApi())
                .request(new HttpCallback<HttpData<UserProfileBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserProfileBean> data) {
                        if (data.getData() != null) {
                            ShareManager.saveUserProfile(data.getData());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        finish();
                    }
                });
    }

}
