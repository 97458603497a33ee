/*
 * Turns the Wi-Fi name and password into a QR code. An empty password shows a toast and stops.
 * Otherwise the two values are joined with a slash and shown as the QR image, the title asks the
 * user to aim it at the device lens, and screen brightness is set to maximum.
 */
package com.garvazo.ipcam.gui;

import android.view.View;
import android.widget.ImageView;
import com.garvazo.ipcam.utils.ToastUtils;

final class QrGenerateClickListener implements View.OnClickListener {
    final QRcodeActivity activity;

    QrGenerateClickListener(QRcodeActivity qRcodeActivity) {
        this.activity = qRcodeActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.pswEdit.length() <= 0) {
            ToastUtils.showToast(this.activity, "密码不能为空！");
            return;
        }
        // For example, name home and password abc123 give home/abc123. A slash inside either value
        // is passed through unchanged.
        String content = this.activity.wifiNameView.getText().toString() + "/" + this.activity.pswEdit.getText().toString();
        this.activity.showQrCode(content);
        this.activity.qrImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity.titleView.setText("请将二维码对准设备镜头");
        QRcodeActivity.setMaxScreenBrightness(this.activity);
    }
}
