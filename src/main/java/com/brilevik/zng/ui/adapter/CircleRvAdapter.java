/*
 * Binds a feed of CircleRvBean posts into a RecyclerView and picks one of two row layouts for each
 * post from its file type. Each row shows the author's head image, name, time, comment and like
 * counts, and content text. Posts with file type 0 also get a CircleRvBaseAdapter grid of their
 * pictures, and tapping a picture opens ImageActivity on it. The like icon, the follow button's
 * text, background and colour, whether that button appears, and the category label all come from
 * fields of the same item.
 */
package com.brilevik.zng.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.response.CircleRvBean;
import com.brilevik.zng.ui.activity.ImageActivity;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.widget.MyGridView;

import java.util.ArrayList;

public class CircleRvAdapter extends MyAdapter<CircleRvBean> {

    public CircleRvAdapter(@NonNull Context context) {
        super(context);

    }

    @NonNull
    @Override
    public CircleRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type arriving here is the layout id returned by getItemViewType, so it goes
        // straight to the holder, which passes it on to the base holder as its layout.
        return new ViewHolder(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // View types are layout resource ids: any nonzero file type picks the text-only layout,
        // and 0 picks the image-and-text layout.
        if (getItem(position).getFileType() != 0) {
            return R.layout.rv_circle_item_text;
        }
        return R.layout.rv_circle_item_img_text;
    }

    public class ViewHolder extends MyAdapter.ViewHolder {

        @BindView(R.id.user_head)
        ImageView userHead;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_time)
        TextView userTime;
        @BindView(R.id.item_gv)
        MyGridView myGridView;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.num_pinglun)
        TextView pinglun; // 评论数量
        @BindView(R.id.num_likes)
        TextView likes; // 点赞数量
        @BindView(R.id.image_like)
        ImageView imageLike;
        @BindView(R.id.btn_sub)
        TextView btn_sub;
        @BindView(R.id.text_flag)
        TextView text_flag;


        ViewHolder(int viewType) {
            super(viewType);
        }


        @Override
        public void onBindView(int position) {

            // If the head image fails to load, the default head drawable is shown in its place.
            GlideApp.with(getContext())
                    .load(getItem(position).getHead())
                    .error(R.drawable.ic_my_head)
                    .into(userHead);
            userName.setText(getItem(position).getUserName());//  用户名
            userTime.setText(getItem(position).getCreateTime());// 时间
            // Appending an empty string turns each count into a String before it reaches setText.
            pinglun.setText(getItem(position).getReviews() + ""); // 评论
            likes.setText(getItem(position).getLikes() + "");// 点赞
            // 动态内容
            itemContent.setText(getItem(position).getContent());
            // Only image posts get a grid adapter; text-only rows skip this block.
            if (getItem(position).getFileType() == 0) {
                CircleRvBaseAdapter myBaseAdapter =
                        new CircleRvBaseAdapter(getContext(), getItem(position).getPictureVos());
                myGridView.setAdapter(myBaseAdapter);
                // 点击
                myGridView.setOnItemClickListener((parent, view, index, id) -> {
                    ArrayList<String> images = new ArrayList<>(getItem(position).getPictureVos().size());
                    for (CircleRvBean.PictureVosBean bean : getItem(position).getPictureVos()) {
                        images.add(bean.getPath());
                    }
                    ImageActivity.start(getContext(), images, index);
                });
            }
            // 喜欢
            imageLike.setImageResource(getItem(position).getIsCollect() == 0 ? R.drawable.ic_no_like : R.drawable.ic_like);
            // 关注
            btn_sub.setText(getItem(position).getIsConcern() == 0 ? "关注" : "已关注");
            // Background and text colour test the same isConcern value as the button text above,
            // so all three switch together: 0 gives the unfollowed look, and any other value gives
            // the followed look.
            btn_sub.setBackgroundResource(getItem(position).getIsConcern() == 0 ? R.drawable.bg_guanzhu : R.drawable.bg_yiguanzhu);
            btn_sub.setTextColor(getItem(position).getIsConcern() == 0 ? getColor(R.color.color19C99E) : getColor(R.color.color8A8A8A));

            // The follow button is hidden when the signed-in profile's uid equals the post's
            // userId, so a user's own posts show no follow button.
            btn_sub.setVisibility(ShareManager.getUserProfile().getUid() == getItem(position).getUserId() ? View.GONE : View.VISIBLE);

            // 类别
            int type = getItem(position).getType();
            // Type 68 hides the label, and 69, 88 and 89 each show their own label text. Any other
            // type leaves text_flag's visibility and text as they already were.
            switch (type) {
                case 68:
                    text_flag.setVisibility(View.GONE);
                    break;
                case 69:
                    text_flag.setVisibility(View.VISIBLE);
                    text_flag.setText("景点美拍");
                    break;
                case 88:
                    text_flag.setVisibility(View.VISIBLE);
                    text_flag.setText("景点攻略");
                    break;
                case 89:
                    text_flag.setVisibility(View.VISIBLE);
                    text_flag.setText("旅游分享");
                    break;
                default:
                    break;
            }
        }
    }
}
