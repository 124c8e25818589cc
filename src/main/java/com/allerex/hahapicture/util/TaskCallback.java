package com.allerex.hahapicture.util;

/**
 * Download progress: onStart gets the total size, onProgress the bytes written so far and the
 * total, onFinish the total again.
 */
public interface TaskCallback {
    public Boolean onProgress(int current, int total);
    public void onFinish(int total);
    public void onStart(int total);
}
