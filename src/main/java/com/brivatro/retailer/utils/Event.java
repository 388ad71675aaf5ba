package com.brivatro.retailer.utils;

/**
 * A value handed to an observer once: LiveData replays its last value to each new observer, and
 * getContentIfNotHandled gives it out only the first time.
 */
public class Event<T> {
    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
