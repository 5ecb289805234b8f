/*
 * Runs the settings screen against the local test Backend, which answers the update check and
 * serves the APK. System properties set by a test tell that server which version to report. Each
 * test clicks the update row, waits for the dialog or the toast, then acts on the dialog's
 * buttons. The properties are cleared after each test, so the next one starts without them.
 */
package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.run.update.UpdateDialog;
import com.platform.dai.R;
import com.platform.dai.activitys.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.download2.CacheDirs;
import testing.Backend;

/** The update check from the settings screen, its dialog, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    SettingActivity settings;

    @Before
    public void open() throws Exception {
        Backend.start();
        Backend.forgetFileProviderRoots();
        Backend.login("13900000150");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void reset() {
        System.clearProperty("server.apk.versionCode");
        System.clearProperty("server.apk.version");
        System.clearProperty("server.apk.file");
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The served bytes are kept so the downloaded file can be compared with them byte for
        // byte.
        byte[] apk = Backend.serveApk(50000, 1);
        System.setProperty("server.apk.version", "2.0.0");
        System.setProperty("server.apk.versionCode", "2");

        settings.findViewById(R.id.update_content).performClick();
        // Waits up to 10 seconds, since the offer only appears after the check has gone through
        // the network.
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        // The title is read as the first child of the button row's parent, so this line depends on
        // the dialog's child order.
        TextView title = (TextView) ((ViewGroup) dialog.buttonRow.getParent()).getChildAt(0);
        assertEquals("发现新版本 2.0.0", title.getText().toString());

        // Child 1 of the button row starts the download; child 0 is the one the second test uses
        // to close the offer.
        dialog.buttonRow.getChildAt(1).performClick();
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the last started activity for the checks below.
        // The wait ends only once an ACTION_VIEW intent appears.
        assertTrue(Backend.until(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()), 10000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The APK is handed to the installer through the app's FileProvider authority.
        assertEquals("com.platform.dai.fileprovider", install[0].getData().getAuthority());
        // The file is saved in the download cache as app-2.0.0.apk and must match the served bytes
        // exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(CacheDirs.getCacheDir(), "app-2.0.0.apk").toPath()));
        assertEquals("正在下载 100%", dialog.progressText.getText().toString());
        // By the time install has started, the dialog has closed itself.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionIsTheLatestAndNotNowClosesTheOffer() {
        settings.findViewById(R.id.update_content).performClick();
        // Without the version properties no newer version is offered: only the toast appears, and
        // no UpdateDialog.
        assertTrue(Backend.until(() -> "已是最新版本，暂无更新".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // Only the version code is raised here; a dialog is still offered without a version name
        // being set.
        System.setProperty("server.apk.versionCode", "2");
        settings.findViewById(R.id.update_content).performClick();
        assertTrue(Backend.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        dialog.buttonRow.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
    }
}
