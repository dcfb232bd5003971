/*
 * Checks the message screens against the server's unread counts. Reading the system messages
 * clears their count, and a reply sent with two quick taps reaches the other account as a single
 * reply. Each check waits with await, because counts and visibility change only after network
 * loads. shown compares a view's visibility with VISIBLE.
 */
package com.brilevik.zng.ui;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.ActionMessageListActivity;
import com.brilevik.zng.ui.activity.MessageNoticeActivity;

import org.junit.Test;

import static org.junit.Assert.assertNull;

/** Unread counts, system messages, reviews to me and replies. */
public class MessagesTest extends AppTestCase {

    private static boolean shown(MessageNoticeActivity notice, int id) {
        return notice.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void readingTheSystemMessagesClearsTheirCount() {
        assertNull(login("13700000002", "654321"));
        MessageNoticeActivity notice = launch(MessageNoticeActivity.class);
        // Waits until the system count reads 1 and text1 is hidden.
        await(() -> "1".equals(text(notice, R.id.system_num)) && !shown(notice, R.id.text1));

        notice.findViewById(R.id.btn_system).performClick();
        View list = launch(nextStarted(notice)).findViewById(R.id.recyclerView);
        await(() -> texts(list).contains("假期景区客流较大，请错峰出行，雨天可在各站点借用雨伞。"));
        // Lets the reading screen's pending work finish before the notice screen is refreshed.
        settle();

        // A pull to refresh reloads the counts: linear1 is then hidden and text1 shown.
        pull(notice.findViewById(R.id.smartRefreshLayout));
        await(() -> !shown(notice, R.id.linear1) && shown(notice, R.id.text1));
    }

    @Test
    public void aDoubleTappedReplyReachesItsAuthorOnce() {
        assertNull(login("13800000000", "123456"));
        ActionMessageListActivity mine = launch(ActionMessageListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        await(() -> texts(list).contains("算我一个，周六早上八点九溪公交站集合？"));
        // Opens the reply box on the first message in the list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_rep).performClick();
        ((EditText) mine.findViewById(R.id.edit_text)).setText("好的，周六见");
        mine.findViewById(R.id.btn_send).performClick();
        // Send is tapped a second time straight away. The count checked later under the other
        // account must still be 1.
        mine.findViewById(R.id.btn_send).performClick();
        await(() -> "回复成功".equals(toast()));
        settle();

        // Logs in as the author of the message replied to, to see what they received.
        assertNull(login("13900000001", "654321"));
        MessageNoticeActivity notice = launch(MessageNoticeActivity.class);
        // one new reply, not two
        await(() -> "1".equals(text(notice, R.id.action_num)) && shown(notice, R.id.linear2));
        notice.findViewById(R.id.btn_action).performClick();
        View theirs = launch(nextStarted(notice)).findViewById(R.id.recyclerView);
        await(() -> texts(theirs).contains("好的，周六见"));
        settle();

        // After the reply has been read, a refresh hides linear2 and shows text2.
        pull(notice.findViewById(R.id.smartRefreshLayout));
        await(() -> !shown(notice, R.id.linear2) && shown(notice, R.id.text2));
    }
}
