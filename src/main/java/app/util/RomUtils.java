/*
 * Identifies the device's system build family once and caches the result in static fields. isRom
 * runs detection on its first call. After that it only compares against the cached name.
 * getSystemProperty supplies the property read used in detection.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    public static String romName;
    public static String romValue;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isRom(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        }

        // get miui system property, check if value not empty then set romName and romValue
        if (!TextUtils.isEmpty(romValue = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else {
            romValue = Build.DISPLAY;
            if (romValue.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {

                //not miui and flyme, maybe google or national system
                romValue = "unknown";
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(rom);

    }

    public static String getSystemProperty(String propName) {
        BufferedReader reader = null;
        try {
            // Runs the getprop shell command and returns its first output line, or null when the
            // process cannot be started.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            reader = new BufferedReader(
                    new InputStreamReader(p.getInputStream()), 1024);
            String value = reader.readLine();
            reader.close();
            return value;
        } catch (IOException ex) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
    }
}
