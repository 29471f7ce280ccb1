package com.example.yimin.yiminlodge.util;

/** A screen that shows a list answer from the server, or its error. */
public interface ResultView {
    void handleStoryResponse(String response);

    void handleError(String message);
}
