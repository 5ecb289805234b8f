package com.platform.dai.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.download2.CacheDirs;
import app.update.UpdateListener;
import testing.Backend;

/** Job 15: the download service resumes a part-downloaded apk and starts again by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    @After
    public void reset() {
        System.clearProperty("server.apk.file");
    }

    @Test
    public void partFileIsResumedAndInstalledAndContinueBroadcastDownloadsAgain() throws Exception {
        byte[] apk = Backend.serveApk(300000, 2);
        Backend.start();
        Backend.forgetFileProviderRoots();
        DownLoadService.firstStart = true; // a new process: the receiver is registered again
        File part = new File(CacheDirs.getCacheDir2(), "app-3.apk");
        Files.write(part.toPath(), Arrays.copyOf(apk, 100000));

        DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
        int[] successes = new int[1];
        service.startDownload(Backend.server.baseUrl() + "apk/app-3.apk", "", new UpdateListener() {
            @Override
            public void onSuccess() {
                successes[0]++;
            }

            @Override
            public void onError(int progress) {
            }
        });
        Intent[] install = new Intent[1];
        assertTrue(Backend.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));

        // the receiver's "continue" starts the same download again
        assertTrue(part.delete());
        service.sendBroadcast(new Intent("me.example.remoteviews.utils.DownloadReceiver").putExtra("state", "continue"));
        assertTrue(Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10000));
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
        assertEquals(2, successes[0]);
    }
}
