/*
 * Builds a divider line of equals signs around a section name.
 */
package app.util;

public class LogFormatter {
    public static void logSection(String name) {
        String divider = "====== " + name + " ======";
    }
}
