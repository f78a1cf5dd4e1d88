/*
 * Receives a save result: 1 after a local-only save, else the cloud result.
 */
package com.app.cache.listener;

public interface SaveCallback {
    public void onComplete(int result);
}
