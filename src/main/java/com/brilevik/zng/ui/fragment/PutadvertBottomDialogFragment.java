/*
 * Shows the advert choices for one shop in three PutadvertFragment pages, one per advert type,
 * under tabs in a ViewPager2. On commit it reads back each page's selection string and cost, and
 * sums the costs. It takes the all-flag from the third page and posts the result on EventBus
 * before closing. The order of the pages in fragments decides which string is used for video,
 * image and text.
 */
package com.brilevik.zng.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brilevik.zng.R;
import com.brilevik.zng.action.ToastAction;
import com.brilevik.zng.http.response.PutadvertEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with three advert-type tabs; commit collects each tab's selection and total cost
 * into one PutadvertEvent.
 */
public class PutadvertBottomDialogFragment extends BottomSheetDialogFragment implements ToastAction {
    private TabLayout tabLayout;
    private ViewPager2 viewPager2;
    /**
     * Type codes given to the pages; their values follow the tab order.
     */
    public static final int SHIPIN = 1;
    public static final int TUPIAN = 2;
    public static final int WENZI = 3;
    private int type;
    /**
     * Held as a field so commit reads the same page instances that the adapter returns.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitle = {"视频广告", "图片广告", "文字广告"};
    private BottomSheetDialog dialog;
    private Button btnCommit;
    private Bundle bundle;

    public static PutadvertBottomDialogFragment newInstance(int shopId) {
        Bundle args = new Bundle();
        args.putInt("shopId", shopId);
        PutadvertBottomDialogFragment fragment = new PutadvertBottomDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_point_date, null);
        dialog.setContentView(view);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager2 = view.findViewById(R.id.viewPager2);
        btnCommit = view.findViewById(R.id.btn_commit);
        initViews();
        return dialog;
    }

    private void initViews() {
        bundle = getArguments();
        fragments.add(PutadvertFragment.newInstance(bundle.getInt("shopId"), SHIPIN));
        fragments.add(PutadvertFragment.newInstance(bundle.getInt("shopId"), TUPIAN));
        fragments.add(PutadvertFragment.newInstance(bundle.getInt("shopId"), WENZI));
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count keeps every page alive, so selections made on one tab
        // survive switching to another tab before commit.
        viewPager2.setOffscreenPageLimit(fragments.size());
        // Titles come from tabTitle by position, so it must have as many entries as fragments.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTitle[position])).attach();
        btnCommit.setOnClickListener(v -> {
            //视频， 图片， 文字
            List<String> list = new ArrayList<>();
            PutadvertEvent event = new PutadvertEvent();
            int cost = 0;
            // The index follows page order: 0 video, 1 image, 2 text. Only page 2's check state
            // sets the all-flag. For example, page costs 10, 20 and 0 give a total cost of 30.
            for (int i = 0; i < fragments.size(); i++) {
                PutadvertFragment fragment = (PutadvertFragment) fragments.get(i);
                if (fragment == null) {
                    list.add("");
                } else {
                    list.add(fragment.getList());
                }
                cost += fragment.getCost();
                if (i == 2 && fragment != null) {
                    event.setAll(fragment.isCheck());
                }
            }
            // The list gets one entry per page, so indexes 0 to 2 exist.
            event.setVideoString(list.get(0));
            event.setImageString(list.get(1));
            event.setTextString(list.get(2));
            event.setCost(cost);
            EventBus.getDefault().post(event);
            dismiss();
        });
    }
}
