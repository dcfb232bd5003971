/*
 * Shows one question and its answers in a bottom sheet, and lets the user post an answer or accept
 * one. onCreateDialog inflates the layout, clears the sheet background and calls initViews.
 * initViews reads the question from the arguments, builds the adapter, loads the first page and
 * wires the send, accept and keyboard handlers. getQas pages answers in steps of 10 through the
 * shared startPage offset, and sendMessage appends a posted answer. updateQa accepts an answer,
 * closes the sheet and broadcasts the updated question over EventBus.
 */
package com.brilevik.zng.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.brilevik.zng.http.request.GetQasApi;
import com.brilevik.zng.http.request.SaveQaApi;
import com.brilevik.zng.http.request.UpdateQaApi;
import com.brilevik.zng.http.response.QasBean;
import com.brilevik.zng.ui.adapter.QasMessageRvAdapter;
import com.brilevik.zng.ui.dialog.MessageDialog;
import com.brilevik.zng.utils.KeyBoardUtils;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.SoftKeyBoardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QSABottomSheetDialogFragment extends BottomSheetDialogFragment implements OnHttpListener, OnLoadMoreListener, ToastAction {
    private QasMessageRvAdapter qasMessageRvAdapter;
    /**
     * The question travels as a Serializable argument under the key qasBean and is read back in
     * initViews.
     */
    public static QSABottomSheetDialogFragment newInstance(QasBean qasBean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("qasBean",qasBean);
        QSABottomSheetDialogFragment qsaBottomSheetDialogFragment = new QSABottomSheetDialogFragment();
        qsaBottomSheetDialogFragment.setArguments(bundle);
        return qsaBottomSheetDialogFragment;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View bottomSheetView = View.inflate(getContext(), R.layout.qas_dialog_message_list, null);
        bottomSheetDialog.setContentView(bottomSheetView);
        // Makes the standard sheet container transparent so the inflated layout's own background
        // shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackground(new ColorDrawable(Color.TRANSPARENT));
        initViews(bottomSheetView);
        return bottomSheetDialog;
    }

    private WrapRecyclerView recyclerView;
    private ImageView head;
    private TextView name;
    private TextView content;
    private TextView time;
    private View view_keyboard;
    private EditText edit_text;
    private Button btn_send;
    private SmartRefreshLayout smartRefreshLayout;
    private QasBean qasBean;
    private Bundle bundle;
    /**
     * Offset of the next page. It starts at 0 and grows by 10 after every successful fetch.
     */
    private int startPage = 0;
    private void initViews(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        head = view.findViewById(R.id.item_head);
        name = view.findViewById(R.id.item_name);
        content = view.findViewById(R.id.item_content);
        time = view.findViewById(R.id.item_time);
        view_keyboard = view.findViewById(R.id.view_keybord);
        edit_text = view.findViewById(R.id.edit_text);
        btn_send = view.findViewById(R.id.btn_send);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadMoreListener(this);
        bundle = getArguments();
        qasBean = (QasBean) bundle.getSerializable("qasBean");

        // The adapter is told whether the current user asked this question, plus the question's
        // status and type and the current user's id.
        qasMessageRvAdapter = new QasMessageRvAdapter(getActivity(),qasBean.getUserId()==ShareManager.getUserProfile().getUid(),qasBean.getStatus(),qasBean.getType(),ShareManager.getUserProfile().getUid());
        // Accepting an answer first asks for confirmation. It then sends the question id, the
        // answering user's id, the answer id and the question's reward points.
        qasMessageRvAdapter.setOnChildClickListener(R.id.btn_commit, (view1, childView, position) -> {
            new MessageDialog.Builder(getContext())
                    .setMessage("是否要采纳")
                    .setConfirm("采纳")
                    .setListener(dialog -> {
                        updateQa(qasBean.getId(),qasMessageRvAdapter.getItem(position).getUserId(),qasMessageRvAdapter.getItem(position).getAnswerId(),qasBean.getRewardPoints());
                    }).show();
        });
        recyclerView.setAdapter(qasMessageRvAdapter);
        initEditHeight();

        if(qasBean!=null){
            GlideApp.with(getContext())
                    .load(qasBean.getHead())
                    .error(R.drawable.ic_my_head)
                    .into(head);
            name.setText(qasBean.getUserName());
            content.setText(qasBean.getQuestions());
            time.setText(qasBean.getCreateTime());
            // The first page asks for answers of type 2 to this question, starting at offset 0
            // with 10 rows.
            getQas(2,qasBean.getId(),null,null,startPage,10,false);

        }

        btn_send.setOnClickListener(v->{
            // Posts the typed text as an answer of type 2 to this question; questions, reward
            // points and title are left null.
            sendMessage(null,edit_text.getText().toString(),null,2,null,qasBean.getId());
        });

        // Tapping the question text opens the keyboard on the input field and sets a prompt hint.
        content.setOnClickListener(v->{
            KeyBoardUtils.openKeyboard(edit_text,getActivity());
            edit_text.setHint("说点什么吧");
        });
    }

    /**
     * type, answerId, userId, title, start and length map straight onto GetQasApi. loadMore
     * decides in the callback whether rows are appended or replaced.
     */
    private void getQas(int type, Integer answerId,Integer userId,String title, Integer start, Integer length, boolean loadMore) {
        EasyHttp.post(this)
                .api(new GetQasApi().setType(type).setAnswerId(answerId)
                        .setUserId(userId).setTitle(title).setStart(start)
                        .setLength(length))
                .request(new HttpCallback<HttpData<List<QasBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<QasBean>> result) {
                        // loadMore marks a load-more call: results are appended, and an empty page
                        // ends paging. A plain load replaces the rows but keeps old ones when the
                        // result is empty.
                        if (loadMore) {
                            smartRefreshLayout.finishLoadMore();
                            if (!result.getData().isEmpty()) {
                                qasMessageRvAdapter.addData(result.getData());
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (!result.getData().isEmpty()) {
                                qasMessageRvAdapter.setData(result.getData());
                            }

                        }

                        // The offset grows even when a page comes back empty. Starting at 0, the
                        // first load sets it to 10; a load more then asks from 10 and leaves it at
                        // 20.
                        startPage += 10;

                    }

                });
    }

    private void sendMessage(String questions,String answers,String rewardPoints,Integer type,String title,Integer answerId) {
        EasyHttp.post(this)
                .api(new SaveQaApi()
                        .setType(type)
                        .setTitle(title)
                        .setQuestions(questions).setRewardPoints(rewardPoints)
                        .setAnswerId(answerId)
                        .setAnswers(answers))
                .request(new HttpCallback<HttpData<QasBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<QasBean> result) {
                        // The server's copy of the new answer is added to the list, and the input
                        // is cleared for the next message.
                        qasMessageRvAdapter.addItem(result.getData());
                        edit_text.setText("");
                    }

                });
    }

    private void initEditHeight() {

        // Ties btn_send to the input field through the listener below, which text made only of
        // whitespace fails.
        InputTextHelper.with(getActivity())
                .addView(edit_text)
                .setMain(btn_send)
                .setListener(helper -> {
                    //设置按钮是否可被点击
                    return !TextUtils.isEmpty(edit_text.getText().toString().trim());
                })
                .build();

        //软键盘高度改变监听
        SoftKeyBoardListener.setListener(getActivity(),
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        // The view_keyboard spacer takes the keyboard's height so the layout
                        // reserves that room; hiding the keyboard sets it back to 0.
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) view_keyboard.getLayoutParams();
                        params.height = height;
                        view_keyboard.setLayoutParams(params);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        LinearLayout.LayoutParams params =
                                (LinearLayout.LayoutParams) view_keyboard.getLayoutParams();
                        params.height = 0;
                        view_keyboard.setLayoutParams(params);
                    }
                });


    }


    /**
     * Success is handled by each request's own callback, so this listener method does nothing.
     */
    @Override
    public void onSucceed(Object result) {

    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
        smartRefreshLayout.finishLoadMore();
    }

    private void updateQa(int id,int answerUserId,int answerId,int points){
        EasyHttp.post(this)
                .api(new UpdateQaApi()
                        .setId(id)
                        .setAnswerId(answerId)
                        .setAnswerUserId(answerUserId)
                        .setPoints(points))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // After acceptance the sheet closes, and the question, now marked status
                        // 1, is posted on the default EventBus for its subscribers.
                        QSABottomSheetDialogFragment.this.dismiss();
                        qasBean.setStatus(1);
                        EventBus.getDefault().post(qasBean);
                    }

                });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more asks for the next 10 answers from the current offset and appends them.
        getQas(2,qasBean.getId(),null,null, startPage, 10,true);
    }

}
