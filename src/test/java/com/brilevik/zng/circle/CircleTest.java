/*
 * Checks the circle tab, communities, footprints and following against the backend started by
 * AppTestCase. Every test first saves a fixed location, and most log in through AppTestCase.login,
 * which replaces the token and uid headers. Following in one account, then logging in as another,
 * therefore checks both sides of a follow. row() forces a measure and layout, so RecyclerView rows
 * are bound without a real window. Pager pages are found by the fragment tag "f" plus their
 * position.
 */
package com.brilevik.zng.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.request.SaveSpotSignApi;
import com.brilevik.zng.http.response.Location;
import com.brilevik.zng.ui.activity.CircleCommunityActivity;
import com.brilevik.zng.ui.activity.CircleListDetailActivity;
import com.brilevik.zng.ui.activity.FansListActivity;
import com.brilevik.zng.ui.activity.FootprintActivity;
import com.brilevik.zng.ui.activity.MyPhotoActivity;
import com.brilevik.zng.ui.activity.PunchInActivity;
import com.brilevik.zng.ui.activity.QandAActivity;
import com.brilevik.zng.ui.activity.SpotAttackActivity;
import com.brilevik.zng.ui.activity.TravelShareActivity;
import com.brilevik.zng.ui.adapter.CircleRvAdapter;
import com.brilevik.zng.ui.fragment.CircleFragment;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.widget.verticaltablayout.VerticalTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The circle tab, communities, following from a post, and fans and follows. */
public class CircleTest extends AppTestCase {

    @Before
    public void atTheWestLake() {
        // Saved before each test so the circle list is requested around this point.
        Location here = new Location();
        here.setLatitude(30.25);
        here.setLongitude(120.15);
        ShareManager.saveLocation(here);
    }

    private static View row(RecyclerView list, int position) {
        // Lays the list out 1000 by 4000 pixels so its rows are bound; a position that doesn't fit
        // that height has no holder, and the next call fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static RecyclerView loadedPosts(Activity host) {
        RecyclerView posts = host.findViewById(R.id.wrapRecyclerView);
        // Posts come from the network, so the test waits until at least one is listed.
        await(() -> posts.getAdapter().getItemCount() > 0);
        return posts;
    }

    @Test
    public void circleListsPostsNearTheStoredLocationAndItsMenuOpensTheirScreens() {
        login("13800000000", "123456");
        Host host = host(CircleFragment.newInstance());
        RecyclerView posts = loadedPosts(host);
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < posts.getAdapter().getItemCount(); i++) {
            contents.add(((CircleRvAdapter) posts.getAdapter()).getItem(i).getContent());
        }
        // The circle shows exactly four posts near the saved location for this user.
        assertEquals(4, contents.size());
        assertTrue(contents.contains("周末有人一起徒步九溪十八涧吗？"));
        assertTrue(contents.contains("早上六点的断桥没有人，湖面起了薄雾，太美了。"));

        RecyclerView menu = host.findViewById(R.id.menu_recyclerView);
        List<Class<?>> screens = Arrays.asList(TravelShareActivity.class, MyPhotoActivity.class, SpotAttackActivity.class,
                PunchInActivity.class, FootprintActivity.class, CircleCommunityActivity.class, QandAActivity.class);
        // Each of the first seven menu rows starts its own screen in this order; nextStarted
        // consumes each intent, so every check sees only the latest tap.
        for (int i = 0; i < screens.size(); i++) {
            row(menu, i).performClick();
            assertEquals(screens.get(i).getName(), nextStarted(host).getComponent().getClassName());
        }
        // The eighth menu row starts nothing.
        row(menu, 7).performClick();
        assertNull(nextStarted(host));
    }

    @Test
    public void aFailedRefreshOfTheCircleStopsItsSpinner() {
        login("13800000000", "123456");
        Host host = host(CircleFragment.newInstance());
        loadedPosts(host);
        View refresh = host.findViewById(R.id.smartRefreshLayout);
        // The refresh runs while requests go to a closed port; once it settles the spinner must
        // have stopped and the network error toast must show.
        offline(() -> pull(refresh));
        assertFalse(spinning(refresh));
        assertEquals("网络连接失败，请稍后再试", toast());
    }

    private static View page(CircleCommunityActivity activity, int position) {
        // The pager creates its pages after layout, so the test waits for the tagged fragment.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("f" + position) != null);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return page.getView();
    }

    @Test
    public void communityJoinedInItsCategoryIsListedUnderMine() {
        login("13700000002", "654321");
        CircleCommunityActivity activity = launch(CircleCommunityActivity.class);
        View communities = page(activity, 0);
        VerticalTabLayout categories = communities.findViewById(R.id.tabLayout);
        RecyclerView list = communities.findViewById(R.id.recyclerView);
        // Two communities are listed before a category is chosen; the second category narrows the
        // list to one.
        await(() -> list.getAdapter().getItemCount() == 2);
        ((ViewGroup) categories.getChildAt(0)).getChildAt(1).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("@西湖摄影", rowText(list, 0, R.id.text1));
        CheckBox join = row(list, 0).findViewById(R.id.checkbox);
        join.performClick();
        assertTrue(join.isChecked());
        // Lets the join request finish before a new screen reads the membership.
        settle();

        CircleCommunityActivity again = launch(CircleCommunityActivity.class);
        // Page 1 lists the communities joined, now with a member count of one.
        RecyclerView mine = page(again, 1).findViewById(R.id.recyclerView);
        await(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals("@西湖摄影", rowText(mine, 0, R.id.text1));
        assertEquals("1人已加入", rowText(mine, 0, R.id.text2));
    }

    @Test
    public void footprintsListTheSpotsCheckedIn() {
        login("13900000001", "654321");
        boolean[] done = {false};
        // Checks in at spot 22 directly, as the check-in screen would; any failure aborts the
        // test.
        EasyHttp.post(owner()).api(new SaveSpotSignApi().setSpotId(22)).request(new OnHttpListener<HttpData<Void>>() {
            @Override
            public void onSucceed(HttpData<Void> data) {
                done[0] = true;
            }

            @Override
            public void onFail(Exception e) {
                throw new AssertionError(e);
            }
        });
        await(() -> done[0]);
        FootprintActivity footprints = launch(FootprintActivity.class);
        RecyclerView list = footprints.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The single footprint row shows the area and then the spot name as its first two texts.
        assertEquals(Arrays.asList("西湖", "苏堤春晓"), texts(row(list, 0)).subList(0, 2));
    }

    private static RecyclerView fans(String title) {
        // The title extra chooses the list: the fans title shows followers, and
        // FansListActivity.CARE shows follows.
        FansListActivity activity = launch(new Intent(RuntimeEnvironment.getApplication(), FansListActivity.class).putExtra("title", title));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void followFromTheCircleAndTheFansListChangesBothUsersLists() {
        login("13700000002", "654321");
        Host host = host(CircleFragment.newInstance());
        RecyclerView posts = loadedPosts(host);
        int post = 0;
        // Finds the first post written by user 1; the loop assumes such a post is listed.
        while (((CircleRvAdapter) posts.getAdapter()).getItem(post).getUserId() != 1) {
            post++;
        }
        row(posts, post).findViewById(R.id.btn_sub).performClick();
        // The button flips to the followed label immediately; settle then lets the request reach
        // the server before the user switches.
        assertEquals("已关注", rowText(posts, post, R.id.btn_sub));
        settle();

        login("13800000000", "123456");
        RecyclerView myFans = fans("我的粉丝");
        // The second user's fans now include the follower, listed first and not yet followed back.
        assertEquals(2, myFans.getAdapter().getItemCount());
        assertEquals("西湖边的猫", rowText(myFans, 0, R.id.item_name));
        assertEquals("关注", rowText(myFans, 0, R.id.btn_sub));
        // Following back from the fans list flips the same button; the follows list then has two
        // entries, the first being the new one.
        row(myFans, 0).findViewById(R.id.btn_sub).performClick();
        assertEquals("已关注", rowText(myFans, 0, R.id.btn_sub));
        settle();
        RecyclerView myFollows = fans(FansListActivity.CARE);
        assertEquals(2, myFollows.getAdapter().getItemCount());
        assertEquals("西湖边的猫", rowText(myFollows, 0, R.id.item_name));

        login("13700000002", "654321");
        RecyclerView theirFans = fans("我的粉丝");
        assertEquals(1, theirFans.getAdapter().getItemCount());
        // Compared as sets, because the row's text order does not matter; the row shows the
        // nickname and the followed state.
        assertEquals(new HashSet<>(Arrays.asList("旅行者小周", "已关注")), new HashSet<>(texts(row(theirFans, 0))));
    }

    @Test
    public void followTheAuthorFromAPostsDetailThenUnfollow() {
        login("13800000000", "123456");
        Intent post = new Intent(RuntimeEnvironment.getApplication(), CircleListDetailActivity.class)
                .putExtra("id", 2).putExtra("type", 69).putExtra("userId", 3);
        CircleListDetailActivity detail = launch(post);
        TextView follow = detail.findViewById(R.id.btn_sub);
        // The button is filled after the detail loads, so the test waits for it to be shown with
        // the unfollowed label.
        await(() -> follow.getVisibility() == View.VISIBLE && "关注".equals(follow.getText().toString()));
        // click() waits a second first, so a click guard does not drop this tap.
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        settle();

        login("13700000002", "654321");
        // The author's fans list now starts with the first user.
        assertEquals("旅行者小周", rowText(fans("我的粉丝"), 0, R.id.item_name));

        login("13800000000", "123456");
        TextView again = launch(post).findViewById(R.id.btn_sub);
        // A relaunch reads the followed state from the server; tapping it again unfollows.
        await(() -> "已关注".equals(again.getText().toString()));
        click(again);
        assertEquals("关注", again.getText().toString());
        settle();
        CircleListDetailActivity third = launch(post);
        // A third launch waits for the content so the button reflects the server's answer, which
        // must show not followed.
        await(() -> text(third, R.id.detail_content).length() > 0);
        assertEquals("关注", text(third, R.id.btn_sub));
    }
}
