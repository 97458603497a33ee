/*
 * Copies a remote path into a local file; ImageReader is the implementation CloudImageManager
 * uses.
 */
package com.garvazo.ipcam.cloudImage;

import java.io.File;

public interface ImageDownloader {
    int download(String indexPath, File localIndexFile);
}
