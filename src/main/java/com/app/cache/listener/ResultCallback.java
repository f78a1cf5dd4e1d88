/*
 * Receives a load outcome: 1 when a save was applied, 0 otherwise.
 */
package com.app.cache.listener;

public interface ResultCallback {
    public void onResult(int result);
}
