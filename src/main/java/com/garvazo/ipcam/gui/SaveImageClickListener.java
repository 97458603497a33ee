/*
 * Copies the fragment's cached image into an "iped-image" folder on external storage, named by the
 * manager's getImageName. It then adds the copy to the MediaStore, asks the media scanner to index
 * the file and shows a success toast.
 */
package com.garvazo.ipcam.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.garvazo.ipcam.cloudImage.FileUtils;
import com.garvazo.ipcam.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;

final class SaveImageClickListener implements View.OnClickListener {
    final MinuteSectionFragment fragment;
    final String path;

    SaveImageClickListener(MinuteSectionFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void onClick(View view) {
        File iPedImageDir = new File(Environment.getExternalStorageDirectory(), "iped-image");
        // The result is ignored, and an existing folder is fine.
        iPedImageDir.mkdirs();
        File savedImageFile = new File(iPedImageDir, com.garvazo.ipcam.cloudImage.CloudImageManager.getInstance().getImageName(this.fragment.image));
        boolean copied = FileUtils.copyFile(new File(this.path), savedImageFile);
        // Nothing is reported when the copy fails; all later steps run only on success.
        if (copied) {
            Context context = this.fragment.getActivity();
            String filePath = savedImageFile.getAbsolutePath();
            File file = new File(filePath);
            String filename = file.getName();
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), filename, null);
            } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
            }
            // The scanner intent takes a file URI, built here from the absolute path of the copy.
            Uri contentUri = Uri.parse("file://" + filePath);
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri);
            context.sendBroadcast(intent);
            ToastUtils.show(this.fragment.getActivity(), "成功保存到图库");
        }
    }
}
