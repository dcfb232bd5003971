/*
 * Drives the advert screens end to end against the backend started by AppTestCase, with each test
 * logged in first. place() opens the point picker dialog, confirms its first place, then opens the
 * time bottom sheet and taps the first slot of each requested tab before confirming. type() fills
 * name and phone, and a commit that passes validation shows the fragment tagged
 * PaymentBottomDialog. firstOrder then launches a fresh order screen and reads row 0 of a status
 * tab, so an order created by the commit is checked as the server lists it. Pager pages are found
 * by the fragment tag "f" plus their position.
 */
package com.brilevik.zng.advert;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.http.response.PutadvertOrderListBean;
import com.brilevik.zng.ui.activity.ImageActivity;
import com.brilevik.zng.ui.activity.PutadvertActivity;
import com.brilevik.zng.ui.activity.PutadvertDetailActivity;
import com.brilevik.zng.ui.activity.PutadvertOrderActivity;
import com.brilevik.zng.ui.activity.VideoPlayActivity;
import com.brilevik.zng.ui.adapter.GridImageAdapter;
import com.brilevik.zng.ui.adapter.PutadvertRvAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Launcher.devicePhoto;

/** Place an advert (place, time slots, text or a picture uploaded, the payment sheet), its orders, their detail. */
public class AdvertTest extends AppTestCase {

    /**
     * Tab positions in the time sheet; place() looks each one up as the child fragment tagged "f"
     * plus this number, so VIDEO is f0 and TEXT is f2.
     */
    private static final int VIDEO = 0;
    private static final int PICTURE = 1;
    private static final int TEXT = 2;

    @Before
    public void logIn() {
        // The returned failure message is ignored, so a failed login surfaces later as a failing
        // step.
        login("13800000000", "123456");
    }

    @Test
    public void textAdvertReachesTheUnpaidPaymentSheet() {
        PutadvertActivity screen = launch(PutadvertActivity.class);
        place(screen, TEXT);
        type(screen, "周先生", "13800000000");
        ((EditText) screen.findViewById(R.id.text_content)).setText("断桥雨具八折");
        click(screen.findViewById(R.id.btn_commit));

        // Polls, because the sheet only appears after the order request answers; the sheet's
        // arguments carry the amount, the payment type and the order number.
        DialogFragment pay = awaitPaymentSheet(screen);
        assertEquals("1000", pay.getArguments().getString("money"));
        assertEquals(5, pay.getArguments().getInt("type"));
        assertTrue(pay.getDialog().isShowing());
        // The order number in the sheet must match the newest order under that status, tying the
        // sheet to the order just created.
        PutadvertOrderListBean order = firstOrder(PutadvertOrderActivity.SHENHEZHONG);
        assertEquals(pay.getArguments().getString("orderNo"), order.getOrder_no());
        assertEquals("断桥雨具八折", order.getContent());
    }

    @Test
    public void imageAdvertUploadsItsPictureAndListsIt() throws Exception {
        // The bytes of this file are compared with the uploaded copy at the end, so the gallery
        // must offer exactly this picture.
        File photo = devicePhoto("duanqiao.png");
        // Granted before launch, so the gallery can read storage rather than asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PutadvertActivity screen = launch(PutadvertActivity.class);
        place(screen, PICTURE);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Tapping the grid's first cell starts the gallery activity, which nextStarted then picks
        // up.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();

        // the served PictureSelector's gallery: item 0 is its camera, item 1 the picture
        Activity gallery = launch(nextStarted(screen));
        RecyclerView pictures = gallery.findViewById(R.id.picture_recycler);
        // The gallery fills its list asynchronously, so the test waits until position 1 has a
        // bound row before tapping it.
        await(() -> pictures.findViewHolderForAdapterPosition(1) != null);
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnCheck).performClick();
        gallery.findViewById(R.id.picture_right).performClick();
        // Waiting for the gallery to finish means its result has reached the grid, which should
        // then hold exactly one picture.
        await(gallery::isFinishing);
        assertEquals(1, ((GridImageAdapter) grid.getAdapter()).getData().size());

        type(screen, "周先生", "13800000000");
        click(screen.findViewById(R.id.btn_commit));
        awaitPaymentSheet(screen);
        PutadvertOrderListBean order = firstOrder(PutadvertOrderActivity.SHENHEZHONG);
        assertEquals(1, order.getFile().size());
        String address = order.getFile().get(0).getFile_path();
        assertEquals("http://image.media.example/ad/duanqiao.png", address);
        // the storage stand-in keeps the file at that address
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute()) {
            // Equal bytes show that the whole file was uploaded unchanged, not just that an
            // address was recorded.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), response.body().bytes());
        }
    }

    @Test
    public void orderDetailOpensItsMedia() {
        FragmentActivity orders = launch(PutadvertOrderActivity.class);
        // orderList maps the status to its tab: a status of 1 is page f0.
        RecyclerView list = orderList(orders, PutadvertOrderActivity.FABUZHONG);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_detail).performClick();
        PutadvertDetailActivity detail = launch(nextStarted(orders));
        assertEquals("杭州市西湖区北山街断桥东侧", text(detail, R.id.text_point));
        assertEquals("周先生", text(detail, R.id.text_name));

        RecyclerView media = detail.findViewById(R.id.recyclerView);
        // Position 0 is the picture, opening ImageActivity with a list of addresses; position 1 is
        // the video, opening VideoPlayActivity with one address extra.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent image = nextStarted(detail);
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1:8899/static/ad-1.png"), image.getStringArrayListExtra("images"));
        media.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = nextStarted(detail);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8899/static/ad-1.mp4", video.getStringExtra("address"));
        // Launching the captured intent checks that the player screen starts with that address.
        launch(video);
    }

    @Test
    public void placingChecksTheForm() {
        PutadvertActivity screen = launch(PutadvertActivity.class);
        // Lets the screen's first requests finish before any tap, as place() also does.
        settle();
        click(screen.findViewById(R.id.btn_time));
        assertEquals("请先选择投放地点", toast());
        // Asking for times before a place only toasts; the sheet is never added.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PutadvertBottomDialogFragment"));

        place(screen, TEXT);
        // The commit checks fields in order (name, phone, content) and stops at the first one that
        // fails, each with its own toast.
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写姓名", toast());
        // the phone field takes a mobile number only
        type(screen, "周先生", "abc");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写联系方式", toast());
        type(screen, "周先生", "13800000000");
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请填写广告内容", toast());

        // a video and a picture slot take one video and one picture, as the gallery returns them
        place(screen, VIDEO, PICTURE);
        GridImageAdapter grid = (GridImageAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        grid.setList(Arrays.asList(media("a.png", "image/png"), media("b.png", "image/png")));
        click(screen.findViewById(R.id.btn_commit));
        assertEquals("请选择一个视频和一张图片", toast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog"));
    }

    /** Picks the first place in the picker, then the first slot of each tab given in the time sheet. */
    private static void place(PutadvertActivity screen, int... tabs) {
        settle();
        click(screen.findViewById(R.id.btn_point));
        // The place picker is a plain Dialog, so its views are reached through the latest dialog's
        // decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(picker, "确定");
        click(screen.findViewById(R.id.btn_time));
        settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PutadvertBottomDialogFragment");
        for (int tab : tabs) {
            // Each tab's slot list lives in the sheet's child fragment manager, not the
            // activity's.
            RecyclerView slots = sheet.getChildFragmentManager().findFragmentByTag("f" + tab).getView().findViewById(R.id.recyclerView);
            slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        sheet.getDialog().findViewById(R.id.btn_commit).performClick();
        // Settles so the chosen slots reach the screen before the caller commits.
        settle();
    }

    private static void type(Activity screen, String name, String phone) {
        ((EditText) screen.findViewById(R.id.textName)).setText(name);
        ((EditText) screen.findViewById(R.id.phone)).setText(phone);
    }

    private static void clickText(View view, String text) {
        // getTouchables returns only views that take touch, so the label must sit on such a view;
        // the first exact match is tapped, else the test fails.
        for (View v : view.getTouchables()) {
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static DialogFragment awaitPaymentSheet(FragmentActivity screen) {
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog") != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PaymentBottomDialog");
    }

    private static RecyclerView orderList(FragmentActivity orders, int status) {
        // Status is 1-based and tags are 0-based, hence status - 1.
        RecyclerView list = orders.getSupportFragmentManager().findFragmentByTag("f" + (status - 1)).getView().findViewById(R.id.recyclerView);
        // Waits for both data and a bound first row, since callers read position 0 at once.
        await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The newest order under the state, as its tab in PutadvertOrderActivity lists it. */
    private static PutadvertOrderListBean firstOrder(int status) {
        // A freshly launched screen fetches the list again, so it includes orders made earlier in
        // the test.
        return ((PutadvertRvAdapter) orderList(launch(PutadvertOrderActivity.class), status).getAdapter()).getItem(0);
    }

    /**
     * Builds a minimal LocalMedia with a name, a path under /sdcard and a MIME type, for filling
     * the grid without the gallery.
     */
    private static LocalMedia media(String name, String mimeType) {
        LocalMedia media = new LocalMedia();
        media.setFileName(name);
        media.setPath("/sdcard/" + name);
        media.setMimeType(mimeType);
        return media;
    }
}
