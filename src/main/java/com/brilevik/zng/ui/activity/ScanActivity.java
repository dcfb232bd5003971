/*
 * Opens a QR scanner as soon as the screen starts, turns a scanned code into a device number and
 * side, and routes them by the scanType extra. The screen shows nothing of its own. initData
 * starts the scan, onActivityResult checks the code's prefix, and getSnoCode asks the server for
 * the device. The screen then either opens product selection, starts a return through
 * returnDevice, or hands the pair back as a result.
 */
package com.brilevik.zng.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetSnoCodeApi;
import com.brilevik.zng.http.request.ReturnDeviceApi;
import com.brilevik.zng.http.response.ReturnDeviceInfoBean;
import com.brilevik.zng.http.response.SnoCodeInfoBean;
import com.brilevik.zng.ui.dialog.MessageDialog;

public class ScanActivity extends MyActivity {
    /**
     * Every accepted code must contain this prefix. It is cut out before the rest is sent as the
     * device code.
     */
    private final String SCAN_URL = "http://weixin.qq.com/q/";
    /**
     * Links the scanner's result to this screen; onActivityResult finishes on any other request
     * code.
     */
    private static final int REQUEST_CODE_SCAN =0X01;
    /**
     * Values for the scanType extra, chosen by the caller through start. getSnoCode reads the
     * extra and falls back to borrowing when it is absent.
     */
    public static final int SCAN_TO_BORROW = 0X11;
    public static final int SCAN_TO_GIVE_BACK = 0X12;
    public static final int SCAN_TO_ERROR = 0X13;

    public static final void start(Activity activity,int type) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("scanType",type);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        // Returns 0 as the layout id; what the user sees is the scanner that initData opens.
        return 0;
    }

    @Override
    protected void initData() {
        // Limits the scanner to QR codes and sends its result to onActivityResult under
        // REQUEST_CODE_SCAN.
        ScanUtil.startScan(this, REQUEST_CODE_SCAN, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan, a missing result intent or another request code closes the screen
        // without any request.
        if (resultCode != RESULT_OK || data == null || requestCode != REQUEST_CODE_SCAN) {
            finish();
            return;
        }
        HmsScan hmsScan = data.getParcelableExtra(ScanUtil.RESULT);
        // A QR code without the prefix is no device of ours: the screen says so and closes.
        if (hmsScan.showResult.contains(SCAN_URL)) {
            // Only the prefix is removed, so for the prefix followed by "A1" the server receives
            // "A1".
            getSnoCode(hmsScan.showResult.replace(SCAN_URL,""));
        } else {
            toast("无法识别的设备号");
            finish();
        }
    }

    private void getSnoCode(String code){
        EasyHttp.get(this)
                .api(new GetSnoCodeApi().setCode(code))
                .request(new HttpCallback<HttpData<SnoCodeInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SnoCodeInfoBean> data) {
                        String sno = null;
                        String side = null;
                        // Any exception while reading the reply, such as absent data, shows the
                        // unrecognised-device toast and stops before routing.
                        try {
                            sno = data.getData().getSno();
                            // The side becomes text through string concatenation so it can travel
                            // as a string extra and as a request field.
                            side = data.getData().getSide()+"";
                        }catch (Exception e){
                            toast("无法识别的设备号");
                            return;
                        }
                        switch (getIntent().getIntExtra("scanType",SCAN_TO_BORROW)){
                            case SCAN_TO_BORROW:
                                SelectProductActivity.start(ScanActivity.this,sno,side);
                                finish();
                                break;
                            // The return case stays open for the door dialog, whose buttons close it.
                            case SCAN_TO_GIVE_BACK:
                                returnDevice(sno,side);
                                return;
                            case SCAN_TO_ERROR:
                                // The error case returns sno and side in an intent, with
                                // SCAN_TO_ERROR as the result code, so a caller can read both from
                                // its result.
                                Intent intent = new Intent();
                                intent.putExtra("sno",sno);
                                intent.putExtra("side",side);
                                setResult(SCAN_TO_ERROR,intent);
                                break;
                        }
                        // Runs for borrow, which already called finish, and for the error report.
                        finish();
                    }
                });
    }

    /**
     * Asks the server to open a slot for the device. On success, a dialog shows the slot position
     * from the reply, and either button closes this screen; the cancel button first opens the
     * order list.
     */
    private void returnDevice(String sno,String side){
        EasyHttp.post(this)
                .api(new ReturnDeviceApi()
                        .setSno(sno)
                        .setSide(side))
                .request(new HttpCallback<HttpData<ReturnDeviceInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ReturnDeviceInfoBean> data) {
                        new MessageDialog.Builder(ScanActivity.this)
                                .setTitle("温馨提示")
                                .setMessage(data.getData().getPosition()+"号仓门已开启，请将产品归还到仓位，并关上仓门，待系统确认归还情况。")
                                .setConfirm("确定")
                                .setCancel("查看订单")
                                .setListener(new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        finish();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        OrderListActivity.start(ScanActivity.this);
                                        finish();
                                    }
                                })
                                .show();
                    }
                });
    }

}
