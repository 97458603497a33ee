/*
 * Keeps one lazily created shared object whose state reads -1 until markDone sets it to 2; nothing
 * here resets it.
 */
package com.garvazo.ipcam.utils;

public final class AppSession {
    private static AppSession instance;
    private int state = -1;

    public static AppSession getInstance() {
        if(instance == null)
            instance =new AppSession();
        return instance;
    }

    public final int getState() {
        return this.state;
    }

    public final void markDone() {
        this.state = 2;
    }
}
