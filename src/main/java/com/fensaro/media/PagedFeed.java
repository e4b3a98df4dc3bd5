package com.fensaro.media;

/**
 * Abstract base whose subclasses inherit a no-op setLoadingRange unless they override it.
 */
public abstract class PagedFeed<E> extends VirtualFeed<E> {
    // The loading range is ignored by this feed.
    @Override
    public void setLoadingRange(int begin, int end) {
    }
}
