/*
 * Looks up a class by its fully qualified name at run time and builds it with a chosen
 * constructor, so callers depend only on names and argument lists. Any failure is printed and
 * swallowed, and the call returns normally having done nothing. That covers the lookup, the
 * constructor match and the constructor itself.
 */
package com.obvadex.b;

import android.content.Context;

/**
 * Base of the ad objects: hands each ad call to the ad SDK class loaded by name, so the app
 * builds without the SDK and uses whichever one is packaged with it.
 */
public class ObvaDexLoadClass {
    /**
     * Package name part of the ad SDK, which lives in "com." + metaName. Its version is cached
     * under "sdkVer_" + metaName (SdkCacheUtils.setsdkVer).
     */
    public String metaName = "ztop";

    /**
     * Loads className through the context's class loader and calls its constructor sdkName (the
     * SDK class's own name) with the given parameter types and arguments; the constructor makes
     * the ad request. A missing SDK class is logged and the call does nothing.
     */
    public void loadDexClass(Context context, String className, String sdkName, Class[] types, Object... args) {
        try {
            Class<?> sdkClass = context.getClassLoader().loadClass(className);
            // getConstructor matches only a public constructor whose parameter types equal types
            // exactly, and args must match them in number and order. The new instance is not kept.
            sdkClass.getConstructor(types).newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
