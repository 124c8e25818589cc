package com.allerex.hahapicture.util;

/**
 * Tasks are tracked by uniqueId. checkTask also takes the request type.
 */
public interface TaskCallback {
    public Boolean checkTask(int uniqueId, int requestType);
    public void startTask(int uniqueId);
    public void cancelTask(int uniqueId);
}
