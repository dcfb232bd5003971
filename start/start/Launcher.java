package start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.brilevik.zng.ui.activity.LoginActivity;
import com.brilevik.zng.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: under Robolectric it launches the app's launcher activity (or the
 * one named), does a person's part (taps, typing, back, waiting) from a list of steps, follows
 * the activities that get started or finish, and prints each screen's visible texts and saves a
 * PNG of it in target/screens.
 *
 * The device has a phone's screen, 360 x 740 dp.
 *
 * The activity may carry string extras: Name?key=value&key=value.
 * Steps: tap:ID  tap:ID#N (item N of a list)  tap:ID#N/CHILD  tapText:TEXT  type:ID=TEXT  back  wait:MS
 *        photo:NAME.png (a picture in the device's gallery)  allow (in the permission dialog)
 *        typeCode:ID=PHONE (types the SMS code the server's log shows for the phone)
 *        location:LAT,LNG (the device's GPS fix from then on)  swipe:ID (a pager's next page)
 * A tap or typing takes only a view shown on screen.
 * The soft keyboard comes up when the app asks for it or a tap lands on a text field, and goes
 * down when the app hides it or on back; typing brings none up.
 * Before the activity, login:PHONE=PASSWORD logs in on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Launcher {

    public static void main(String[] args) {
        System.setProperty("start.args", String.join("\u0001", args));
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;
    private String lastToast;
    /** The system's permission dialogs that are open, the last on top: the screen that asked, and its request. */
    private final Map<Activity, Intent> permissionRequests = new LinkedHashMap<>();
    /** The device's GPS fix, reported while the steps go on. */
    private Location fix;

    @Test
    public void run() throws Exception {
        String joined = System.getProperty("start.args", "");
        // no arguments: the launcher's screen alone (splitting "" would give one empty step)
        String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
        shadowOf(inputMethods()).setSoftInputVisibilityHandler(this::keyboard);
        int first = 0;
        // login:PHONE=PASSWORD first: logs in as the login screen does, before any screen opens
        while (first < args.length && args[first].startsWith("login:")) {
            String[] kv = args[first++].substring(6).split("=", 2);
            login(kv[0], kv.length > 1 ? kv[1] : "");
        }
        Intent intent;
        if (args.length > first && !args[first].isEmpty() && !args[first].matches("(tap|tapText|type|typeCode|wait|photo|ime|location|swipe):.*|back|allow")) {
            // Name?key=value&key=value: the activity, with string extras
            String[] parts = args[first].split("\\?", 2);
            String name = parts[0].contains(".") ? parts[0] : "com.brilevik.zng.ui.activity." + parts[0];
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
                String[] kv = pair.split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
            first++;
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        open(intent);
        settle(1500);
        show();
        for (int i = first; i < args.length; i++) {
            String step = args[i];
            System.out.println("> " + step);
            if (step.equals("back")) {
                Dialog dialog = dialog();
                if (shadowOf(inputMethods()).isSoftInputVisible()) {
                    // back while the keyboard is up only closes the keyboard
                    inputMethods().hideSoftInputFromWindow(root().getWindowToken(), 0);
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top().get().onBackPressed();
                }
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("ime:")) {
                // ime:ID — the keyboard's action key (e.g. search) in that text field
                EditText field = (EditText) find(step.substring(4));
                if (field != null) {
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                }
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                type(kv[0], kv.length > 1 ? kv[1] : "");
            } else if (step.startsWith("location:")) {
                // the device's GPS: a fix here from now on, while the map SDK looks for one
                String[] latLng = step.substring(9).split(",");
                fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(Double.parseDouble(latLng[0]));
                fix.setLongitude(Double.parseDouble(latLng[1]));
                fix.setAccuracy(5);
                fix.setAltitude(10);
                // a GPS fix carries the satellites it was taken from
                Bundle extras = new Bundle();
                extras.putInt("satellites", 8);
                fix.setExtras(extras);
                settle(5000);
            } else if (step.startsWith("swipe:")) {
                // a swipe to the left: the pager (or the pager in the banner) turns to its next page
                View view = find(step.substring(6));
                View pager = view == null ? null : pager(view);
                if (pager instanceof ViewPager) {
                    ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + 1);
                } else if (pager instanceof ViewPager2) {
                    ((ViewPager2) pager).setCurrentItem(((ViewPager2) pager).getCurrentItem() + 1);
                }
            } else if (step.startsWith("typeCode:")) {
                // the SMS a person reads: the last code the server's log shows for the phone
                String[] kv = step.substring(9).split("=", 2);
                String code = "";
                for (String line : java.nio.file.Files.readAllLines(new File("target/server.log").toPath())) {
                    code = line.contains("SMS to " + kv[1] + " ") ? line.substring(line.lastIndexOf(' ') + 1) : code;
                }
                type(kv[0], code);
            } else if (step.equals("allow")) {
                // the system's permission dialog: the person allows what the screen asked for, and
                // the system answers the screen as it does on a phone
                if (permissionRequests.isEmpty()) {
                    System.out.println("   (no permission asked)");
                } else {
                    Activity asking = new ArrayList<>(permissionRequests.keySet()).get(permissionRequests.size() - 1);
                    Intent request = permissionRequests.remove(asking);
                    String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    shadowOf(asking.getApplication()).grantPermissions(names);
                    if (Arrays.asList(names).contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // precise location, as the system's location dialog grants it, comes with approximate
                        shadowOf(asking.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                    Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                    shadowOf(asking).receiveResult(request, Activity.RESULT_OK, answer);
                }
            } else if (step.startsWith("photo:")) {
                // a picture in the device's gallery, as a camera app leaves one
                devicePhoto(step.substring(6));
            } else if (step.startsWith("tapText:")) {
                View view = findText(root(), step.substring(8));
                if (view == null) {
                    throw new IllegalArgumentException("no view shows " + step.substring(8));
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                tap(view);
            } else if (step.startsWith("tap:")) {
                String id = step.substring(4);
                if (id.contains("#")) {
                    // LIST#N taps item N, LIST#N/CHILD the view CHILD in it
                    RecyclerView list = (RecyclerView) find(id.substring(0, id.indexOf('#')));
                    if (list != null) {
                        String[] item = id.substring(id.indexOf('#') + 1).split("/", 2);
                        int position = Integer.parseInt(item[0]);
                        list.scrollToPosition(position);
                        settle(0);
                        View view = list.findViewHolderForAdapterPosition(position).itemView;
                        if (item.length > 1) {
                            view = view.findViewById(view.getResources().getIdentifier(item[1], "id", view.getContext().getPackageName()));
                        }
                        tap(view);
                    }
                } else {
                    View view = find(id);
                    if (view != null) {
                        tap(view);
                    }
                }
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            settle(800);
            show();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Logs in as a person does: the login screen, the phone and password typed, 登录, until the main screen. */
    private void login(String phone, String password) throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        settle(1000);
        type("et_login_phone", phone);
        type("et_login_password", password);
        tap(find("btn_login_commit"));
        for (int i = 0; i < 20 && !(top().get() instanceof MainActivity); i++) {
            settle(500);
        }
        boolean in = top().get() instanceof MainActivity;
        settle(1000);
        System.out.println("> login " + phone + ": " + (in ? "ok" : ShadowToast.getTextOfLatestToast()));
        // the login's screens close; the program goes on from its start
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.remove(i).pause().stop().destroy();
        }
        permissionRequests.clear();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) {
            top().pause();
        }
        stack.add(controller);
        controller.setup();
    }

    /**
     * Runs the main thread for a while (answers from the server arrive on real threads), its clock
     * going on as the time passes, the GPS reporting its fix; then follows starts and finishes.
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + Math.max(millis, 300);
        long passed = 0;
        do {
            long step = Math.min(30, millis - passed);
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            passed += step;
            if (fix != null) {
                Location now = new Location(fix);
                now.setTime(System.currentTimeMillis());
                now.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(now);
            }
            Thread.sleep(30);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper(millis - passed, java.util.concurrent.TimeUnit.MILLISECONDS);
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity activity = top().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's permission dialog opens over the screen that asked
                permissionRequests.put(activity, next);
                changed = true;
                continue;
            }
            if (next != null && next.getComponent() != null) {
                open(next);
                changed = true;
                continue;
            }
            if (next != null) {
                // another app's screen (a browser, the dialer): what it would open
                System.out.println("   (opens " + next.getAction() + " " + next.getDataString() + ")");
                changed = true;
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    ActivityController<? extends Activity> done = stack.remove(i);
                    if (i > 0 && i == stack.size()) {
                        Activity below = stack.get(i - 1).get();
                        shadowOf(below).receiveResult(done.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
                    }
                    done.pause().stop().destroy();
                    permissionRequests.remove(a);
                    if (!stack.isEmpty() && i == stack.size()) {
                        top().resume();
                    }
                    changed = true;
                }
            }
            if (stack.isEmpty()) {
                System.out.println("(no screen left)");
                System.exit(0);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** A person's tap: a view not shown or disabled takes none; on a text field the keyboard comes up. */
    private static void tap(View view) {
        if (!shown(view)) {
            System.out.println("   (not shown)");
        } else if (view.isEnabled()) {
            view.performClick();
            if (view.onCheckIsTextEditor()) {
                view.requestFocus();
                inputMethods().showSoftInput(view, 0);
            }
        } else {
            System.out.println("   (disabled)");
        }
    }

    private static InputMethodManager inputMethods() {
        return (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * The soft keyboard comes up or goes down: the screen's visible height shrinks by a phone
     * keyboard's 300 dp, or comes back, and the top screen lays out again, as on a phone.
     */
    private void keyboard(boolean up) {
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = Math.round(300 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        shadowOf(display).setHeight(display.getHeight() + (up ? -height : height));
        top().get().getWindow().getDecorView().requestLayout();
    }

    private void type(String idName, String text) {
        EditText field = (EditText) find(idName);
        if (field != null) {
            field.setText(text);
        }
    }

    /** On screen, as a person sees it: shown, and in the window once its list or page is scrolled to it. */
    private static boolean shown(View view) {
        if (!view.isShown()) {
            return false;
        }
        if (!view.getGlobalVisibleRect(new Rect())) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            ShadowLooper.idleMainLooper();
        }
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The view or the first pager in it. */
    private static View pager(View view) {
        if (view instanceof ViewPager || view instanceof ViewPager2) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog of the top screen shown last that is still showing (a closed one, e.g. a payment SDK's loading, may lie above it). */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && context == top().get()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().get().getWindow().getDecorView();
    }

    /** The view with the id that is shown on screen; null, with "(not shown)", where none is. */
    private View find(String idName) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        List<View> found = new ArrayList<>();
        View root = root();
        withId(root, id, found);
        if (root != activity.getWindow().getDecorView()) {
            withId(activity.getWindow().getDecorView(), id, found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with id " + idName + " on screen");
        }
        for (View view : found) {
            if (shown(view)) {
                return view;
            }
        }
        System.out.println("   (not shown)");
        return null;
    }

    private static void withId(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            withId(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && shown(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A picture in the device's gallery (MediaStore), as a camera app leaves one, with the columns
     * the media scanner fills in; returns its file.
     */
    public static File devicePhoto(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        for (int k = 0; k < 1600; k++) {
            // noise, so the file is over the 1 KB that galleries skip
            bitmap.setPixel(k % 40, k / 40, 0xFF000000 | random.nextInt());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.SIZE, png.size());
        values.put(MediaStore.Images.Media.WIDTH, 40);
        values.put(MediaStore.Images.Media.HEIGHT, 40);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Robolectric's media provider takes these on update only
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        scanned.put(MediaStore.Images.Media.BUCKET_ID, 1);
        resolver.update(uri, scanned, null, null);
        File file;
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            png.writeTo(out);
        }
        return file;
    }

    private void show() throws Exception {
        Activity activity = top().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        // drawn first: a drawing moves a pager or list on to where its scroll is going
        View root = root();
        File file = null;
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + String.join(" | ", texts));
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            List<String> dialogTexts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   [dialog] " + String.join(" | ", dialogTexts));
        }
        for (Intent request : permissionRequests.values()) {
            System.out.println("   [permission dialog] " + String.join(", ",
                    request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
            lastToast = toast;
        }
        if (file != null) {
            System.out.println("   (" + file.getPath() + ")");
        }
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                out.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
