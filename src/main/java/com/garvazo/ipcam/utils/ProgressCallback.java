package com.garvazo.ipcam.utils;

public interface ProgressCallback {
    void onDelete(final int position);
}
