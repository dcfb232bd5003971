/*
 * Exercises the scenic-area screens for a logged-in account: area and spot details, favourites,
 * adding areas to trips through a calendar dialog, the browsing history, the location-driven
 * check-in, and the hot list. The helpers force layout on lists so that row views exist, read the
 * latest dialog's view tree, and open an area's detail by id and wait for it to load. State passes
 * through the server: a test changes something in one activity and checks it in a freshly launched
 * one. Dates come from LocalDate.now(), so the calendar helper swipes a number of months measured
 * from today.
 */
package com.brilevik.zng.spot;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.ui.activity.AddMyTripsActivity;
import com.brilevik.zng.ui.activity.HistoryListActivity;
import com.brilevik.zng.ui.activity.HotListActivity;
import com.brilevik.zng.ui.activity.LikeActivity;
import com.brilevik.zng.ui.activity.MainActivity;
import com.brilevik.zng.ui.activity.MyTripsActivity;
import com.brilevik.zng.ui.activity.PunchInActivity;
import com.brilevik.zng.ui.activity.ShanDetailActivity;
import com.brilevik.zng.ui.activity.ShanPointDetailActivity;
import com.brilevik.zng.ui.fragment.LikeFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Areas, trips, favourites, history, the check-in and punch-in. */
public class SpotsTest extends AppTestCase {

    /**
     * Every test starts logged in, and login must return null for the test to go on.
     */
    @Before
    public void logIn() {
        assertNull(login("13800000000", "123456"));
    }

    /**
     * Without a real screen the RecyclerView has no size; measuring it and laying it out in a 1000
     * by 4000 box creates the row views that row() looks up.
     */
    private static RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Lays the list out again before the lookup because the adapter may have changed since list();
     * a position outside the laid-out rows gives a null holder and the call throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the decor view of the most recently created dialog, whether or not it still shows;
     * it throws if no dialog was ever created.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Opens an area's detail by id and waits for a non-empty address, the sign that the detail has
     * loaded.
     */
    private static ShanDetailActivity area(int id) {
        ShanDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ShanDetailActivity.class).putExtra("id", id));
        await(() -> text(detail, R.id.text_address).length() > 0);
        return detail;
    }

    /** Taps the day in the calendar dialog, swiped to the day's month first, and confirms. */
    private static void pick(View dialog, LocalDate day) {
        View calendar = dialog.findViewById(R.id.calendarView);
        // Counts the signed months between the first of this month and the first of the target's
        // month: on the 31st, tomorrow is +1 month, and on the 1st, yesterday is -1.
        long months = ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), day.withDayOfMonth(1));
        for (long i = 0; i < Math.abs(months); i++) {
            long now = SystemClock.uptimeMillis();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            // Each month takes one swipe of three events 10 ms apart at x = 150 + sign × (50 −
            // 50k). For a later month that is 200, 150, 100, dragging left; for an earlier month
            // it is 100, 150, 200. When months is 0 there is no swipe.
            for (int k = 0; k < 3; k++) {
                // a left swipe shows the next month, a right one the month before
                calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * k, actions[k], 150 + Long.signum(months) * (50 - 50 * k), 100, 0));
            }
        }
        // Finds the day by its number as text in the calendar, then confirms the dialog; settle
        // lets the result show before the helper returns.
        withText(calendar, day.getDayOfMonth() + "").performClick();
        dialog.findViewById(R.id.btn_commit).performClick();
        settle();
    }

    /**
     * Reads a freshly launched trip list once it has settled, as the server now has it.
     */
    private static List<String> trips() {
        MyTripsActivity trips = launch(MyTripsActivity.class);
        settle();
        return texts(list(trips.getWindow().getDecorView()));
    }

    @Test
    public void openAnAreaAndItsSpotCollectTheAreaThenSeeItInFavourites() {
        HotListActivity hot = launch(HotListActivity.class);
        RecyclerView areas = list(hot.getWindow().getDecorView());
        await(() -> count(areas) >= 4);
        // The first hot area is the one reopened later as area 11, whose like count goes from 0 to
        // 1.
        row(areas, 0).performClick();
        ShanDetailActivity detail = launch(nextStarted(hot));
        await(() -> text(detail, R.id.text_address).length() > 0);
        assertEquals("0", text(detail, R.id.num_likes));
        detail.findViewById(R.id.btnCollected).performClick();
        await(() -> text(detail, R.id.num_likes).equals("1"));
        // A separate detail launch shows the like as the server kept it.
        assertEquals("1", text(area(11), R.id.num_likes));
        // The area's first spot opens its own detail, which lists three entries.
        row(list(detail.getWindow().getDecorView()), 0).performClick();
        ShanPointDetailActivity spot = launch(nextStarted(detail));
        await(() -> text(spot, R.id.text_address).equals("断桥残雪") && count(list(spot.getWindow().getDecorView())) == 3);

        LikeActivity like = launch(LikeActivity.class);
        settle();
        View page = null;
        // Walks every fragment and keeps the view of the last LikeFragment found, since the
        // activity may hold other fragments too.
        for (Fragment fragment : like.getSupportFragmentManager().getFragments()) {
            page = fragment instanceof LikeFragment ? fragment.getView() : page;
        }
        RecyclerView liked = list(page);
        await(() -> count(liked) == 1);
        assertTrue(texts(row(liked, 0)).contains("西湖"));
        // Tapping the like on the favourite removes it, and the area's count back at 0 confirms
        // this.
        row(liked, 0).findViewById(R.id.item_like).performClick();
        settle();
        assertEquals("0", text(area(11), R.id.num_likes));
    }

    @Test
    public void addAnAreaToATripOnAPickedDayThenDeleteIt() {
        // Tomorrow can fall in the next month, in which case pick swipes once.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        area(12).findViewById(R.id.btn_add).performClick();
        pick(dialog(), tomorrow);
        // The success message shows in the latest dialog rather than in a toast.
        assertTrue(texts(dialog()).contains("添加成功，请到-我的行程-中查看"));

        MyTripsActivity trips = launch(MyTripsActivity.class);
        RecyclerView list = list(trips.getWindow().getDecorView());
        await(() -> count(list) > 0 && texts(list).contains("灵隐寺"));
        // Trip rows show the date as LocalDate.toString() prints it, year-month-day.
        assertTrue(texts(list).contains(tomorrow.toString()));
        View trip = null;
        // Stops at the first row showing the area; if no row shows it, trip stays null and the
        // delete click throws.
        for (int i = 0; i < count(list) && trip == null; i++) {
            trip = texts(row(list, i)).contains("灵隐寺") ? row(list, i) : null;
        }
        trip.findViewById(R.id.item_delete).performClick();
        // Deleting asks for confirmation first.
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> "删除成功".equals(toast()));
        assertFalse(trips().contains("灵隐寺"));
    }

    @Test
    public void calendarRefusesNoDayAndADayBeforeToday() {
        area(14).findViewById(R.id.btn_add).performClick();
        View calendar = dialog();
        // Confirming with no day picked is refused with a toast.
        calendar.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择日期", toast());
        // Yesterday is refused too, even when reaching it takes a swipe back on the 1st; the
        // dialog stays showing, so the area, 千岛湖, never reaches the trips.
        pick(calendar, LocalDate.now().minusDays(1));
        assertEquals("请选择当天或者之后的日期", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(trips().contains("千岛湖"));
    }

    @Test
    public void searchAndAddFromAddMyTrips() {
        MyTripsActivity trips = launch(MyTripsActivity.class);
        trips.findViewById(R.id.btn_add).performClick();
        AddMyTripsActivity add = launch(nextStarted(trips));
        View root = add.getWindow().getDecorView();
        RecyclerView found = list(root);
        TabLayout tabs = add.findViewById(R.id.tabLayout);
        // The wait needs all four category tabs and the 黄山 tag in the flow layout before any
        // tapping.
        await(() -> tabs.getTabCount() == 4 && withText(add.findViewById(R.id.flowLayout), "黄山") != null);
        settle();
        // Tab 2 lists a single area, shown by its full address.
        tabs.getTabAt(2).select();
        await(() -> count(found) == 1 && texts(found).contains("浙江省杭州市灵隐寺"));

        // Tapping a tag copies it into the query box, and the search action then runs that query.
        withText(add.findViewById(R.id.flowLayout), "黄山").performClick();
        EditText query = add.findViewById(R.id.edit_query);
        assertEquals("黄山", query.getText().toString());
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(found) == 1 && texts(row(found, 0)).contains("安徽省黄山市黄山"));
        row(found, 0).findViewById(R.id.btn_add).performClick();
        View calendar = dialog();
        // Today lies in the current month, so its day is tapped without any swipe.
        withText(calendar.findViewById(R.id.calendarView), LocalDate.now().getDayOfMonth() + "").performClick();
        calendar.findViewById(R.id.btn_commit).performClick();
        await(() -> texts(dialog()).contains("添加成功，请到-我的行程-中查看"));
        List<String> mine = trips();
        assertTrue(mine.contains(LocalDate.now().toString()));
        assertTrue(mine.contains("黄山"));
    }

    @Test
    public void historyShowsOpenedAreasAndIsCleared() {
        // Opening areas 13 and 14 records them in the history, both under today's date in one
        // group.
        area(13);
        area(14);
        HistoryListActivity history = launch(HistoryListActivity.class);
        RecyclerView groups = list(history.getWindow().getDecorView());
        await(() -> count(groups) == 1);
        List<String> shown = texts(row(groups, 0));
        assertTrue(shown.contains(LocalDate.now().toString()));
        assertTrue(shown.contains("黄山"));
        assertTrue(shown.contains("千岛湖"));
        // a refresh shows the same one day again; offline it only stops its spinner
        View refresh = history.findViewById(R.id.smartRefreshLayout);
        pull(refresh);
        settle();
        assertEquals(1, count(groups));
        offline(() -> pull(refresh));
        assertFalse(spinning(refresh));
        assertEquals(1, count(groups));

        // Clearing goes through a title-bar action and a confirm dialog; the list is then empty
        // both at once and after a new launch, so the server dropped it too.
        withText(history.findViewById(R.id.titleBar), "清空").performClick();
        dialog().findViewById(R.id.tv_dialog_confirm).performClick();
        await(() -> "清空成功".equals(toast()));
        assertEquals(0, count(groups));
        HistoryListActivity again = launch(HistoryListActivity.class);
        settle();
        assertEquals(0, count(list(again.getWindow().getDecorView())));
    }

    @Test
    public void homeChecksInAtTheSpotNearTheFixAndPunchInListsIt() {
        // Location permissions are granted before MainActivity starts, since the check-in follows
        // a location fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // A one-element array holds the found dialog because the lambda can only assign through an
        // effectively final reference.
        Dialog[] daka = {null};
        // Each attempt feeds a new fix stamped with the current time, runs the main looper for 300
        // ms, and scans every shown dialog for one still showing that names the spot; the last
        // match is kept.
        await(() -> {
            // the phone's GPS fix at 断桥残雪, as the map SDK listens for it
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.259);
            fix.setLongitude(120.151);
            fix.setAltitude(10);
            Bundle extras = new Bundle();
            extras.putInt("satellites", 8);
            fix.setExtras(extras);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(gps).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                daka[0] = shown.isShowing() && texts(shown.getWindow().getDecorView()).contains("断桥残雪") ? shown : daka[0];
            }
            return daka[0] != null;
        });
        // text3 leads to the punch-in list; the test only checks that it starts, without launching
        // it here.
        daka[0].findViewById(R.id.text3).performClick();
        assertEquals(PunchInActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Confirming punches in and closes the check-in dialog.
        daka[0].findViewById(R.id.btn_commit).performClick();
        await(() -> "打卡成功".equals(toast()));
        assertFalse(daka[0].isShowing());

        PunchInActivity punch = launch(PunchInActivity.class);
        RecyclerView signs = list(punch.getWindow().getDecorView());
        RecyclerView areas = punch.findViewById(R.id.topRecyclerView);
        // The punch-in list holds this one sign, and the top list at least four areas.
        await(() -> count(signs) == 1 && count(areas) >= 4);
        assertTrue(texts(row(signs, 0)).contains("断桥残雪"));
        punch.findViewById(R.id.btn_more).performClick();
        assertEquals(HotListActivity.class.getName(), nextStarted(punch).getComponent().getClassName());
    }

    @Test
    public void areaWaitsForItsDetailBeforeItsActions() {
        // While offline, area 15's detail never loads.
        offline(() -> {
            ShanDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), ShanDetailActivity.class).putExtra("id", 15));
            // None of collect, add or navigate may start an activity while the detail is missing,
            // and switching to the second tab afterwards must not throw.
            for (int button : new int[]{R.id.btnCollected, R.id.btn_add, R.id.btn_daohang}) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
                detail.findViewById(button).performClick();
                assertNull(nextStarted(detail));
            }
            ((TabLayout) detail.findViewById(R.id.tablayout)).getTabAt(1).select();
        });
    }

    @Test
    public void aFailedPageOfTheHotListStopsItsSpinner() {
        HotListActivity hot = launch(HotListActivity.class);
        await(() -> count(list(hot.getWindow().getDecorView())) > 0);
        View refresh = hot.findViewById(R.id.smartRefreshLayout);
        // Loading the next page offline must end the loading spinner and show the network toast.
        offline(() -> pullUp(refresh));
        assertFalse(spinning(refresh));
        assertEquals("网络连接失败，请稍后再试", toast());
    }
}
