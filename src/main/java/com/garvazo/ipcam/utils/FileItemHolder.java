/*
 * Keeps the path TextView of one file list row for reuse.
 */
package com.garvazo.ipcam.utils;

import android.widget.TextView;

final class FileItemHolder {
    TextView pathView;
}
