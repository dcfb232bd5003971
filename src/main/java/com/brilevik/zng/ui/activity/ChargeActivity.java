/*
 * Shows a recharge screen: initData fetches the charge options through ChargeApi into
 * ChargeInfoAdapter, and the list's radio buttons fill the amount field. The fields
 * mSelectPosition and childView are shared between the list click handler and onClick, and
 * together track the one checked option. The commit button is enabled only while the amount field
 * has text. On commit, the typed amount is converted and passed to PaymentBottomDialogFragment.
 */
package com.brilevik.zng.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.ChargeApi;
import com.brilevik.zng.http.response.ChargeInfoBean;
import com.brilevik.zng.ui.adapter.ChargeInfoAdapter;
import com.brilevik.zng.ui.fragment.PaymentBottomDialogFragment;

import java.util.List;

public class ChargeActivity extends MyActivity {

    @BindView(R.id.recyclerView)
    WrapRecyclerView recyclerView;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    private ChargeInfoAdapter adapter;
    /**
     * Index of the checked option, or -1 when none is checked.
     */
    private int mSelectPosition = -1;
    /**
     * Last tapped radio button, whether or not it is still checked. The lambda parameter with the
     * same name shadows it, so the handler reaches it through ChargeActivity.this.
     */
    private RadioButton childView;


    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        adapter = new ChargeInfoAdapter(this);

        // A radio button is checked only when its position differs from mSelectPosition; the
        // previously clicked button is then unchecked, so only one stays checked. A second tap
        // on the checked one unchecks it.
        adapter.setOnChildClickListener(R.id.rdiobtn, (recyclerView1, childView, position) -> {

            RadioButton rb = (RadioButton) childView;

            if (mSelectPosition != position) {
                rb.setChecked(true);

                if (ChargeActivity.this.childView != null && ChargeActivity.this.childView != rb) {
                    ChargeActivity.this.childView.setChecked(false);
                }
                mSelectPosition = position;
            } else {
                rb.setChecked(false);
                mSelectPosition = -1;
            }

            // Stored even after an uncheck, so the next tap on another button compares against
            // this one.
            ChargeActivity.this.childView = rb;

            // Runs in both branches, so unchecking an option leaves its amount (divided by 100) in
            // the field.
            etMoney.setText("" + adapter.getItem(position).getAmount() / 100);
        });

        recyclerView.setAdapter(adapter);

        InputTextHelper.with(this)
                .addView(etMoney)
                .setMain(btnCommit)
                .setListener(helper -> {
                    // Checks only for non-empty text; whether the text is a valid number is
                    // checked on commit.
                    return !TextUtils.isEmpty(etMoney.getText().toString());
                })
                .build();

        setOnClickListener(R.id.et_money, R.id.btn_commit);
    }

    @Override
    protected void initData() {
        getChargeInfo();
    }

    @Override
    public void onClick(View v) {
        // Tapping the amount field drops the list selection, so a typed amount is never shown next
        // to a checked option.
        if (v.getId() == R.id.et_money) {
            if (childView != null) {
                childView.setChecked(false);
            }

            mSelectPosition = -1;
            childView = null;

        } else if (v.getId() == R.id.btn_commit) {

            // The amount in yuan goes to the payment in fen, e.g. "30" becomes "3000"; an amount
            // too large for that is refused.
            int fen;
            try {
                // parseInt also rejects decimals such as "30.5" and blank text, which end in the
                // same toast.
                fen = Math.multiplyExact(Integer.parseInt(etMoney.getText().toString()), 100);
            } catch (NumberFormatException | ArithmeticException e) {
                toast("请输入正确的金额");
                return;
            }
            // The fen amount is passed to the dialog as a string.
            PaymentBottomDialogFragment.newInstance("" + fen).show(getSupportFragmentManager(), "PaymentBottomDialog");

        }
    }

    private void getChargeInfo() {
        EasyHttp.get(this)
                .api(new ChargeApi())
                .request(new HttpCallback<HttpData<List<ChargeInfoBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ChargeInfoBean>> data) {
                        // A null list leaves the adapter's current items unchanged.
                        if (data.getData() != null) {
                            adapter.setData(data.getData());
                        }
                    }
                });
    }
}
