/*
 * Checks that SdkCacheUtils.remove takes a key out of the store, so a later getValue for that key
 * gives the empty string.
 */
package com.obvadex.b.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's settings cache. */
@RunWith(RobolectricTestRunner.class)
public class SdkCacheUtilsTest {

    @Test
    public void aRemovedKeyIsGoneFromLaterReads() {
        SdkCacheUtils cache = new SdkCacheUtils();
        cache.init(RuntimeEnvironment.getApplication());
        cache.setValue("adConfig", "{}");
        cache.remove("adConfig");
        assertEquals("", cache.getValue("adConfig"));
    }
}
