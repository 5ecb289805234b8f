/*
 * A single-field holder; url stays null until something fills it.
 */
package com.platform.dai.entity;

/**
 * Where the server keeps an uploaded image.
 */
public class ImagePathInfo {
    public String url;

    public String getUrl() {
        return url;
    }
}
