/*
 * Drives a whole app start-up under Robolectric against a BackendServer on the port given by the
 * server.port property, and prints a text dump and writes a PNG at each stage. The steps run in a
 * fixed order. The server's URL and key go into system properties before any screen is built. The
 * welcome screen's agreement click leads to a permission request, which is answered by hand, and
 * only then does waitForNextActivity see the next screen start. That intent builds MainActivity;
 * if it starts an agreement screen, that screen's result is fed back before the tabs are cycled,
 * and settle keeps the looper and drawing moving between steps.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.activitys.AgreementActivity;
import com.platform.dai.activitys.WelComActivity;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stub.server.BackendServer;

/**
 * Opens the app as a user would, under Robolectric: starts the backend's stand-in, launches the
 * launcher activity, accepts the agreement, grants the permissions, follows the screens to the
 * main screen and selects each tab. Prints what each screen shows and saves a PNG of it under
 * target/. Not part of the test run: see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads the system property server.port and gives 0 when it is absent
        // or not a number.
        BackendServer server = new BackendServer(Integer.getInteger("server.port", 0));
        server.start();
        // Both properties must be set before the first screen is built, as Backend.start also does
        // for the tests.
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("api.rsa.public.key", server.publicKey());
        try {
            Activity welcome = Robolectric.buildActivity(WelComActivity.class).setup().get();
            show(welcome, "1-welcome-agreement");
            welcome.findViewById(R.id.button_positive).performClick();

            // the system's answer to the permission request: all granted
            System.out.println("asked: " + shadowOf(welcome).getNextStartedActivity().getAction());
            Application app = RuntimeEnvironment.getApplication();
            // permissions is read from the welcome screen itself, so the grant and the result
            // cover exactly what it asked for.
            String[] asked = ((WelComActivity) welcome).permissions;
            // Granting through the shadow application makes later permission checks pass; calling
            // onRequestPermissionsResult alone would only report the answer without changing the
            // permission state.
            shadowOf(app).grantPermissions(asked);
            // One PERMISSION_GRANTED (0) for each asked entry; for example, three permissions give
            // {0, 0, 0}.
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            welcome.onRequestPermissionsResult(1, asked, granted);

            // Waits up to 15 s of real time for the splash to move on; a null return ends the run
            // quietly once the splash has been shown.
            Intent next = waitForNextActivity(welcome, 15000);
            show(welcome, "2-welcome-splash");
            System.out.println("next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
            if (next == null) return;

            // Building MainActivity from the captured intent keeps the extras the welcome screen
            // put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle(main, 2000);
            // The main screen may start an agreement screen first; when it does, clicking allow
            // and handing its result code back with receiveResult takes the place of the system's
            // activity result.
            Intent agreement = shadowOf(main).getNextStartedActivity();
            if (agreement != null) {
                Activity screen = Robolectric.buildActivity(AgreementActivity.class, agreement).setup().get();
                show(screen, "3-main-agreement");
                screen.findViewById(R.id.rl_allow).performClick();
                shadowOf(main).receiveResult(agreement, shadowOf(screen).getResultCode(), null);
                settle(main, 1000);
            }
            show(main, "3-main-home");
            // Tabs 1, 2 and 3 each get 1.5 s before their shot; tab 0 is shot again last.
            for (int tab = 1; tab < 4; tab++) {
                MainActivity.switchTab(main, tab);
                settle(main, 1500);
                show(main, "4-main-tab" + tab);
            }
            MainActivity.switchTab(main, 0);
            settle(main, 500);
            show(main, "5-main-home-again");
        } finally {
            // Stopped in finally, so a failing step does not leave the server running for the rest
            // of the JVM.
            server.stop();
        }
    }

    /**
     * Polls in 50 ms steps of real time: each pass runs what is due on the main looper, then asks
     * the shadow for a started activity, and the sleep gives other threads time to post back. It
     * returns null when millis pass with nothing started.
     */
    private static Intent waitForNextActivity(Activity from, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idle runs only what is already due on the main looper; delayed posts are left for
            // later.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Lets the clock, the network's answers and the frames (a pager scrolls as it draws) go on. */
    private static void settle(Activity activity, long millis) throws InterruptedException {
        // A 1x1 bitmap is enough, since the drawing only makes the views run their draw pass and
        // the picture is never kept.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 50 ms and sleeps 50 ms of real time, so the two
            // clocks advance together; for example, 2000 ms gives about 40 passes.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(frame);
            Thread.sleep(50);
        }
    }

    /**
     * Prints the visible texts first, then writes the PNG only when the window has been laid out;
     * a zero width or height skips the file. Files go under the png.dir property, or target by
     * default, for example target/screens/3-main-home.png.
     */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "):" + texts);
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("png.dir", "target"), "screens/" + name + ".png");
        // mkdirs makes the screens folder on first use.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("   saved " + out.getPath());
    }

    /**
     * Walks the tree depth first, in child order, adding each non-empty TextView text (buttons
     * included, as they extend TextView) on its own indented line. A view that is not VISIBLE, or
     * has no area on screen, is skipped together with all its children.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append("\n   ").append(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
