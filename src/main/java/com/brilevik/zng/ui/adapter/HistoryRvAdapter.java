/*
 * Lists history groups, each with a title and a nested RecyclerView of entries. Binding a group
 * builds a fresh HistoryItemRvAdapter and wires its click listener to open a detail screen chosen
 * by the entry's type. It then attaches the inner adapter, adds a divider once per RecyclerView
 * and hands over the group's beanList. The hosting context must be an Activity, because the detail
 * screens are started from it.
 */
package com.brilevik.zng.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.HistoryListBean;
import com.brilevik.zng.ui.activity.AttackDetailActivity;
import com.brilevik.zng.ui.activity.CircleListDetailActivity;
import com.brilevik.zng.ui.activity.ShanDetailActivity;
import com.brilevik.zng.widget.RecycleViewDivider;

public class HistoryRvAdapter extends MyAdapter<HistoryListBean> {
public HistoryRvAdapter(@NonNull Context context) {
    super(context);
    // The cast throws ClassCastException when the context is not an Activity, for example an
    // application context.
    activity = (Activity) context;
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

private Activity activity;

final class ViewHolder extends MyAdapter.ViewHolder {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    HistoryItemRvAdapter historyItemRvAdapter;

    ViewHolder() {
        super(R.layout.item_histotry);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView(int position) {
        textTitle.setText(getItem(position).getTitle());
        // A new inner adapter is made on every bind and replaces whatever a recycled holder had,
        // so clicks and data always belong to the group now shown.
        historyItemRvAdapter = new HistoryItemRvAdapter(getContext());
        historyItemRvAdapter.setOnItemClickListener((list, itemView, itemPosition) -> {
            // Types 68, 69 and 89 open CircleListDetailActivity with id, type and user id, 88
            // opens AttackDetailActivity with id and user id, and 0 opens ShanDetailActivity with
            // only the id. Any other type does nothing.
            switch (historyItemRvAdapter.getItem(itemPosition).getType()) {
                case 68:
                case 69:
                    CircleListDetailActivity.start(activity, historyItemRvAdapter.getItem(itemPosition).getCorrelation_id(), historyItemRvAdapter.getItem(itemPosition).getType(),historyItemRvAdapter.getItem(itemPosition).getUser_id());
                    break;
                case 88:
                    AttackDetailActivity.start(activity, historyItemRvAdapter.getItem(itemPosition).getCorrelation_id(), historyItemRvAdapter.getItem(itemPosition).getUser_id());
                    break;
                case 89:
                    CircleListDetailActivity.start(activity, historyItemRvAdapter.getItem(itemPosition).getCorrelation_id(), historyItemRvAdapter.getItem(itemPosition).getType(), historyItemRvAdapter.getItem(itemPosition).getUser_id());
                    break;
                case 0:
                    ShanDetailActivity.start(activity, historyItemRvAdapter.getItem(itemPosition).getCorrelation_id());
                    break;
            }
        });
        recyclerView.setAdapter(historyItemRvAdapter);
        // 复用的列表项已有分割线，不再重复添加
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    getContext(), 0));
        }
        historyItemRvAdapter.setData(getItem(position).getBeanList());
    }
}
}
