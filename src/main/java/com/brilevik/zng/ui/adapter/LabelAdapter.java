/*
 * Shows child categories as label rows, one TextView per item filled with the item's name.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.response.GetTypeByFatherIdBean;

public class LabelAdapter extends MyAdapter<GetTypeByFatherIdBean> {
public LabelAdapter(@NonNull Context context) {
    super(context);
}

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder();
}

public class ViewHolder extends MyAdapter.ViewHolder {

    @BindView(R.id.text_lable)
    TextView textLabel;
    ViewHolder() {
        // The item_lable layout supplies the text_lable view bound to textLabel, so the id must
        // stay in step with the resource.
        super(R.layout.item_lable);
    }

    @Override
    public void onBindView(int position) {

        textLabel.setText(getItem(position).getName());
    }
}
}
