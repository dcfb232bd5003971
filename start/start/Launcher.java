package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilevik.zng.AppTestCase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: under Robolectric it launches the app's launcher activity (or the
 * one named), does a person's part (taps, typing, back, waiting) from a list of steps, follows
 * the activities that get started or finish, and prints each screen's visible texts and saves a
 * PNG of it in target/screens.
 *
 * The activity may carry string extras: Name?key=value&key=value.
 * Steps: tap:ID  tap:ID#N (item N of a list)  tap:ID#N/CHILD  tapText:TEXT  type:ID=TEXT  back  wait:MS
 *        photo:NAME.png (a picture in the device's gallery)  allow (in the permission dialog)
 *        typeCode:ID=PHONE (types the SMS code the server's log shows for the phone)
 * Before the activity, login:PHONE=PASSWORD logs in (LoginApi, as the login screen does).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("start.args", "").split("\u0001");
        int first = 0;
        // login:PHONE=PASSWORD first: logs in as the login screen does, before any screen opens
        while (first < args.length && args[first].startsWith("login:")) {
            String[] kv = args[first++].substring(6).split("=", 2);
            String failure = AppTestCase.login(kv[0], kv.length > 1 ? kv[1] : "");
            System.out.println("> login " + kv[0] + ": " + (failure == null ? "ok" : failure));
        }
        Intent intent;
        if (args.length > first && !args[first].isEmpty() && !args[first].matches("(tap|tapText|type|typeCode|wait|photo):.*|back|allow")) {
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    top().get().onBackPressed();
                }
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("ime:")) {
                // ime:ID — the keyboard's action key (e.g. search) in that text field
                EditText field = (EditText) find(step.substring(4));
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
            } else if (step.startsWith("typeCode:")) {
                // the SMS a person reads: the last code the server's log shows for the phone
                String[] kv = step.substring(9).split("=", 2);
                String code = "";
                for (String line : java.nio.file.Files.readAllLines(new File("target/server.log").toPath())) {
                    code = line.contains("SMS to " + kv[1] + " ") ? line.substring(line.lastIndexOf(' ') + 1) : code;
                }
                ((EditText) find(kv[0])).setText(code);
            } else if (step.equals("allow")) {
                // the system's permission dialog: the person allows what the screen asked for
                Activity activity = top().get();
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                answered = request;
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            } else if (step.startsWith("photo:")) {
                // a picture in the device's gallery, as a camera app leaves one
                AppTestCase.devicePhoto(step.substring(6));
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
                    String[] item = id.substring(id.indexOf('#') + 1).split("/", 2);
                    int position = Integer.parseInt(item[0]);
                    list.scrollToPosition(position);
                    settle(0);
                    View view = list.findViewHolderForAdapterPosition(position).itemView;
                    if (item.length > 1) {
                        view = view.findViewById(view.getResources().getIdentifier(item[1], "id", view.getContext().getPackageName()));
                    }
                    tap(view);
                } else {
                    tap(find(id));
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

    /** Runs the main thread for a while (answers from the server arrive on real threads), then follows starts and finishes. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + Math.max(millis, 300);
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity activity = top().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                open(next);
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

    /** A person's tap: a disabled view takes none. */
    private static void tap(View view) {
        if (view.isEnabled()) {
            view.performClick();
        } else {
            System.out.println("   (disabled)");
        }
    }

    /** The dialog shown last that is still showing (a closed one, e.g. a payment SDK's loading, may lie above it). */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().get().getWindow().getDecorView();
    }

    private View find(String idName) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            id = activity.getResources().getIdentifier(idName, "id", "android");
        }
        View view = root().findViewById(id);
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on screen");
        }
        return view;
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private void show() throws Exception {
        Activity activity = top().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + String.join(" | ", texts));
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> dialogTexts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("   [dialog] " + String.join(" | ", dialogTexts));
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            System.out.println("   [permission dialog] " + String.join(", ", request.requestedPermissions));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
            lastToast = toast;
        }
        View root = root();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (" + file.getPath() + ")");
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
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
