/*
 * Bottom dialog that picks a province, a city and an area in three steps loaded from the server.
 * load(level) clears that level and the ones after it, then requests the places whose parent is
 * mParentIds[level] and lists them as rows. select stores the chosen name, records its id as the
 * parent for the next level and loads that level. finish dismisses the dialog and reports the
 * three names. The tabs show the names chosen so far, and tapping a tab reloads its own level.
 */
package com.brilevik.zng.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.brilevik.zng.R;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.NativePlaceSelectApi;
import com.brilevik.zng.http.response.NativePlaceSelectBean;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

/**
 * 省市区选择对话框：依次从后台加载省、市、区列表，选完区后回调三级名称；
 * 上方的三个标签显示已选的名称，点击可回到那一级重选
 */
public final class AddressDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout mListLayout;
        /** 下标 0 省、1 市、2 区 */
        private final TextView[] mTabViews;
        /**
         * Chosen names by level; an empty string means not chosen yet, or that level had no
         * entries.
         */
        private final String[] mNames = {"", "", ""};
        /** 每一级列表的上级地域 id，省的上级为 0 */
        private final int[] mParentIds = {0, 0, 0};
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_address_x);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mListLayout = findViewById(R.id.ll_dialog_list);
            mTabViews = new TextView[]{findViewById(R.id.tv_dialog_province),
                    findViewById(R.id.tv_dialog_city), findViewById(R.id.tv_dialog_area)};
            for (int i = 0; i < mTabViews.length; i++) {
                // A separate copy per iteration, so each tab's lambda keeps its own level rather
                // than the loop variable.
                int level = i;
                mTabViews[i].setOnClickListener(v -> load(level));
            }
            setOnClickListener(R.id.tv_dialog_cancel, (dialog, view) -> dialog.dismiss());
            // The first list is loaded as soon as the builder is created, with parent id 0.
            load(0);
        }

        public Builder setTitle(CharSequence title) {
            return setText(R.id.tv_dialog_title, title);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /** 加载第 level 级的列表，这一级和之后的选择作废 */
        private void load(int level) {
            // Example: tapping the city tab runs load(1). The city and area names are cleared, the
            // city tab stays visible while the area tab is hidden, and cities are reloaded using
            // the province id still held in mParentIds[1].
            for (int i = level; i < mTabViews.length; i++) {
                mNames[i] = "";
                mTabViews[i].setVisibility(i == level ? View.VISIBLE : View.GONE);
            }
            mTabViews[level].setText("请选择");
            mListLayout.removeAllViews();
            // The dialog's context is cast to both LifecycleOwner and OnHttpListener, so it has to
            // be an activity that implements both.
            EasyHttp.get((LifecycleOwner) getContext())
                    .api(new NativePlaceSelectApi().setParentId(mParentIds[level]))
                    .request(new HttpCallback<HttpData<List<NativePlaceSelectBean>>>((OnHttpListener) getContext()) {

                        @Override
                        public void onSucceed(HttpData<List<NativePlaceSelectBean>> data) {
                            List<NativePlaceSelectBean> list = data.getData();
                            // 下一级没有数据（例如没有区）时，已选的就是结果
                            if (list == null || list.isEmpty()) {
                                // At level 0 an empty answer leaves the list empty and the dialog
                                // open. At deeper levels it finishes with the names chosen so far
                                // and the rest left empty.
                                if (level > 0) {
                                    finish();
                                }
                                return;
                            }
                            for (NativePlaceSelectBean bean : list) {
                                TextView item = (TextView) LayoutInflater.from(getContext())
                                        .inflate(R.layout.dialog_menu_item_x, mListLayout, false);
                                item.setText(bean.getName());
                                // The bean and level captured here are what select receives for
                                // this row.
                                item.setOnClickListener(v -> select(level, bean));
                                mListLayout.addView(item);
                            }
                        }
                    });
        }

        private void select(int level, NativePlaceSelectBean bean) {
            mNames[level] = bean.getName();
            mTabViews[level].setText(bean.getName());
            if (level < mTabViews.length - 1) {
                // For example, choosing a province with id 11 makes the city request ask for
                // parent id 11.
                mParentIds[level + 1] = bean.getId();
                load(level + 1);
            } else {
                finish();
            }
        }

        private void finish() {
            // Dismissal comes before the callback, which still gets the dialog object through
            // getDialog().
            dismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), mNames[0], mNames[1], mNames[2]);
            }
        }
    }

    public interface OnListener {

        /** 选好了省市区（没有下一级时后面的为空字符串） */
        void onSelected(BaseDialog dialog, String province, String city, String area);
    }
}
