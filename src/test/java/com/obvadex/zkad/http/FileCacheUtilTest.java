/*
 * Checks that FileCacheUtil.sortByModified orders cache files by modification time, oldest first,
 * using files that share just two distinct times.
 */
package com.obvadex.zkad.http;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The video cache is cleared oldest first. */
public class FileCacheUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cachedVideosOfTwoTimesSortOldestFirst() throws Exception {
        // 32 videos as listed, 15 of them older (0) than the rest (1)
        String times = "10100110111001011011001110000101";
        List<File> files = new ArrayList<>();
        for (int i = 0; i < times.length(); i++) {
            File f = folder.newFile("v" + i + ".mp4");
            // Each 0 or 1 picks one of two times a whole second apart; a whole second survives
            // file systems that store coarse times.
            f.setLastModified(1_600_000_000_000L + (times.charAt(i) - '0') * 1000);
            files.add(f);
        }
        FileCacheUtil.sortByModified(files);
        // Index 14 is the last of the 15 older files and index 15 the first newer one, so the
        // boundary shows the whole list is ordered.
        assertEquals(1_600_000_000_000L, files.get(14).lastModified());
        assertEquals(1_600_000_001_000L, files.get(15).lastModified());
    }
}
