/*
 * Wraps a StringBuilder seeded with the first piece. append returns the same builder so calls
 * chain, and toString gives everything appended so far.
 */
package com.obvadex.zkad.ui.util;

/**
 * Builds a log message piece by piece: MessageBuilder.create("a").append("b").toString().
 */
public class MessageBuilder {
    public final StringBuilder sb;

    public MessageBuilder(String text) {
        sb = new StringBuilder(text);
    }

    public static MessageBuilder create(String text) {
        return new MessageBuilder(text);
    }

    public MessageBuilder append(String text) {
        // A null piece is added as the text "null", as StringBuilder does.
        sb.append(text);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
