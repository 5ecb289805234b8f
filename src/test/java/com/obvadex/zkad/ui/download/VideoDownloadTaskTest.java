/*
 * Runs VideoDownloadTask.doInBackground synchronously against a local HTTP server and compares the
 * saved file with the bytes served. The video cache path points at a temporary folder set before
 * each test. The task stores the video named intro under that folder's Splash directory.
 */
package com.obvadex.zkad.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obvadex.zkad.global.ZkGlobal;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** A splash video is downloaded into the video cache. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final byte[] video = new byte[5000];
    HttpServer server;
    String url;

    /** A video server that sends the whole video, with no length given, whatever range is asked. */
    @Before
    public void serve() throws Exception {
        // A fixed seed gives the same 5000 bytes on every run.
        new Random(7).nextBytes(video);
        // Port 0 lets the system pick a free port; the URL below uses the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of 0 makes HttpServer send the body chunked, so no Content-Length reaches
            // the client. Any Range header is ignored and every reply is the full video with
            // status 200.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(video);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/intro.mp4";
        // Set before any task is made, so downloads land in the temporary folder.
        ZkGlobal.getInstance().videCachePath = folder.getRoot().getPath();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    File saved() {
        return new File(folder.getRoot(), "Splash/intro.mp4");
    }

    @Test
    public void aVideoOfNoGivenLengthIsDownloaded() throws Exception {
        // Called directly on the test thread; the cast unboxes the result for comparison with the
        // state constant.
        assertEquals(VideoDownloadTask.STATE_SUCCESS, (int) new VideoDownloadTask(url, "intro", null).doInBackground());
        assertArrayEquals(video, Files.readAllBytes(saved().toPath()));
    }

    @Test
    public void aPartlyDownloadedVideoIsReplacedByTheWholeOne() throws Exception {
        saved().getParentFile().mkdirs();
        // A 1000-byte leftover sits at the target path. Afterwards the file must hold exactly the
        // 5000 served bytes, not the leftover plus the reply.
        Files.write(saved().toPath(), Arrays.copyOf(video, 1000));
        assertEquals(VideoDownloadTask.STATE_SUCCESS, (int) new VideoDownloadTask(url, "intro", null).doInBackground());
        assertArrayEquals(video, Files.readAllBytes(saved().toPath()));
    }
}
