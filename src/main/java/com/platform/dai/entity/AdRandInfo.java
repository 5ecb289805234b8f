/*
 * A single-field data holder; id is 0 until set.
 */
package com.platform.dai.entity;

/**
 * The ad drawn by adfrom/rand; id tells which source shows it.
 */
public class AdRandInfo {
    public int id;

    public int getId() {
        return id;
    }
}
