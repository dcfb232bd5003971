/*
 * Drives the post screens against the local test server: posts are published through the share
 * screen or seeded by calling server controllers directly, then list and detail screens are
 * relaunched to check what they show after the server stored it. Every test starts logged in
 * through the @Before method, and a few switch accounts to act as another user. call posts a form
 * with the stored token and uid and asserts status 0; row forces a layout so view holders exist
 * before they are read; publish fills and submits the share screen. Some tests also cut the
 * network to check that screens stop their spinners and keep their filters.
 */
package com.brilevik.zng.post;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidkun.xtablayout.XTabLayout;
import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.http.response.UserProfileBean;
import com.brilevik.zng.ui.activity.AttackDetailActivity;
import com.brilevik.zng.ui.activity.CircleListDetailActivity;
import com.brilevik.zng.ui.activity.EditAttackActivity;
import com.brilevik.zng.ui.activity.MinePhotoActivity;
import com.brilevik.zng.ui.activity.MyPhotoActivity;
import com.brilevik.zng.ui.activity.MyShareActivity;
import com.brilevik.zng.ui.activity.SpotAttackActivity;
import com.brilevik.zng.ui.activity.TravelShareActivity;
import com.brilevik.zng.http.response.Location;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.ui.adapter.CircleRvDetailAdapter;
import com.brilevik.zng.ui.adapter.MessageRvAdapter;
import com.brilevik.zng.ui.adapter.TieZiRvAdapter;
import com.brilevik.zng.ui.fragment.CircleFragment;
import com.brilevik.zng.ui.fragment.TieZiFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Launcher.devicePhoto;

/** Posts and their detail: publish, list, open, review and reply, like. */
public class PostsTest extends AppTestCase {

    /**
     * One client shared by call and fetch across all tests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Runs before each test, so every test begins as this user unless it logs in again.
     */
    @Before
    public void logIn() {
        login("13800000000", "123456");
    }

    /** A request with the app's headers; the envelope's data. */
    private static JsonObject call(String path, String... form) throws IOException {
        // form holds name/value pairs in turn, so its length must be even; ("a", "1", "b", "2")
        // adds a=1 and b=2.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:8899/" + path).post(body.build());
        // Headers are sent only while a login is stored.
        if (ShareManager.isLogin()) {
            request.header("token", ShareManager.getUserInfo().getToken()).header("uid", ShareManager.getUserInfo().getUid() + "");
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole reply is the assertion message, so a failed status shows what the server
            // said.
            assertEquals(reply.toString(), 0, reply.get("status").getAsInt());
            // Returns the data only when it is an object; an array or null data gives null.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        }
    }

    /**
     * Reads the raw bytes at url, used to prove an uploaded picture is served back.
     */
    private static byte[] fetch(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out in a 1000 by 4000 box makes the list bind rows that fit;
        // without it findViewHolderForAdapterPosition can return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Taps the screen's publish button, fills the share screen it opens (two gallery pictures picked), publishes. */
    private static Intent publish(Activity from, int button, String title, String content, String label) throws IOException {
        from.findViewById(button).performClick();
        MyShareActivity share = launch(nextStarted(from));
        // A null title or label leaves that field as it is.
        if (title != null) {
            ((EditText) share.findViewById(R.id.et_title)).setText(title);
        }
        ((EditText) share.findViewById(R.id.et_content)).setText(content);
        if (label != null) {
            RadioGroup labels = share.findViewById(R.id.rg_labels);
            // The labels arrive asynchronously as radio buttons; the loop then checks only the one
            // whose text equals label and unchecks the rest.
            await(() -> labels.getChildCount() > 0);
            for (int i = 0; i < labels.getChildCount(); i++) {
                RadioButton choice = (RadioButton) labels.getChildAt(i);
                choice.setChecked(choice.getText().toString().equals(label));
            }
        }
        // Puts two images in device storage so the picker has exactly the two photos it is asked
        // for.
        devicePhoto("lake.png");
        devicePhoto("sunset.png");
        share.findViewById(R.id.iv_add_image).performClick();
        pickPhotos(share, 2);
        share.findViewById(R.id.btn_publish).performClick();
        // Publishing ends with the screen finishing and a success toast; both are checked.
        await(share::isFinishing);
        assertEquals("发布成功", toast());
        return share.getIntent();
    }

    @Test
    public void travelShareIsPublishedListedAndOpened() throws IOException {
        // The title extra labels the screen; the same intent is reused below to relaunch it.
        Intent travel = new Intent(RuntimeEnvironment.getApplication(), TravelShareActivity.class).putExtra("title", "旅游分享");
        TravelShareActivity activity = launch(travel);
        // Type 89 is what the travel screen passes to the share screen.
        assertEquals(89, publish(activity, R.id.btn_share, null, "千岛湖的日落", null).getIntExtra("type", 0));

        // A relaunch loads the list again from the server, so the new post is at the top.
        activity = launch(travel);
        RecyclerView posts = list(activity, R.id.recyclerView);
        await(() -> count(posts) > 0);
        assertTrue(texts(row(posts, 0)).contains("千岛湖的日落"));
        row(posts, 0).performClick();
        // The opened detail gets the same type, 89, as the post.
        Intent opened = nextStarted(activity);
        assertEquals(89, opened.getIntExtra("type", 0));
        CircleListDetailActivity detail = launch(opened);
        await(() -> text(detail, R.id.detail_content).equals("千岛湖的日落"));
        RecyclerView pictures = list(detail, R.id.recyclerView);
        // Both uploaded pictures are listed; each path points into the test server's upload folder
        // and downloads non-empty.
        assertEquals(2, count(pictures));
        for (int i = 0; i < 2; i++) {
            String path = ((CircleRvDetailAdapter) pictures.getAdapter()).getItem(i).getPath();
            assertTrue(path, path.startsWith("http://127.0.0.1:8899/upload/"));
            assertTrue(fetch(path).length > 0);
        }
    }

    @Test
    public void photoPostWithALabelIsListedMineAndByLabel() throws IOException {
        MyPhotoActivity photos = launch(MyPhotoActivity.class);
        Intent share = publish(photos, R.id.btn_share, null, "楼外楼的西湖醋鱼", "美食");
        // The photo screen opens the share screen with type 69.
        assertEquals(69, share.getIntExtra("type", 0));

        MinePhotoActivity mine = launch(MinePhotoActivity.class);
        RecyclerView minePosts = list(mine, R.id.recyclerView);
        // Exactly one row, the new post, is expected on this user's own photo list.
        await(() -> count(minePosts) == 1);
        assertTrue(texts(row(minePosts, 0)).contains("楼外楼的西湖醋鱼"));
        row(minePosts, 0).performClick();
        assertEquals(CircleListDetailActivity.class.getName(), nextStarted(mine).getComponent().getClassName());

        photos = launch(MyPhotoActivity.class);
        com.google.android.material.tabs.TabLayout labels = photos.findViewById(R.id.tabLayout);
        // Waits for the four label tabs; settle lets tab setup finish before a tab is selected.
        await(() -> labels.getTabCount() == 4);
        settle();
        // The third tab shows only the new post under its label; the second tab then shows one
        // seeded post.
        labels.getTabAt(2).select();
        RecyclerView posts = list(photos, R.id.recyclerView);
        await(() -> count(posts) == 1 && texts(row(posts, 0)).contains("楼外楼的西湖醋鱼"));
        labels.getTabAt(1).select();
        await(() -> count(posts) == 1 && texts(row(posts, 0)).contains("秋天的灵隐寺，银杏叶落满台阶。"));
    }

    @Test
    public void guideIsWrittenListedUnderItsLabelAndOpened() throws IOException {
        SpotAttackActivity guides = launch(SpotAttackActivity.class);
        // The guide screen publishes from btn_push; the returned intent shows the editor was
        // EditAttackActivity.
        Intent editor = publish(guides, R.id.btn_push, "九溪十八涧徒步", "从九溪公交站出发，沿溪走到龙井村。", "徒步");
        assertEquals(EditAttackActivity.class.getName(), editor.getComponent().getClassName());

        SpotAttackActivity again = launch(SpotAttackActivity.class);
        XTabLayout tabs = again.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 4);
        settle();
        tabs.getTabAt(2).select();
        RecyclerView list = list(again, R.id.recyclerView);
        // Under the walking label there are two guides, and the new one comes first.
        await(() -> count(list) == 2);
        assertTrue(texts(row(list, 0)).contains("从九溪公交站出发，沿溪走到龙井村。"));
        row(list, 0).performClick();
        AttackDetailActivity detail = launch(nextStarted(again));
        await(() -> text(detail, R.id.content).equals("从九溪公交站出发，沿溪走到龙井村。"));
    }

    @Test
    public void reviewAPostThenReplyInTheSheet() {
        // A seeded post that starts with one review.
        CircleListDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
                .putExtra("id", 1).putExtra("type", 89).putExtra("userId", 2));
        RecyclerView reviews = list(detail, R.id.recyclerViewMsg);
        await(() -> count(reviews) == 1);
        EditText input = detail.findViewById(R.id.edit_text);
        input.setText("我也想去晨跑");
        detail.findViewById(R.id.btn_send).performClick();
        await(() -> count(reviews) == 2);
        // Tapping the new review's text makes the next send a reply to that review instead of a
        // new review.
        row(reviews, 1).findViewById(R.id.item_content).performClick();
        input.setText("几点出发？");
        // The shadow clock moves two seconds before the second send, as it also does before the
        // second like tap below.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        detail.findViewById(R.id.btn_send).performClick();
        // A cleared input shows the reply went out; replies do not add rows to the review list.
        await(() -> input.getText().length() == 0);

        CircleListDetailActivity again = launch(detail.getIntent());
        RecyclerView list = list(again, R.id.recyclerViewMsg);
        await(() -> count(list) == 2);
        // After a relaunch the replied review shows a link to its one reply.
        assertTrue(texts(row(list, 1)).contains("查看1条回复"));
        row(list, 1).findViewById(R.id.btn_more).performClick();
        settle();
        // The replies sheet is found by its fragment tag once settle has let it show.
        DialogFragment sheet = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("MsgListBottomSheetDialogFragment");
        // The root view of the sheet reaches its own input and send button, separate from those of
        // the detail screen.
        View content = sheet.getDialog().findViewById(R.id.recyclerView).getRootView();
        RecyclerView replies = sheet.getDialog().findViewById(R.id.recyclerView);
        await(() -> count(replies) == 1);
        assertTrue(texts(row(replies, 0)).contains("几点出发？"));
        ((EditText) content.findViewById(R.id.edit_text)).setText("六点，断桥见");
        content.findViewById(R.id.btn_send).performClick();
        await(() -> count(replies) == 2);
        assertTrue(texts(row(replies, 1)).contains("六点，断桥见"));
    }

    @Test
    public void likeThenUnlikeAPost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
                .putExtra("id", 2).putExtra("type", 69).putExtra("userId", 3);
        CircleListDetailActivity detail = launch(intent);
        await(() -> text(detail, R.id.detail_content).length() > 0);
        // The starting count, read once the post has loaded, is the base for both checks below.
        int likes = Integer.parseInt(text(detail, R.id.num_likes));
        CheckBox like = detail.findViewById(R.id.btnLike);
        assertFalse(like.isChecked());
        like.performClick();
        // The count changes at once on the click, before any server answer.
        assertEquals(likes + 1 + "", text(detail, R.id.num_likes));
        // settle lets the like request finish, so the relaunch reads the stored like.
        settle();

        CircleListDetailActivity again = launch(intent);
        await(() -> text(again, R.id.num_likes).equals(likes + 1 + ""));
        CheckBox liked = again.findViewById(R.id.btnLike);
        assertTrue(liked.isChecked());
        // Two seconds on the shadow clock pass before the unlike tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        liked.performClick();
        assertEquals(likes + "", text(again, R.id.num_likes));
        settle();

        // A third launch shows the unlike was stored: count back to the base and the box
        // unchecked.
        CircleListDetailActivity third = launch(intent);
        await(() -> text(third, R.id.num_likes).equals(likes + ""));
        assertFalse(((CheckBox) third.findViewById(R.id.btnLike)).isChecked());
    }

    @Test
    public void likedPostsOpenTheScreenOfTheirType() throws IOException {
        login("13900000001", "654321");
        // The second user likes posts 1, 2, 4 and 5 with operation type 64 on correlation type 0.
        for (int post : new int[]{1, 2, 4, 5}) {
            call("userOperationController/saveOperation", "operationType", "64", "correlationType", "0", "correlationId", post + "");
        }
        Host host = host(TieZiFragment.newInstance());
        RecyclerView liked = host.findViewById(R.id.recyclerView);
        await(() -> count(liked) == 4);
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            int type = ((TieZiRvAdapter) liked.getAdapter()).getItem(i).getType();
            types.add(type);
            row(liked, i).performClick();
            // Type 88 opens the guide detail; every other type opens the post detail.
            assertEquals((type == 88 ? AttackDetailActivity.class : CircleListDetailActivity.class).getName(),
                    nextStarted(host).getComponent().getClassName());
        }
        // The four liked posts cover the types 68, 69, 88 and 89 once each.
        assertEquals(new HashSet<>(Arrays.asList(68, 69, 88, 89)), types);
    }

    private static String review(RecyclerView reviews, int position) {
        return ((MessageRvAdapter) reviews.getAdapter()).getItem(position).getReviewContent();
    }

    /** Picks the reviews' order in the screen's menu. */
    private static void order(Activity detail, String order) {
        // The order choices are in a dialog opened by the menu button; tapText taps the entry with
        // the given text.
        detail.findViewById(R.id.btn_menu).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), order);
    }

    /**
     * With twelve reviews on the post, the screen keeps the chosen order on the next page, starts
     * from the first page when the order changes after paging, and keeps it on a refresh. Like and
     * the author's tab wait for the post to load.
     */
    private static void reviewsKeepTheirOrder(Intent intent) throws IOException {
        // Seeds twelve reviews numbered 1 to 12, which is more than the first page of ten.
        for (int i = 1; i <= 12; i++) {
            call("userReviewsController/saveReview", "correlationId", intent.getIntExtra("id", 0) + "", "reviewContent", "评论" + i);
        }
        // With the network off the post never loads; the like tap must leave the box unchecked and
        // selecting the author's tab must not fail.
        offline(() -> {
            Activity early = launch(intent);
            CheckBox like = early.findViewById(R.id.btnLike);
            like.performClick();
            assertFalse(like.isChecked());
            ((XTabLayout) early.findViewById(R.id.tabLayout)).getTabAt(1).select();
        });

        Activity detail = launch(intent);
        RecyclerView reviews = list(detail, R.id.recyclerViewMsg);
        // The first page holds ten reviews.
        await(() -> count(reviews) == 10);
        order(detail, "倒序");
        await(() -> review(reviews, 0).equals("评论12"));
        // Scrolling to the bottom lets the pull-up load the second page, which keeps the
        // descending order: review 1 ends last at position 11.
        detail.findViewById(R.id.scrollview).scrollTo(0, 100000);
        pullUp(detail.findViewById(R.id.smartRefreshLayout));
        await(() -> count(reviews) == 12);
        assertEquals("评论1", review(reviews, 11));
        detail.findViewById(R.id.scrollview).scrollTo(0, 0);
        // Changing the order after paging reloads from the first page, so the list is back to ten,
        // starting with review 1.
        order(detail, "正序");
        await(() -> count(reviews) == 10 && review(reviews, 0).equals("评论1"));
        order(detail, "倒序");
        await(() -> review(reviews, 0).equals("评论12"));
        // A refresh after choosing descending keeps review 12 first.
        pull(detail.findViewById(R.id.smartRefreshLayout));
        settle();
        assertEquals("评论12", review(reviews, 0));
    }

    @Test
    public void guideReviewsKeepTheirOrder() throws IOException {
        reviewsKeepTheirOrder(new Intent(RuntimeEnvironment.getApplication(), AttackDetailActivity.class)
                .putExtra("id", 3).putExtra("userId", 2));
    }

    @Test
    public void postReviewsKeepTheirOrder() throws IOException {
        reviewsKeepTheirOrder(new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
                .putExtra("id", 2).putExtra("type", 69).putExtra("userId", 3));
    }

    @Test
    public void aReplyInTheSheetAnswersTheTappedReply() throws IOException {
        login("13900000001", "654321");
        // The second user replies to review 1 of post 1, within layer 1.
        call("userReviewsController/saveReview", "correlationId", "1", "layerId", "1", "replyId", "1", "reviewContent", "一起呀");
        login("13800000000", "123456");
        CircleListDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
                .putExtra("id", 1).putExtra("type", 89).putExtra("userId", 2));
        RecyclerView reviews = list(detail, R.id.recyclerViewMsg);
        await(() -> count(reviews) > 0);
        row(reviews, 0).findViewById(R.id.btn_more).performClick();
        settle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("MsgListBottomSheetDialogFragment");
        RecyclerView replies = sheet.getDialog().findViewById(R.id.recyclerView);
        await(() -> count(replies) == 1);
        row(replies, 0).findViewById(R.id.item_content).performClick();
        EditText input = sheet.getDialog().findViewById(R.id.edit_text);
        // Tapping a reply in the sheet sets the hint to reply to its author.
        assertEquals("回复:山野行者", input.getHint().toString());
        input.setText("好，周六见");
        sheet.getDialog().findViewById(R.id.btn_send).performClick();
        await(() -> count(replies) == 2);
        // The new reply is shown with the name of the author it answers.
        assertTrue(texts(row(replies, 1)).contains("回复 山野行者 : 好，周六见"));
    }

    @Test
    public void aVideoPostShowsItsTextInTheCircle() throws IOException {
        // Seeds a video post at a set location; the saved location below is the same point, so the
        // circle list includes it.
        call("userDynamicsController/saveDynamic", "type", "89", "content", "湖边的晚风", "lat", "30.25", "lng", "120.15", "isVideo", "1");
        Location here = new Location();
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        ShareManager.saveLocation(here);
        Host host = host(CircleFragment.newInstance());
        RecyclerView posts = host.findViewById(R.id.wrapRecyclerView);
        await(() -> count(posts) > 0);
        for (int i = 0; i < count(posts); i++) {
            // fileType 1 marks the video row; the test passes on the first such row and fails if
            // the list holds none.
            if (((CircleRvAdapter) posts.getAdapter()).getItem(i).getFileType() == 1) {
                assertEquals("湖边的晚风", ((TextView) row(posts, i).findViewById(R.id.item_content)).getText().toString());
                return;
            }
        }
        throw new AssertionError("the video post is not listed");
    }

    @Test
    public void photoPostsOfFollowedUsersStayFilteredOnRefresh() {
        MyPhotoActivity photos = launch(MyPhotoActivity.class);
        RecyclerView posts = list(photos, R.id.recyclerView);
        await(() -> count(posts) > 0);
        ((XTabLayout) photos.findViewById(R.id.XtabLayout)).getTabAt(1).select();
        await(() -> count(posts) == 0);
        // A refresh must keep that filter, and an offline refresh must still stop its spinner.
        pull(photos.findViewById(R.id.smartRefreshLayout));
        settle();
        assertEquals(0, count(posts));
        offline(() -> pull(photos.findViewById(R.id.smartRefreshLayout)));
        assertFalse(spinning(photos.findViewById(R.id.smartRefreshLayout)));
    }

    @Test
    public void guidesOfAnAddressStayFilteredAndATabsOnRefresh() {
        // The address extra filters guides; no tab starts selected and one guide matches.
        SpotAttackActivity guides = launch(new Intent(RuntimeEnvironment.getApplication(), SpotAttackActivity.class).putExtra("address", "西湖"));
        XTabLayout tabs = guides.findViewById(R.id.tabLayout);
        RecyclerView list = list(guides, R.id.recyclerView);
        await(() -> tabs.getTabCount() == 4 && count(list) > 0);
        settle();
        assertEquals(-1, tabs.getSelectedTabPosition());
        assertEquals(1, count(list));
        // A refresh keeps the address filter, still one guide.
        pull(guides.findViewById(R.id.smartRefreshLayout));
        settle();
        assertEquals(1, count(list));
        tabs.getTabAt(2).select();
        settle();
        // The texts under the third tab are kept and must be the same after a refresh.
        List<String> walks = texts(list);
        pull(guides.findViewById(R.id.smartRefreshLayout));
        settle();
        assertEquals(walks, texts(list));
    }

    @Test
    public void failedLoadsStopTheirSpinners() {
        TravelShareActivity travel = launch(new Intent(RuntimeEnvironment.getApplication(), TravelShareActivity.class).putExtra("title", "旅游分享"));
        View travelRefresh = travel.findViewById(R.id.smartRefreshLayout);
        RecyclerView posts = list(travel, R.id.recyclerView);
        await(() -> count(posts) > 0);
        // Reading the first row forces a layout before the offline pull-up, which must stop its
        // spinner and show the network failure toast.
        row(posts, 0);
        offline(() -> pullUp(travelRefresh));
        assertFalse(spinning(travelRefresh));
        assertEquals("网络连接失败，请稍后再试", toast());

        // The liked-posts fragment, hosted alone, must also stop its refresh spinner when loading
        // fails offline.
        Host host = host(TieZiFragment.newInstance());
        offline(() -> pull(host.findViewById(R.id.smartRefreshLayout)));
        assertFalse(spinning(host.findViewById(R.id.smartRefreshLayout)));
    }
}
