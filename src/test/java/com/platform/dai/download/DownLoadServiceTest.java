/*
 * Exercises DownLoadService downloading apks into CacheDirs' cache directory. A part file already
 * there is resumed, the finished apk is opened with an ACTION_VIEW install intent, and a
 * "continue" broadcast starts the same download again. The first test serves an apk from Backend
 * and compares the file byte for byte after each run, including after the service is destroyed and
 * made again. The second uses a bare JDK HttpServer that ignores ranges and, for one path, sends
 * no length. It checks that such a server gives either a whole apk or a failure toast with no
 * install.
 */
package com.platform.dai.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import app.download2.CacheDirs;
import app.update.UpdateListener;
import testing.Backend;

/** The download service resumes a part-downloaded apk and starts again by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {

    @After
    public void reset() {
        // Cleared after each test so the property does not carry into the next one.
        System.clearProperty("server.apk.file");
    }

    @Test
    public void partFileIsResumedAndInstalledAndContinueBroadcastDownloadsAgain() throws Exception {
        // The returned bytes are kept to compare against the file on disk after each download.
        byte[] apk = Backend.serveApk(300000, 2);
        Backend.start();
        Backend.forgetFileProviderRoots();
        DownLoadService.firstStart = true; // a new process: the receiver is registered again
        File part = new File(CacheDirs.getCacheDir(), "app-3.apk");
        // The first 100000 bytes are placed under the URL's last path segment, the same file the
        // downloads end up in.
        Files.write(part.toPath(), Arrays.copyOf(apk, 100000));

        ServiceController<DownLoadService> made = Robolectric.buildService(DownLoadService.class).create();
        DownLoadService service = made.get();
        // A one-slot array so the anonymous listener can count successes.
        int[] successes = new int[1];
        service.startDownload(Backend.server.baseUrl() + "apk/app-3.apk", "", new UpdateListener() {
            @Override
            public void onSuccess() {
                successes[0]++;
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        Intent[] install = new Intent[1];
        // A finished download shows up as an activity started on the application, polled for up to
        // 10000 ms.
        assertTrue(Backend.until(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The resumed part plus the rest must equal the served apk byte for byte.
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));

        // the receiver's "continue" starts the same download again
        assertTrue(part.delete());
        service.sendBroadcast(new Intent("me.example.remoteviews.utils.DownloadReceiver").putExtra("state", "continue"));
        assertTrue(Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10000));
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
        // Two successes: the listener given to startDownload is also told about the run the
        // broadcast started.
        assertEquals(2, successes[0]);

        // a service ended and made again hears the broadcasts again
        made.destroy();
        DownLoadService again = Robolectric.buildService(DownLoadService.class).create().get();
        // A null listener is accepted for this run.
        again.startDownload(Backend.server.baseUrl() + "apk/app-3.apk", "", null);
        assertTrue(Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10000));
        // The file is deleted again after the install intent, so the broadcast heard by the new
        // service must download it whole.
        assertTrue(part.delete());
        again.sendBroadcast(new Intent("me.example.remoteviews.utils.DownloadReceiver").putExtra("state", "continue"));
        assertTrue(Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10000));
        assertArrayEquals(apk, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void aServerThatIgnoresTheRangeOrGivesNoLengthLeavesNoBrokenApk() throws Exception {
        byte[] apk = new byte[200000];
        // 200000 bytes from a fixed seed of 3, so every run serves the same content.
        new Random(3).nextBytes(apk);
        // a plain file server: every request gets the whole file, with its length only for whole.apk
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", ex -> {
            // Every request gets status 200 with the whole file, whatever range it asked for. A
            // length of 0 makes the JDK server send the body chunked with no Content-Length.
            ex.sendResponseHeaders(200, ex.getRequestURI().getPath().equals("/whole.apk") ? apk.length : 0);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        plain.start();
        try {
            Backend.start();
            Backend.forgetFileProviderRoots();
            // Port 0 let the system pick a free port, which is read back here.
            String base = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            File part = new File(CacheDirs.getCacheDir(), "whole.apk");
            // A 50000-byte part is left on disk. Appending the whole 200000-byte reply to it would
            // give 250000 bytes, but the assertion requires exactly the 200000 served.
            Files.write(part.toPath(), Arrays.copyOf(apk, 50000));
            DownLoadService service = Robolectric.buildService(DownLoadService.class).create().get();
            service.startDownload(base + "whole.apk", "", null);
            assertTrue(Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 10000));
            assertArrayEquals(apk, Files.readAllBytes(part.toPath()));

            service.startDownload(base + "stream.apk", "", null);
            assertTrue(Backend.until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // With no length, the download fails with a toast and no install intent is started.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            // Stopped in finally so the server's port is released even when an assertion fails.
            plain.stop(0);
        }
    }
}
