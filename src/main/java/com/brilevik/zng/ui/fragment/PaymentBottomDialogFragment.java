/*
 * Lets the user choose Alipay or WeChat Pay in a bottom sheet, then starts a payment for the
 * amount passed in. Commit asks the server for payment data through PayInfoApi. For Alipay, the
 * returned order string goes to the Alipay SDK on a worker thread, and the result comes back
 * through mHandler. For WeChat, the returned data goes to PayUtils and the sheet closes. The
 * payment field holds the chosen method, and the arguments supply the amount, the type and an
 * optional order number.
 */
package com.brilevik.zng.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyUtils;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.brilevik.zng.R;
import com.brilevik.zng.action.ToastAction;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.PayInfoApi;
import com.brilevik.zng.http.response.AliPayInfoBean;
import com.brilevik.zng.http.response.WeChatPayEvent;
import com.brilevik.zng.http.response.WxPayInfoBean;
import com.brilevik.zng.utils.PayUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PaymentBottomDialogFragment extends BottomSheetDialogFragment implements ToastAction, OnHttpListener {
    ImageView cancel, aliSelect, wxSelect;
    RelativeLayout aliPay, wechatPay;
    AppCompatButton btnCommit;
    private BottomSheetDialog dialog;
    /**
     * 0 selects Alipay and 1 WeChat Pay; it starts at 0, so Alipay is used until the WeChat row is
     * tapped.
     */
    private int payment = 0;
    private Bundle bundle;

    public static PaymentBottomDialogFragment newInstance(String money, Integer type) {
        Bundle args = new Bundle();
        args.putString("money", money);
        args.putInt("type", type);
        PaymentBottomDialogFragment fragment = new PaymentBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only this overload stores orderNo, and the requests send it only when type is 5.
     */
    public static PaymentBottomDialogFragment newInstance(String money, Integer type, String orderNo) {
        Bundle args = new Bundle();
        args.putString("money", money);
        args.putInt("type", type);
        args.putString("orderNo", orderNo);
        PaymentBottomDialogFragment fragment = new PaymentBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a type in the arguments, both requests read the type as 0.
     */
    public static PaymentBottomDialogFragment newInstance(String money) {
        Bundle args = new Bundle();
        args.putString("money", money);
        PaymentBottomDialogFragment fragment = new PaymentBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.pay_bottom_dialog, null);
        dialog.setContentView(view);
        // The bottom-sheet container is made transparent so the inflated layout's own background
        // shows.
        FrameLayout parent = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        cancel = view.findViewById(R.id.cancle);
        aliSelect = view.findViewById(R.id.ali_select);
        aliPay = view.findViewById(R.id.ali_pay);
        wxSelect = view.findViewById(R.id.wx_select);
        wechatPay = view.findViewById(R.id.wechat_pay);
        btnCommit = view.findViewById(R.id.btn_commit);
        // initViews attaches listeners to the views found above, so it must run after them.
        initViews();
        return dialog;

    }

    private void initViews() {
        bundle = getArguments();
        cancel.setOnClickListener(v -> {
            dismiss();
        });
        // Each row swaps the two check icons and records the method, so the icons and payment
        // always agree.
        aliPay.setOnClickListener(v -> {
            wxSelect.setImageResource(R.drawable.ic_member_un_selete);
            aliSelect.setImageResource(R.drawable.ic_member_selete);
            payment = 0;
        });
        wechatPay.setOnClickListener(v -> {
            wxSelect.setImageResource(R.drawable.ic_member_selete);
            aliSelect.setImageResource(R.drawable.ic_member_un_selete);
            payment = 1;
        });
        btnCommit.setOnClickListener(v -> {
            if (payment == 0) {
                toAliPay(bundle.getString("money"));
            } else {
                toWxPay(bundle.getString("money"));
            }
        });
    }

    /**
     * Builds the same request as toWxPay except for the pay type string. With type 5 the stored
     * order number is sent; otherwise it is null.
     */
    private void toAliPay(String money) {
        EasyHttp.post(this)
                .api(new PayInfoApi()
                        .setAmount(money)
                        .setPay_type("3")
                        .setUsed_to("1")
                        .setType(bundle.getInt("type", 0))
                        .setOrder_no(bundle.getInt("type", 0) == 5 ? bundle.getString("orderNo") : null)
                ).request(new HttpCallback<HttpData<AliPayInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<AliPayInfoBean> data) {
                String orderInfo = data.getData().getPay();
                // payV2 blocks until the user leaves the Alipay screen, so it runs on its own
                // thread. Its result map is passed to mHandler, which runs on the thread that
                // created it, where the UI can be updated.
                Runnable payRunnable = () -> {
                    try {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(getActivity());
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        // Failures are reported on the UI thread because dismiss and toast touch
                        // views.
                        EasyUtils.runOnUiThread(() -> {
                            dismiss();
                            toast("充值异常~");
                        });
                        e.printStackTrace();
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    private void toWxPay(String money) {
        EasyHttp.post(this)
                .api(new PayInfoApi()
                        .setAmount(money)
                        .setPay_type("1")
                        .setUsed_to("1")
                        .setType(bundle.getInt("type", 0))
                        .setOrder_no(bundle.getInt("type", 0) == 5 ? bundle.getString("orderNo") : null)
                ).request(new HttpCallback<HttpData<WxPayInfoBean>>(this) {
            @Override
            public void onSucceed(HttpData<WxPayInfoBean> data) {
                // No payment result is awaited here: the sheet is dismissed right after the data
                // is handed to PayUtils.
                PayUtils.toWxpay(getActivity(), data.getData());
                dismiss();
            }
        });
    }

    /**
     * Reads the Alipay result map. Status "9000" shows success, closes the sheet and posts a
     * WeChatPayEvent(0) on EventBus for subscribers. Status "6001" shows cancellation and closes
     * the sheet. Any other status is ignored, and the sheet stays open.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Map<String, String> resultMap = (Map<String, String>) msg.obj;
            String resultStatus = resultMap.get("resultStatus");
            switch (resultStatus) {
                //支付成功
                case "9000":
                    toast("充值成功~");
                    dialog.dismiss();
                    //支付成功
                    EventBus.getDefault().post(new WeChatPayEvent(0));
                    break;
                case "6001":
                    //取消支付
                    toast("充值已取消~");
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {

    }
}
