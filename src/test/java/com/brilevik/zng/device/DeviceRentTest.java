/*
 * Exercises the rent flows against a local test server through Robolectric, using the helpers
 * inherited from AppTestCase to log in, launch screens, read the next started intent and wait on
 * conditions. A scan is simulated by answering the scan-kit intent that ScanActivity starts with
 * an HmsScan carrying chosen text. When a test needs an order already in use, it creates one by
 * posting borrowOne over OkHttp with the stored login's token and uid headers, so it does not walk
 * through the borrow screens. Results between screens are handed over by hand with receiveResult.
 * Most checks read the status text on the newest row of the order list.
 */
package com.brilevik.zng.device;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;
import com.brilevik.zng.R;
import com.brilevik.zng.common.MyAdapter;
import com.brilevik.zng.http.model.HttpData;
import com.brilevik.zng.http.response.LoginBean;
import com.brilevik.zng.http.response.UseRecordInfoBean;
import com.brilevik.zng.ui.activity.BreakageActivity;
import com.brilevik.zng.ui.activity.OpenBoxActivity;
import com.brilevik.zng.ui.activity.OrderDetailActivity;
import com.brilevik.zng.ui.activity.OrderListActivity;
import com.brilevik.zng.ui.activity.ScanActivity;
import com.brilevik.zng.ui.activity.SelectProductActivity;
import com.brilevik.zng.ui.activity.WaitStatusActivity;
import com.brilevik.zng.ui.adapter.OrderListAdapter;
import com.brilevik.zng.utils.ShareManager;
import com.brilevik.zng.utils.ToolUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Launcher.devicePhoto;

/** Borrow by scan, return by scan, the orders (detail, loss, damage). */
public class DeviceRentTest extends AppTestCase {

    /**
     * Base of every direct request; borrow and get append a controller path to it.
     */
    private static final String URL = "http://127.0.0.1:8899/";
    /**
     * Prefix the scan screen accepts. In these tests the text after it names the device and its
     * trailing letter the side, e.g. "02ZNGHS0001B" ends up as device ZNG-HS-0001 shown with "B面".
     */
    private static final String QR = "http://weixin.qq.com/q/";

    @Test
    public void scanBorrowWithCouponShowsTheStartedOrder() throws Exception {
        // A login comes first because the borrow flow and the coupon check below both need the
        // stored user.
        login("13800000000", "123456");
        // The scanType extra picks the flow; the same screen handles borrowing and returning.
        ScanActivity scan = launch(scanIntent(ScanActivity.SCAN_TO_BORROW));
        // The accepted code makes the scan screen start the product screen and close itself, which
        // the next await waits for.
        scanned(scan, QR + "02ZNGHZ0001A");
        await(scan::isFinishing);
        SelectProductActivity select = launch(nextStarted(scan));
        // The coupon is loaded asynchronously, so the test waits until its amount is shown before
        // opening the list.
        await(() -> text(select, R.id.text_coupon).equals("优惠券2.0元"));
        // Opens the coupon dialog and picks its first entry; inDialog looks in the newest dialog
        // that holds the list.
        select.findViewById(R.id.btn_coupon_list).performClick();
        ((ViewGroup) inDialog(R.id.ll_dialog_list)).getChildAt(0).performClick();
        select.findViewById(R.id.tv_select_checkbox).performClick();
        select.findViewById(R.id.btnConfirm).performClick();
        // the order is polled every five seconds until it has started
        Intent[] next = new Intent[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (next[0] = nextStarted(select)) != null;
        });
        // The started order travels as a serializable "orderInfo" extra; status 1 is the started
        // state asserted here.
        UseRecordInfoBean order = (UseRecordInfoBean) next[0].getSerializableExtra("orderInfo");
        assertEquals(1, order.getStatus());
        assertEquals("ZNG-HZ-0001", order.getSno());
        // The chosen coupon was used up: the query for status 0 coupons now returns an empty
        // array.
        assertEquals(0, get("personController/myCoupon?status=0").getAsJsonArray("data").size());

        WaitStatusActivity wait = launch(next[0]);
        // Confirming on the waiting screen opens the order detail, which must show the same order
        // number as the polled order.
        wait.findViewById(R.id.btn_commit).performClick();
        OrderDetailActivity detail = launch(nextStarted(wait));
        assertEquals(order.getOrderno(), text(detail, R.id.tvNumber));
        assertEquals("使用中", text(detail, R.id.tvUseStatus));

        // A fresh list launch reads the server again, so it reflects the order just started.
        OrderListActivity list = launch(OrderListActivity.class);
        assertEquals("使用中", firstStatus(list));
    }

    @Test
    public void scanReturnOpensADoorAndClosesTheOrder() throws Exception {
        login("13700000002", "654321");
        // Creates the in-use order on the server directly with side 2 and type 1, so the return
        // scan has something to close.
        borrow("ZNG-HS-0001", 2, 1);
        ScanActivity scan = launch(scanIntent(ScanActivity.SCAN_TO_GIVE_BACK));
        scanned(scan, QR + "02ZNGHS0001B");
        // The door dialog appears only after the return request answers, so the test waits for its
        // cancel button.
        await(() -> inDialog(R.id.tv_dialog_cancel) != null);
        assertTrue(((TextView) inDialog(R.id.tv_dialog_message)).getText().toString().startsWith("2号仓门已开启"));
        // The scan screen stays open while the dialog is shown; only dismissing it finishes the
        // screen and opens the order list.
        assertFalse(scan.isFinishing());
        inDialog(R.id.tv_dialog_cancel).performClick();
        assertTrue(scan.isFinishing());
        OrderListActivity list = launch(nextStarted(scan));
        assertEquals("已归还", firstStatus(list));
    }

    @Test
    public void reportLossAfterConfirming() throws Exception {
        login("13700000002", "654321");
        borrow("ZNG-HS-0001", 1, 1);
        OrderListActivity list = launch(OrderListActivity.class);
        assertEquals("使用中", firstStatus(list));
        // The lost button on the newest row asks for confirmation first; nothing is reported until
        // the dialog's confirm is tapped.
        row(list, 0).findViewById(R.id.btnLost).performClick();
        inDialog(R.id.tv_dialog_confirm).performClick();
        await(() -> "已报失".equals(firstStatus(list)));
        // The success message is searched across the whole dialog window, reached through the root
        // view of its icon.
        assertTrue(texts(inDialog(R.id.tv_dialog_icon).getRootView()).contains("报失成功"));
    }

    @Test
    public void reportDamageWithAPhotoAndTheOpenedDoor() throws Exception {
        login("13700000002", "654321");
        borrow("ZNG-HS-0001", 1, 1);
        OrderListActivity list = launch(OrderListActivity.class);
        assertEquals("使用中", firstStatus(list));
        row(list, 0).findViewById(R.id.btnBad).performClick();
        BreakageActivity breakage = launch(nextStarted(list));

        // the device from the doors opened for the user
        withText(breakage.findViewById(R.id.titleBar), "开仓记录").performClick();
        Intent openBoxIntent = nextStarted(breakage);
        OpenBoxActivity openBox = launch(openBoxIntent);
        RecyclerView doors = openBox.findViewById(R.id.recyclerView);
        await(() -> doors.getAdapter().getItemCount() > 0 && doors.findViewHolderForAdapterPosition(0) != null);
        doors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_add).performClick();
        // The OpenBox result is passed to the breakage screen by hand; the device and side then
        // come from that chosen door.
        shadowOf(breakage).receiveResult(openBoxIntent, shadowOf(openBox).getResultCode(), shadowOf(openBox).getResultIntent());
        assertEquals("ZNG-HS-0001", text(breakage, R.id.device_name));
        // Side 1, as passed to borrow above, is shown as "A面".
        assertEquals("A面", text(breakage, R.id.device_ab));

        // a photo among the device's images, saved as a camera app saves one
        devicePhoto("broken.png");
        breakage.findViewById(R.id.btnPhoto).performClick();
        pickPhotos(breakage, 1);

        ((Spinner) breakage.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        breakage.findViewById(R.id.btn_commit).performClick();
        await(breakage::isFinishing);
        // The toast is read after the screen finishes, so the commit must succeed for both checks.
        assertEquals("已提交报损订单,正在处理请不用担心~", toast());
        assertEquals("已报损", firstStatus(launch(OrderListActivity.class)));
    }

    @Test
    public void scanWithoutThePrefixSaysSoAndCloses() {
        // No login here: a code without the expected prefix is rejected with a toast before any
        // request.
        ScanActivity scan = launch(scanIntent(ScanActivity.SCAN_TO_BORROW));
        scanned(scan, "https://example.com/02ZNGHZ0001A");
        assertEquals("无法识别的设备号", toast());
        assertTrue(scan.isFinishing());
        // nextStarted returns null because scanned already took the scan-kit intent and nothing
        // else was started.
        assertNull(nextStarted(scan));
    }

    @Test
    public void aRecycledOrderRowLosesTheInUseLook() {
        // Checks the adapter alone, with no server: one view holder is bound to two rows in turn.
        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication());
        // Gson parses the unquoted keys leniently into two beans, with status 1 and status 2.
        adapter.setData(new Gson().fromJson("[{status:1},{status:2}]", new TypeToken<List<UseRecordInfoBean>>() {}.getType()));
        MyAdapter.ViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        assertNotNull(row.itemView.findViewById(R.id.btnDetail).getBackground());
        // Rebinding the same holder to the status 2 row must clear the background the status 1
        // bind set, or a recycled row keeps the in-use look.
        adapter.bindViewHolder(row, 1);
        assertNull(row.itemView.findViewById(R.id.btnDetail).getBackground());
    }

    @Test
    public void scanOfAnUnknownDeviceToasts() {
        ScanActivity scan = launch(scanIntent(ScanActivity.SCAN_TO_BORROW));
        // The prefix is right but the device is not known; the toast comes after an asynchronous
        // lookup, so the test waits for it.
        scanned(scan, QR + "02UNKNOWN");
        await(() -> "无法识别的设备号".equals(toast()));
        assertNull(nextStarted(scan));
    }

    @Test
    public void cancelledScanClosesTheScreen() {
        ScanActivity scan = launch(scanIntent(ScanActivity.SCAN_TO_BORROW));
        // A cancelled scan-kit result closes the scan screen without starting anything.
        shadowOf(scan).receiveResult(nextStarted(scan), Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
    }

    @Test
    public void breakageTakesTheDeviceFromAScan() {
        login("13800000000", "123456");
        BreakageActivity breakage = launch(BreakageActivity.class);
        breakage.findViewById(R.id.btn_scan).performClick();
        // The same intent is kept so receiveResult below can match the result to the breakage
        // screen's request.
        Intent request = nextStarted(breakage);
        ScanActivity scan = launch(request);
        scanned(scan, QR + "02ZNGHS0001B");
        await(scan::isFinishing);
        // The scanned device and side come back to the breakage screen as the scan screen's
        // result.
        shadowOf(breakage).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("ZNG-HS-0001", text(breakage, R.id.device_name));
        assertEquals("B面", text(breakage, R.id.device_ab));
    }

    private static Intent scanIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("scanType", type);
    }

    /** The scan screen answers with the text a person holds up to the camera. */
    private static void scanned(ScanActivity scan, String text) {
        // The scan screen must have started the scan kit first; its result is then answered as the
        // kit would, with the text under ScanUtil.RESULT.
        Intent kit = nextStarted(scan);
        assertEquals(ScanKitActivity.class.getName(), kit.getComponent().getClassName());
        shadowOf(scan).receiveResult(kit, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text)));
    }

    /** The view in the newest shown dialog that has it (the waiting dialog comes and goes beside it). */
    private static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest shown dialog back, so a view in the latest dialog wins; returns
        // null when no shown dialog has the id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    private static View row(OrderListActivity list, int position) {
        // Throws if row position has no view holder yet, so callers wait for the list first, as
        // firstStatus does.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The status shown on the newest order, once the list has loaded. */
    private static String firstStatus(OrderListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Waits until the first row is laid out, which also means the list request has answered.
        await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        return ((TextView) row(list, 0).findViewById(R.id.uesStatus)).getText().toString();
    }

    /** An order in use for the logged-in user, made as the borrow screen would. */
    private static void borrow(String sno, int side, int type) throws Exception {
        // Posts a form with sno, side and type; side and type are sent as decimal strings.
        String body = http(user(new Request.Builder().url(URL + "deviceController/borrowOne").post(new FormBody.Builder()
                .add("sno", sno).add("side", side + "").add("type", type + "").build())));
        // Status 0 in the reply envelope means the borrow was accepted; any other value fails the
        // test here.
        assertEquals(0, new Gson().fromJson(body, JsonObject.class).get("status").getAsInt());
    }

    private static JsonObject get(String path) throws Exception {
        return new Gson().fromJson(http(user(new Request.Builder().url(URL + path))), JsonObject.class);
    }

    private static Request.Builder user(Request.Builder builder) {
        // Requires a prior login; the token and uid stored by it become the request headers.
        LoginBean bean = ShareManager.getUserInfo();
        return builder.header("token", bean.getToken()).header("uid", bean.getUid() + "");
    }

    private static String http(Request.Builder request) throws Exception {
        // A blocking call on a new client; the body is read whole as a string.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }
}
