/*
 * Holds two strings in public fields, with getters.
 */
package app.home.model;

public class TextPair {
    public String first;
    public String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
