/*
 * Holds what CacheService reads, where index i in every array describes the same image.
 */
package com.fensaro.cache;

/**
 * The device's images as parallel arrays, one entry an image. ids stays null when there is none.
 */
public class ImageList {
    public long[] ids;
    public long[] thumbids;
    // degrees
    public int[] orientation;
}
