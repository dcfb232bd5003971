/*
 * Shows one top-level review in a bottom sheet with its replies, and lets the user post a reply to
 * it. onCreateDialog inflates the layout and hands it to initViews. initViews reads the review
 * from the arguments, fills the header, loads the replies through getReviews and wires the inputs.
 * The sendToMsg field holds the current reply target: setSendMod overwrites it whenever the user
 * taps the review or a reply, and sendMsg reads it when posting. A reply the server accepts is
 * appended to the list and the input is cleared.
 */
package com.brilevik.zng.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.widget.layout.WrapRecyclerView;
import com.brilevik.zng.R;
import com.brilevik.zng.action.ToastAction;
import com.brilevik.zng.helper.InputTextHelper;
import com.brilevik.zng.http.glide.GlideApp;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.GetReviewsApi;
import com.brilevik.zng.http.request.SaveReviewApi;
import com.brilevik.zng.http.response.MessageBean;
import com.brilevik.zng.http.response.SendToMsg;
import com.brilevik.zng.ui.adapter.Message2RvAdapter;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.SoftKeyBoardListener;

import java.util.List;

public class MsgListBottomSheetDialogFragment extends BottomSheetDialogFragment implements OnHttpListener, ToastAction {
    private WrapRecyclerView recyclerView;
    private ImageView head, close;
    private TextView name, itemCount, content, time, text_cai, text_zan;
    private View view_keyboard;
    private EditText edit_text;
    private CheckBox btn_zan, btn_cai;
    private Button btn_send;
    private Message2RvAdapter message2RvAdapter;
    private MessageBean messageBean;
    private Bundle bundle;
    /**
     * Reply target shared between setSendMod, which writes it, and sendMsg, which reads it; it is
     * created with the fragment, so it exists before initViews sets the first target.
     */
    private SendToMsg sendToMsg = new SendToMsg();

    /**
     * Packs the target id, the type and the top-level review into the arguments, which initViews
     * and getReviews read back under the same three keys. The review must be non-null, because
     * initViews dereferences it at once.
     */
    public static MsgListBottomSheetDialogFragment newInstance(int id, int type, MessageBean messageBean) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        args.putSerializable("messageBean", messageBean);
        MsgListBottomSheetDialogFragment fragment = new MsgListBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_message_list, null);
        bottomSheetDialog.setContentView(view);
        // The bottom-sheet container has its own background; making it transparent lets the
        // inflated layout's own shape show through.
        FrameLayout parent = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
        parent.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Views are bound here because the content view is set straight on the dialog instead of
        // being returned from onCreateView.
        initViews(view);
        return bottomSheetDialog;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        head = view.findViewById(R.id.item_head);
        name = view.findViewById(R.id.item_name);
        itemCount = view.findViewById(R.id.item_count);
        content = view.findViewById(R.id.item_content);
        time = view.findViewById(R.id.item_time);
        close = view.findViewById(R.id.close);
        view_keyboard = view.findViewById(R.id.view_keybord);
        edit_text = view.findViewById(R.id.edit_text);
        btn_send = view.findViewById(R.id.btn_send);
        btn_zan = view.findViewById(R.id.btn_zan);
        btn_cai = view.findViewById(R.id.btn_cai);
        text_zan = view.findViewById(R.id.text_up);
        text_cai = view.findViewById(R.id.text_down);
        // Kept in a field because sendMsg reads id and type again each time a reply is posted.
        bundle = getArguments();
        messageBean = (MessageBean) bundle.getSerializable("messageBean");
        //求回复列表
        message2RvAdapter = new Message2RvAdapter(getActivity());
        // Tapping a reply's content sets the hint to that reply's author and addresses the answer
        // to the tapped reply, within the top-level review's layer.
        message2RvAdapter.setOnChildClickListener(R.id.item_content, (recyclerView, childView, position) -> {
            KeyBoardUtils.openKeyboard(edit_text, getActivity());
            edit_text.setHint("回复:" + message2RvAdapter.getItem(position).getUserName());
            setSendMod(message2RvAdapter.getItem(position).getUserId(), message2RvAdapter.getItem(position).getId(), messageBean.getId(), message2RvAdapter.getItem(position).getUserName());
        });
        // Like and dislike are mutually exclusive: checking one unchecks the other, while
        // unchecking one leaves the other unchanged.
        btn_zan.setOnClickListener(v -> {
            if (btn_zan.isChecked()) {
                btn_cai.setChecked(false);
            }
        });
        btn_cai.setOnClickListener(v -> {
            if (btn_cai.isChecked()) {
                btn_zan.setChecked(false);
            }
        });
        recyclerView.setAdapter(message2RvAdapter);
        // getReviews reads messageBean, so it must run after messageBean has been assigned above.
        getReviews(bundle);
        initEditHeight();
        GlideApp.with(getContext()).load(messageBean.getHead()).error(R.drawable.ic_my_head).into(head);
        name.setText(messageBean.getUserName());
        content.setText(messageBean.getReviewContent());
        time.setText(messageBean.getCreateTime());
        close.setOnClickListener(v -> {
            dismiss();
        });
        // The default target is the top-level review itself: reply id and layer id are both its
        // id, and the reply name is empty. A message typed without tapping anything therefore
        // answers the review directly.
        setSendMod(messageBean.getUserId(), messageBean.getId(), messageBean.getId(), "");

        btn_send.setOnClickListener(v -> {
            sendMsg();
        });

        // Tapping the review text restores the default hint and target, which undoes an earlier
        // choice of a reply.
        content.setOnClickListener(v -> {
            KeyBoardUtils.openKeyboard(edit_text, getActivity());
            edit_text.setHint("说点什么吧");
            setSendMod(messageBean.getUserId(), messageBean.getId(), messageBean.getId(), "");
        });
    }


    /**
     * Requests the replies filed under this review's layer for the given id and type, with no
     * reply or order filter. On success the adapter's data is replaced, so loading again does not
     * duplicate rows.
     */
    private void getReviews(Bundle bundle) {
        EasyHttp.post(this)
                .api(new GetReviewsApi()
                        .setCorrelationId(bundle.getInt("id"))
                        .setType(bundle.getInt("type"))
                        .setReplyId(null)
                        .setLayerId(messageBean.getId())
                        .setOrderType(null)
                ).request(new HttpCallback<HttpData<List<MessageBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<MessageBean>> data) {
                message2RvAdapter.setData(data.getData());
            }
        });
    }


    /**
     * The send button is enabled only while the trimmed text is non-empty, so input made only of
     * spaces cannot be sent. The spacer under the input is resized to the keyboard's height so the
     * input stays above it.
     */
    private void initEditHeight() {
        InputTextHelper.with(getActivity())
                .addView(edit_text)
                .setMain(btn_send)
                .setListener(helper -> !TextUtils.isEmpty(edit_text.getText().toString().trim()))
                .build();
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // The spacer's parent must be a LinearLayout, or this cast throws.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_keyboard.getLayoutParams();
                params.height = height;
                view_keyboard.setLayoutParams(params);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_keyboard.getLayoutParams();
                // Height 0 collapses the spacer again once the keyboard closes.
                params.height = 0;
                view_keyboard.setLayoutParams(params);
            }
        });

    }


    /**
     * Posts the typed text with the target currently stored in sendToMsg and status 0. The text is
     * sent as typed, without trimming.
     */
    private void sendMsg() {
        EasyHttp.post(this)
                .api(new SaveReviewApi()
                        .setType(bundle.getInt("type"))
                        .setCorrelationId(bundle.getInt("id"))
                        .setLayerId(sendToMsg.getLayerId())
                        .setReplyId(sendToMsg.getReplyId())
                        .setReplyName(sendToMsg.getReplyName())
                        .setReviewContent(edit_text.getText().toString())
                        .setReplayUserId(sendToMsg.getReplyUserId())
                        .setStatus(0)
                )
                .request(new HttpCallback<HttpData<MessageBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MessageBean> data) {
                        // The server returns the saved reply, and it is appended at the end
                        // instead of the whole list being reloaded.
                        message2RvAdapter.addItem(data.getData());
                        edit_text.setText("");
                    }
                });
    }

    /**
     * Stores one reply target. Callers pass the author id of the review or reply being answered,
     * its id, the top-level review's id as the layer, and the display name, which is empty when
     * the review itself is answered.
     */
    private void setSendMod(int userId, int replyId, int layerId, String replyName) {
        sendToMsg.setReplyUserId(userId);
        sendToMsg.setReplyId(replyId);
        sendToMsg.setLayerId(layerId);
        sendToMsg.setReplyName(replyName);
    }

    @Override
    public void onSucceed(Object result) {

    }

    /**
     * Each request started with this fragment as listener reports a failure by showing the
     * exception message as a toast.
     */
    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }
}
