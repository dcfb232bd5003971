/*
 * Shows a list of strings as rows of the sign_rv_item layout. Binding sets nothing, so every row
 * looks the same and only the number of items matters.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;

public class SignRvAdapter extends MyAdapter<String> {
    public SignRvAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        ViewHolder() {
            super(R.layout.sign_rv_item);
        }


        @Override
        public void onBindView(int position) {

        }
    }
}
