/*
 * Receives the list position of a row whose delete icon was clicked.
 */
package com.garvazo.ipcam.utils;

public interface DeleteCallback {
    void onDelete(final int position);
}
