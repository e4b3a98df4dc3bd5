/*
 * Declares the range hook through which subclasses limit loading.
 */
package com.fensaro.media;

/**
 * A feed of items of which only a range is loaded at a time.
 */
public abstract class VirtualFeed<E> {
    public abstract void setLoadingRange(int begin, int end);
}
