/*
 * Shows a list of operations fetched from the server and hands the one the user picks back to the
 * calling screen. Callers open it through start, which launches it for a result. initView builds
 * the adapter and wires each row's add button, and initData posts GetOperationsApi and fills that
 * adapter. Tapping a row's add button puts that row's bean in the result Intent and closes the
 * screen.
 */
package com.brilevik.zng.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyActivity;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetOperationsApi;
import com.brilevik.zng.http.response.GetOperationsBean;
import com.brilevik.zng.ui.adapter.OpenBoxAdapter;
import com.brilevik.zng.widget.RecycleViewDivider;

import java.util.List;

public class OpenBoxActivity extends MyActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OpenBoxAdapter openBoxAdapter;

    /**
     * The picked GetOperationsBean reaches the caller's callback as the Intent extra "bean" with
     * RESULT_OK.
     */
    public static final void start(BaseActivity activity, BaseActivity.OnActivityCallback callback) {
        activity.startActivityForResult(OpenBoxActivity.class, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_box;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, titleBar);
        openBoxAdapter=new OpenBoxAdapter(this);
        // Only the item_add child view triggers a result; tapping elsewhere on the row does
        // nothing here.
        openBoxAdapter.setOnChildClickListener(R.id.item_add, (recyclerView, itemView, position) -> {
           GetOperationsBean bean= openBoxAdapter.getItem(position);
            Intent intent=new Intent();
            intent.putExtra("bean",bean);
            setResult(RESULT_OK,intent);
            // Finishing right after setResult delivers the chosen item and returns to the caller.
            finish();
        });
        recyclerView.setAdapter(openBoxAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
    }

    @Override
    protected void initData() {
        EasyHttp.post(this).api(new GetOperationsApi()).request(new HttpCallback<HttpData<List<GetOperationsBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<GetOperationsBean>> data) {
                // The response list replaces the adapter's rows as a whole.
                openBoxAdapter.setData(data.getData());
            }
        });
    }
}
