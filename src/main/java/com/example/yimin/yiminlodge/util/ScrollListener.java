package com.example.yimin.yiminlodge.util;

/** Told the vertical scroll position of a scrolling page each time it changes. */
public interface ScrollListener {
    void toggleTitleBar(int scrollY);
}
