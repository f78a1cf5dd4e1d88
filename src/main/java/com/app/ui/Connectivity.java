package com.app.ui;

import com.app.ui.storage.FileStorage;

/** The device's network state: 1 while a network is connected or connecting, else 0. */
public final class Connectivity {
    private Connectivity() {
    }

    public static int getState() {
        return StringUtils.isNetworkAvailable(FileStorage.getContext()) ? 1 : 0;
    }
}
