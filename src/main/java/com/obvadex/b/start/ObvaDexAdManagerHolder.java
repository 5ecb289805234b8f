/*
 * A process-wide factory for ad objects. Its single instance is created when the class loads and
 * hands out a new MyObvaDexAdNative on every call, so requests share no ad state through it.
 */
package com.obvadex.b.start;

import com.obvadex.core.main.ObvaDexAdNative;

/**
 * Gives out the ad objects; each ad request gets a new one.
 */
public class ObvaDexAdManagerHolder {
    public static final ObvaDexAdManagerHolder instance = new ObvaDexAdManagerHolder();

    public static ObvaDexAdManagerHolder get() {
        return instance;
    }

    public ObvaDexAdNative createObvaDexAdNative() {
        return new MyObvaDexAdNative();
    }
}
