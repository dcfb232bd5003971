/*
 * Drives the question-and-answer screens end to end against the app's server. Most tests log in,
 * open the list on a tab, and work through SaveQaActivity, the answers bottom sheet or the
 * customer-service screen. The helpers chain together: openList launches the list and selects a
 * tab, and rows and row read its adapter. ask goes from the list into the asking screen and back.
 * openSheet taps a listed row and returns the sheet whose adapter answers reads. State carries
 * over through the server, so tests look rows up by title and reopen lists to see what was saved.
 */
package com.brilevik.zng.qa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.http.response.QasBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.activity.KefuActivity;
import com.brilevik.zng.ui.activity.QandAActivity;
import com.brilevik.zng.ui.activity.SaveQaActivity;
import com.brilevik.zng.ui.adapter.QasMessageRvAdapter;
import com.brilevik.zng.ui.adapter.QsaAdapter;
import com.brilevik.zng.ui.fragment.QSABottomSheetDialogFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Questions and bounties, the answers sheet (reply, accept) and customer service. */
public class QaTest extends AppTestCase {

    private static <T> T call(String path, FormBody body, Class<T> type) throws IOException {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:8899/" + path).post(body);
        if (ShareManager.isLogin()) {
            request.header("token", ShareManager.getUserInfo().getToken()).header("uid", ShareManager.getUserInfo().getUid() + "");
        }
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("data"), type);
    }

    /**
     * Reads the adapter straight from the list's RecyclerView, so the rows are whatever the
     * activity has loaded at that moment.
     */
    private static QsaAdapter rows(QandAActivity list) {
        return (QsaAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Scans for an exact title match, and the first match wins if titles repeat; it returns null
     * while the row isn't loaded, which lets wait conditions test for it.
     */
    private static QasBean row(QandAActivity list, String title) {
        for (QasBean q : rows(list).getData()) {
            if (q.getTitle().equals(title)) {
                return q;
            }
        }
        return null;
    }

    private static QandAActivity openList(int tab) {
        QandAActivity list = launch(QandAActivity.class);
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Tab 0 lists rows of type 1 and tab 1 lists rows of type 0, so the wait ends only once
        // the first row belongs to the chosen tab; for tab 1 that means getType() == 0.
        await(() -> rows(list).getItemCount() > 0 && rows(list).getItem(0).getType() == 1 - tab);
        return list;
    }

    /** Asks a question on SaveQaActivity as QandAActivity opens it, with the count tapped up and down. */
    private static void ask(QandAActivity list, String title, int up, int down) {
        // The list's button starts SaveQaActivity; the started intent is checked and then launched
        // explicitly so the test can fill in the form.
        click(list.findViewById(R.id.btn_share));
        Intent next = nextStarted(list);
        assertEquals(SaveQaActivity.class.getName(), next.getComponent().getClassName());
        SaveQaActivity ask = launch(next);
        ((EditText) ask.findViewById(R.id.edit_title)).setText(title);
        ((EditText) ask.findViewById(R.id.edit_content)).setText("想知道的事");
        for (int i = 0; i < up; i++) {
            click(ask.findViewById(R.id.btn_up));
        }
        for (int i = 0; i < down; i++) {
            click(ask.findViewById(R.id.btn_down));
        }
        // The count never goes below zero: up 1 and down 2 gives max(0, -1) = 0, while up 3 and
        // down 1 gives 2.
        assertEquals(String.valueOf(Math.max(0, up - down)), text(ask, R.id.text_num));
        click(ask.findViewById(R.id.btn_commit));
        // Commit finishes the asking screen once the question is accepted, and the toast is read
        // only after that.
        await(ask::isFinishing);
        assertEquals("发布成功", toast());
    }

    private static QSABottomSheetDialogFragment openSheet(QandAActivity list, String title) {
        // The title must already be listed: for an unknown title, row gives null, indexOf returns
        // -1 and no view holder exists to click.
        int position = rows(list).getData().indexOf(row(list, title));
        RecyclerView view = list.findViewById(R.id.recyclerView);
        view.scrollToPosition(position);
        // Running the main looper for 100 ms lets the scroll lay the row out; without it
        // findViewHolderForAdapterPosition can return null and the click fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(view.findViewHolderForAdapterPosition(position).itemView);
        // The sheet is found under the tag the row click shows it with, and the wait then holds
        // until its answers have loaded.
        QSABottomSheetDialogFragment sheet = (QSABottomSheetDialogFragment)
                list.getSupportFragmentManager().findFragmentByTag("QSABottomSheetDialogFragment");
        await(() -> answers(sheet).getItemCount() > 0);
        return sheet;
    }

    private static QasMessageRvAdapter answers(QSABottomSheetDialogFragment sheet) {
        // The answers list lives in the sheet's dialog, so this works only after the sheet is
        // shown.
        return (QasMessageRvAdapter) ((RecyclerView) sheet.getDialog().findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void aQuestionIsListedUnderItsTab() throws IOException {
        login("13800000000", "123456");
        QandAActivity list = openList(0);
        // Up once and down twice leaves a count of 0, so the question goes in as a plain one of
        // type 1 and shows under tab 0.
        ask(list, "灵隐寺几点开门？", 1, 2);
        // The new question appears only after a pull-to-refresh reloads the list.
        pull(list.findViewById(R.id.smartRefreshLayout));
        await(() -> row(list, "灵隐寺几点开门？") != null);
        assertEquals(1, row(list, "灵隐寺几点开门？").getType());
    }

    @Test
    public void aCountGoesAsABountyWithThosePoints() throws IOException {
        login("13800000000", "123456");
        QandAActivity list = openList(1);
        // Up three and down one gives 2 points, so the row is a bounty of type 0 carrying 2 reward
        // points, and its label shows 悬赏+2.
        ask(list, "雷峰塔值得登吗？", 3, 1);
        pull(list.findViewById(R.id.smartRefreshLayout));
        await(() -> row(list, "雷峰塔值得登吗？") != null);
        assertEquals(0, row(list, "雷峰塔值得登吗？").getType());
        assertEquals(2, row(list, "雷峰塔值得登吗？").getRewardPoints());
        assertTrue(texts(list.getWindow().getDecorView()).contains("悬赏+2"));
    }

    @Test
    public void aReplySentInTheSheetIsListed() throws IOException {
        // A different account from the asker replies here; the asker's account is the one that
        // accepts in the next test.
        login("13700000002", "654321");
        QSABottomSheetDialogFragment sheet = openSheet(openList(1), "千岛湖哪个岛最值得去？");
        Dialog dialog = sheet.getDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("月光岛的夜景也不错");
        // The offline send must fail with the network toast and leave the typed text in place,
        // because the second send goes out without setting the text again.
        offline(() -> click(dialog.findViewById(R.id.btn_send)));
        assertEquals("网络连接失败，请稍后再试", toast());
        click(dialog.findViewById(R.id.btn_send));
        await(() -> texts(dialog.findViewById(R.id.recyclerView)).contains("月光岛的夜景也不错"));
        // A sent reply clears the input box.
        assertEquals("", ((EditText) dialog.findViewById(R.id.edit_text)).getText().toString());
        // A freshly opened list reads the answer count from the server, which now reports 2.
        assertEquals("2", row(openList(1), "千岛湖哪个岛最值得去？").getAnswerNo());
    }

    @Test
    public void theAskerAcceptsAnAnswerAndTheRowChanges() throws IOException {
        login("13900000001", "654321");
        QandAActivity list = openList(1);
        QSABottomSheetDialogFragment sheet = openSheet(list, "千岛湖哪个岛最值得去？");
        RecyclerView view = sheet.getDialog().findViewById(R.id.recyclerView);
        // The accept button on the first answer is visible to the asker, and tapping it opens a
        // confirm dialog.
        View accept = view.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_commit);
        assertEquals(View.VISIBLE, accept.getVisibility());
        click(accept);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        // Accepting sets the row's status to 1 in the open list and dismisses the sheet; a new
        // list shows the same status, so the server kept it.
        await(() -> row(list, "千岛湖哪个岛最值得去？").getStatus() == 1);
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
        assertEquals(1, row(openList(1), "千岛湖哪个岛最值得去？").getStatus());
    }

    @Test
    public void customerServiceAnswersAPresetQuestionAndFallsBack() {
        KefuActivity kefu = launch(KefuActivity.class);
        RecyclerView head = kefu.findViewById(R.id.headRecyclerView);
        // The head list holds four preset questions, and the idle lets them lay out before
        // position 3, the last one, is tapped.
        await(() -> head.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(head.findViewHolderForAdapterPosition(3).itemView);
        View talk = kefu.findViewById(R.id.recyclerView);
        await(() -> texts(talk).contains("前30分钟免费，之后每小时2元，每日封顶20元。"));
        ((EditText) kefu.findViewById(R.id.edit_text)).setText("附近有什么好吃的");
        // Text that matches no preset gets the fallback reply, and the user's own message stays in
        // the conversation.
        click(kefu.findViewById(R.id.btn_send));
        await(() -> texts(talk).contains("听不懂您在说什么"));
        assertTrue(texts(talk).contains("附近有什么好吃的"));
    }
}
