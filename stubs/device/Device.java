/*
 * Replaces the phone's user and system with commands read from standard input, and does less than
 * Android in some places. Intents for other apps are only printed, the permission question and the
 * photo picker appear as printed lines rather than screens, and the camera never decodes a frame.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AppApi;

/**
 * Stand-in for the phone around the app (its screen, its user, its camera and photo picker), run
 * under Robolectric: the Application first, then the manifest's launcher activity; activities the
 * app starts or finishes come and go as Android would. It takes one action a line from standard input:
 * <pre>
 *   tap &lt;id name | text&gt; [#n]   type &lt;id name&gt; &lt;text&gt;   pull &lt;id name&gt; (drag down)   back   allow | deny (a permission asked)
 *   photo &lt;image file&gt; (answers the photo picker)   scan &lt;text&gt; (the camera sees a QR code)   wait [s]
 * </pre>
 * and after each prints the screen (the visible views' id names and texts, the open dialogs, a new
 * toast) and saves it as target/screens/NN.png. The camera is a plain stand-in: a code it sees is
 * handed to the scanner's decode callback as zxing's decoder thread hands over a result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApplication.class, shadows = PhoneMediaStore.class, sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Intent picker;
    private Activity pickerCaller;
    private Object answered;
    private Toast lastToast;
    private Canvas frame;
    private int shot;

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        System.out.println("stand-in servers on http://127.0.0.1:" + DeviceApplication.server().getAddress().getPort()
                + "/  seeded QR codes: " + String.join("  ", AppApi.seededCodes()));
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        File[] old = new File("target/screens").listFiles((dir, name) -> name.endsWith(".png"));
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        step("start", 600);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            try {
                step(line.trim(), act(words[0], words.length > 1 ? words[1] : ""));
            } catch (WrongLine | NumberFormatException e) {
                System.out.println("?? " + line.trim() + ": " + e.getMessage());
            }
        }
    }

    /** Does one action; returns how long the phone runs on before the screen is shown (ms). */
    private long act(String action, String arg) throws Exception {
        switch (action) {
            case "tap":
                tap(find(arg));
                return 600;
            case "type":
                String[] target = arg.split("\\s+", 2);
                if (!(find(target[0]) instanceof EditText)) {
                    throw new WrongLine(target[0] + " is not a text field");
                }
                ((EditText) find(target[0])).getText().append(target.length > 1 ? target[1] : "");
                return 300;
            case "pull":
                pull(find(arg));
                return 1500;
            case "back":
                back();
                return 600;
            case "allow":
            case "deny":
                answerPermission(action.equals("allow"));
                return 600;
            case "photo":
                File file = new File(arg).getAbsoluteFile();
                if (picker == null || !file.isFile()) {
                    throw new WrongLine(picker == null ? "no photo picker is open" : "no file " + file);
                }
                // Answers with a file: URI of the chosen file, where Android's photo picker hands
                // back a content: URI of its own.
                shadowOf(pickerCaller).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                picker = null;
                return 600;
            case "scan":
                scan(arg);
                return 600;
            case "wait":
                return arg.isEmpty() ? 3000 : (long) (Double.parseDouble(arg) * 1000);
            default:
                throw new WrongLine("unknown action (tap, type, pull, back, allow, deny, photo, scan, wait)");
        }
    }

    /** A finger touches the middle of the view: the touch goes to the topmost window, as on the phone's screen. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        List<Dialog> dialogs = dialogs();
        Window.Callback window = dialogs.isEmpty() ? top() : dialogs.get(dialogs.size() - 1);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drags the view down from its top to its bottom and lets go. */
    private static void pull(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 0, 0));
        for (int y = 0; y <= view.getHeight(); y += Math.max(1, view.getHeight() / 20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, view.getHeight(), 0));
    }

    private void back() {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        List<Dialog> dialogs = dialogs();
        if (picker != null) {
            shadowOf(pickerCaller).receiveResult(picker, Activity.RESULT_CANCELED, null);
            picker = null;
        } else if (!dialogs.isEmpty()) {
            Dialog top = dialogs.get(dialogs.size() - 1);
            top.dispatchKeyEvent(down);
            top.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
    }

    private void answerPermission(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            throw new WrongLine("no permission is being asked");
        }
        answered = asked;
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // No system dialog is drawn: the answer goes straight to the top activity's
        // onRequestPermissionsResult, and only allow grants the permissions to the application.
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** The camera sees a QR code: while the scanner decodes, its result handler gets the decoded text. */
    private void scan(String text) {
        DecoratedBarcodeView scanner = null;
        for (View v : visible(top().getWindow().getDecorView())) {
            scanner = v instanceof DecoratedBarcodeView ? (DecoratedBarcodeView) v : scanner;
        }
        if (scanner == null) {
            throw new WrongLine("no camera view on the screen");
        }
        BarcodeView camera = scanner.getBarcodeView();
        if (camera.getCameraInstance() == null || ReflectionHelpers.getField(camera, "decodeMode").toString().equals("NONE")) {
            throw new WrongLine("the camera is not scanning");
        }
        // No camera frame is decoded here. The given text becomes the Result, with no raw image or
        // result points, and it goes to the scanner's result handler as zxing's decoder thread
        // would send it.
        Result decoded = new Result(text, text.getBytes(StandardCharsets.UTF_8), null, BarcodeFormat.QR_CODE);
        Handler handler = ReflectionHelpers.getField(camera, "resultHandler");
        Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(decoded, null)).sendToTarget();
    }

    /**
     * Runs the phone for about ms (main looper and clock in step with real time, the display drawing a
     * frame each tick), then shows the screen.
     */
    private void step(String label, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activities();
            View screen = top() == null ? null : top().getWindow().getDecorView();
            if (screen != null && screen.getWidth() > 0) {
                if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                    frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
                }
                screen.draw(frame);
            }
            if (System.currentTimeMillis() >= end && (!loading() || System.currentTimeMillis() >= end + 15_000)) {
                break;
            }
        }
        show(label);
    }

    /** What Android's activity manager does: starts the activities the app asked for, removes finished ones. */
    private void activities() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
            if (info == null || !info.packageName.equals(app.getPackageName())) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    continue; // the system's question: shown with the screen, answered by allow / deny
                } else if (MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction())) {
                    picker = intent;
                    pickerCaller = top();
                } else {
                    // Unlike Android, no other app is opened for such an intent: it is only
                    // printed, and the app never gets a result for it.
                    System.out.println("(opened outside the app: " + intent + ")");
                }
                continue;
            }
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null) {
                below.pause();
            }
            // Each started activity is pushed as a new instance, and intent flags or launch modes
            // that would reuse or clear activities on Android are not applied.
            stack.add(Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup());
            if (below != null) {
                below.stop();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) {
                    controller.pause().stop();
                }
                // A result that the finishing activity set is not passed to onActivityResult of
                // the activity below, as Android would do.
                controller.destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    /** A dialog without any text or button on it: the app's loading spinner. */
    private boolean loading() {
        for (Dialog dialog : dialogs()) {
            if (texts(dialog.getWindow().getDecorView()).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The top activity's dialogs on screen, the topmost last. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == top()) {
                out.add(dialog);
            }
        }
        return out;
    }

    /** The view tapped or typed into: by id name or text, in the topmost window; "#n" picks the n-th. */
    private View find(String target) {
        Matcher nth = Pattern.compile("(.*?)\\s+#(\\d+)").matcher(target);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : target;
        List<Dialog> dialogs = dialogs();
        View window = dialogs.isEmpty() ? top().getWindow().getDecorView() : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        List<View> hits = new ArrayList<>();
        for (View v : visible(window)) {
            if (name.equals(idName(v)) || v instanceof TextView && name.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                hits.add(v);
            }
        }
        if (hits.size() < n) {
            throw new WrongLine("no view \"" + name + "\"" + (n > 1 ? " #" + n : "") + " on the screen");
        }
        return hits.get(n - 1);
    }

    private static List<View> visible(View view) {
        List<View> out = new ArrayList<>();
        // (Robolectric's WebView lays out no page: in a scrolling parent it has no height, but its page shows)
        if (view.getVisibility() == View.VISIBLE && (!view.isAttachedToWindow() || view.getGlobalVisibleRect(new Rect()) || view instanceof WebView)) {
            out.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(visible(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID || view.getId() == 0 || view.getResources().getResourcePackageName(view.getId()).equals("android")
                    ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "id "text"" for each visible view with a text (a web page's: its text), "id" for a clickable one without. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View view : visible(root)) {
            String id = idName(view);
            StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText().toString().trim() : "");
            if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
                text.append(Html.fromHtml(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data, Html.FROM_HTML_MODE_COMPACT).toString().trim());
            }
            if (view instanceof AbstractComposeView && ((ViewGroup) view).getChildCount() > 0) {
                composeText(((ViewRootForTest) ((ViewGroup) view).getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
            }
            if (text.length() > 0) {
                out.add((id == null ? "" : id + " ") + "\"" + text.toString().replace("\n", " / ") + "\"");
            } else if (id != null && view.isClickable()) {
                out.add(id);
            }
        }
        return out;
    }

    private static void composeText(SemanticsNode node, StringBuilder out) {
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.append(text.getText());
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            composeText(child, out);
        }
    }

    /** Prints the screen and saves it as a PNG. */
    private void show(String label) throws IOException {
        Activity top = top();
        System.out.printf("--- %02d %s -> %s%n", ++shot, label, top == null ? "the app has closed" : top.getClass().getSimpleName());
        if (top == null) {
            return;
        }
        View decor = top.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        texts(decor).forEach(t -> System.out.println("  " + t));
        for (Dialog dialog : dialogs()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("  dialog: " + String.join("  ", texts(window)).replaceAll("^$", "(loading)"));
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            draw(canvas, window, params.gravity);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast && toast.getView() != null) {
            lastToast = toast;
            View view = toast.getView();
            view.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            System.out.println("  toast: " + String.join("  ", texts(view)).replaceAll("^$", "(shown)"));
            draw(canvas, view, toast.getGravity());
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            System.out.println("  system asks: allow " + String.join(", ", asked.requestedPermissions) + "? (allow / deny)");
        }
        if (picker != null) {
            System.out.println("  photo picker open (photo <file> / back)");
        }
        File file = new File("target/screens", String.format("%02d.png", shot));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void draw(Canvas canvas, View view, int gravity) {
        Rect at = new Rect();
        // Only gravity places the window; the x and y offsets Android would add to a dialog or
        // toast are left out.
        Gravity.apply(gravity, view.getWidth(), view.getHeight(), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), at);
        canvas.save();
        canvas.translate(at.left, at.top);
        view.draw(canvas);
        canvas.restore();
    }

    /** A line the phone can't carry out (no such view, nothing to answer): reported, and the phone goes on. */
    private static class WrongLine extends RuntimeException {
        WrongLine(String message) {
            super(message);
        }
    }
}
