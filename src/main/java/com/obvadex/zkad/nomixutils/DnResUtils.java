/*
 * Resolves resource ids by name and type through the app's Resources, so each public getter only
 * fixes the type name. An unknown name yields 0, as Resources.getIdentifier returns.
 */
package com.obvadex.zkad.nomixutils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so this code needs no R class.
 */
public class DnResUtils {

    public static int getLayout(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getId(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getStyle(String name, Context context) {
        return getIdentifier(name, "style", context);
    }

    private static int getIdentifier(String name, String type, Context context) {
        // Looks only in the context's own package name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
