/*
 * Runs the video viewer's UI work for messages posted by connection, playback and device code,
 * choosing each action from msg.what. It mostly reads and writes fields of the viewer, such as the
 * seek bar, playback times, device manager, connector and preferences. Some cases post further
 * messages through viewer.handler, so one message can lead to others, for example a reconnect that
 * retries itself every 20 seconds. Cases that end in return skip the trailing break, with the same
 * result.
 */
package com.garvazo.ipcam.gui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.garvazo.ipcam.device.BitrateInfo;
import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.engine.DeviceConnector;
import com.garvazo.ipcam.utils.StringUtils;
import com.garvazo.ipcam.utils.AuthUtils;
import com.garvazo.ipcam.utils.DecoderType;
import com.garvazo.ipcam.utils.DialogHelper;
import com.garvazo.ipcam.utils.NetworkUtils;
import com.garvazo.ipcam.utils.TimeUtils;
import com.garvazo.ipcam.utils.ToastUtils;
import com.garvazo.ipcam.utils.VideoFormats;

final class ViewerMessageHandler extends Handler {

    final CamVideoViewer viewer;

    ViewerMessageHandler(CamVideoViewer viewer) {
        this.viewer = viewer;
    }

    public final void handleMessage(Message msg) {
        Bundle bundle;
        switch (msg.what) {
            // Sets up the playback seek bar in whole seconds from startTime and duration, which
            // must already be set on the viewer.
            case 2011:
                viewer.currentTimeText = (TextView) viewer.playbackPanel.findViewById(R.id.currenttime);
                viewer.totalTimeText = (TextView) viewer.playbackPanel.findViewById(R.id.totaltime);
                viewer.seekBar.setOnSeekBarChangeListener(viewer.seekBarChangeListener);
                // The time text views are only looked up here, so the reset case below has to
                // null-check them.
                viewer.currentTimeText.setText(TimeUtils.formatDateTime(viewer.startTime));
                Log.d(viewer.tag, "### initSeekBar " + StringUtils.formatDuration(viewer, 0L));
                viewer.totalTimeText.setText(TimeUtils.formatDateTime(viewer.startTime + viewer.duration));
                Log.d(viewer.tag, "### initSeekBar " + StringUtils.formatDuration(viewer, viewer.duration / 1000L) + " " + (viewer.duration / 1000) + " s");
                viewer.seekBar.setEnabled(true);
                viewer.seekBar.setProgress(0);
                // The cast applies to duration before dividing, so 90000 ms gives a max of 90.
                viewer.seekBar.setMax((int) viewer.duration / 1000);
                bundle = msg.getData();
                if (bundle != null) {
                    // Replaces tableData only when the message carries a data bundle; otherwise
                    // the old value stays.
                    viewer.tableData = bundle.getByteArray("TABLE2");
                    break;
                }
                break;
            case 2017:
                viewer.showProgressDialog(R.string.connection);
                break;
            case 2018:
                viewer.dismissProgressDialog();
                break;
            case 2019:
                CamVideoViewer.releaseConnection();
                break;
            case 2020:
                // arg1 carries a string resource id; the activity finishes right after showing it.
                ToastUtils.show(viewer, msg.arg1);
                viewer.finish();
                break;
            case 2025:
                String error = (String) msg.obj;
                Toast.makeText(viewer, error, Toast.LENGTH_SHORT).show();
                break;
            case 2080:
                ToastUtils.show(viewer, msg.arg1);
                break;
            case 2081:
                String debugMessage = (String) msg.obj;
                Log.d(viewer.tag, debugMessage);
                // Logs the message text, then runs a SnapshotScanRunnable with it one second later
                // on this same handler.
                postDelayed(new SnapshotScanRunnable(viewer, debugMessage), 1000L);
                break;
            case 2103:
                // Passes on to the case that finishes the activity.
                viewer.handler.sendEmptyMessage(6900);
                break;
            // Clears the playback state: the start time returns to zero, the seek bar is reset and
            // disabled, and the time labels are blanked where they exist.
            case 3011:
                viewer.startTime = 0L;
                viewer.seekBar.setProgress(0);
                if (viewer.currentTimeText != null) {
                    viewer.currentTimeText.setText("");
                }
                if (viewer.totalTimeText != null) {
                    viewer.totalTimeText.setText("");
                }
                viewer.seekBar.setEnabled(false);
                break;
            // Hides the playback panel and turns the picture buttons back on; the case below does
            // the opposite when playback is shown.
            case 4011:
                viewer.playbackPanel.setVisibility(View.GONE);
                viewer.playbackPanel.invalidate();
                Button takePictureButton = (Button) viewer.findViewById(R.id.video_preview_take_picture);
                takePictureButton.setEnabled(true);
                Button viewPictureButton = (Button) viewer.findViewById(R.id.video_preview_view_picture);
                viewPictureButton.setEnabled(true);
                break;
            case 4500:
                viewer.sendAudioButton.setText(R.string.video_preview_send_audio_close);
                break;
            case 4600:
                ToastUtils.show(viewer, R.string.connection_error);
                viewer.dismissProgressDialog();
                break;
            case 5011:
                viewer.playbackPanel.setVisibility(View.VISIBLE);
                Button takePictureButton2 = (Button) viewer.findViewById(R.id.video_preview_take_picture);
                takePictureButton2.setEnabled(false);
                Button viewPictureButton2 = (Button) viewer.findViewById(R.id.video_preview_view_picture);
                viewPictureButton2.setEnabled(false);
                break;
            case 5150:
                // Queues the progress dialog message; it runs after this case finishes, because
                // both share this handler.
                viewer.handler.sendEmptyMessage(5300);
                String password = (String) msg.obj;
                Device device1 = viewer.deviceManager.getDevice();
                // Saves the new password on the device and writes the device list out before
                // logging in with it.
                device1.password = password;
                viewer.deviceManager.updateDevice(device1);
                viewer.deviceManager.saveDevices();
                // The connector is created lazily on its own started HandlerThread, since its
                // looper is only available once the thread runs.
                if (viewer.connector == null) {
                    HandlerThread connectorThread = new HandlerThread("test");
                    connectorThread.start();
                    viewer.connector = new DeviceConnector(connectorThread.getLooper(), viewer);
                }
                viewer.connector.loginWithPassword(password);
                break;
            case 5300:
                viewer.showProgressDialog(R.string.webcam_check_pwd_dialog_str);
                break;
            case 5400:
                viewer.dismissProgressDialog();
                break;
            // Reconnects only when the network is up. Otherwise it shows the network error toast
            // and posts itself again in 20000 ms, so it keeps retrying every 20 seconds until a
            // network appears.
            case 5500:
                if (NetworkUtils.isNetworkAvailable(viewer)) {
                    viewer.handler.sendEmptyMessage(5300);
                    // Clears the last stored response before starting a fresh connection.
                    viewer.lastResponse = "";
                    if (viewer.connector == null) {
                        HandlerThread connectorThread = new HandlerThread("test");
                        connectorThread.start();
                        viewer.connector = new DeviceConnector(connectorThread.getLooper(), viewer);
                    }
                    viewer.connector.connectDevice(viewer.deviceManager.getDevice(), 17);
                    break;
                }
                Message message = viewer.handler.obtainMessage();
                message.what = 2080;
                message.arg1 = R.string.webcam_network_invalid_message_str;
                viewer.handler.sendMessage(message);
                viewer.handler.sendEmptyMessageDelayed(5500, 20000L);
                break;
            case 5800:
                String timestamp = (String) msg.obj;
                // Only the first 14 characters of the timestamp are parsed, so a shorter string
                // makes substring throw.
                long timeStamp = TimeUtils.parseTimestamp(timestamp.substring(0, 14));
                long offset = timeStamp - viewer.startTime;
                // Ignores positions past the end, within the first second, or while the user is
                // dragging the bar. An offset of 5500 ms sets progress 5 and the label shows the
                // duration for 6.
                if (offset > viewer.duration || offset <= 1000L || viewer.isSeeking) {
                    return;
                }
                viewer.seekBar.setProgress((int) (offset / 1000));
                viewer.currentTimeText.setText(StringUtils.formatDuration(viewer, viewer.seekBar.getProgress() + 1));
                return;
            case 6800:
                PopupActivity popupActivity = new PopupActivity(viewer, R.style.new_thems_tips_popup_dailog);
                popupActivity.show();
                Window window = popupActivity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Sizes the popup to half the screen in each direction, for example 540 wide on a
                // 1080 wide screen; the window attributes are changed after show.
                lp.width = ((viewer.screenWidth * 2) / 4);
                lp.height = ((viewer.screenHeight * 2) / 4);
                popupActivity.getWindow().setAttributes(lp);
                break;
            case 6900:
                System.out.println("--------> recv finished activyt message");
                viewer.finish();
                break;
            case 7000:
                // Does nothing once the viewer is stopped; otherwise titlePrefix is rebuilt before
                // the decoder type is checked.
                if (!viewer.isStopped) {
                    int supportFmt = msg.arg1;
                    viewer.titlePrefix = viewer.deviceManager.getDevice().deviceId + " " + viewer.deviceManager.getDevice().deviceName + " ";
                    // arg1 is compared with DecoderType.openGl minus one to choose the render
                    // panel path.
                    if (supportFmt == DecoderType.openGl - 1) {
                        viewer.renderPanel.setVisibility(View.VISIBLE);
                        // reqGlEsVersion stores the major version in its upper 16 bits, so values
                        // below 0x20000 mean OpenGL ES 2.0 is not supported and the video view is
                        // hidden.
                        if (((ActivityManager) viewer.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion < 0x20000) {
                            viewer.videoView.setVisibility(View.GONE);
                        }
                        // The hint view is shown unless arg2 is 1 or there is no hint view.
                        if (msg.arg2 == 1 || viewer.hintView == null) {
                            return;
                        }
                        viewer.hintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (viewer.hintView != null) {
                        viewer.hintView.setVisibility(View.GONE);
                    }
                    // On the other decoder path the render panel is hidden and any pending hide
                    // runnable is cancelled.
                    viewer.renderPanel.setVisibility(View.INVISIBLE);
                    viewer.handler.removeCallbacks(viewer.hideRunnable);
                    return;
                }
                return;
            case 7002:
                int value = msg.arg1;
                Log.d(viewer.tag, "update resolution " + value);
                viewer.updateResolution(value);
                break;
            case 7003:
                String resolutionText = (String) msg.obj;
                Log.d(viewer.tag, "update resolution " + msg.obj);
                viewer.resolutionOption.setText(resolutionText);
                break;
            case 7100:
                // Keeps the raw device time string and shows a short date made from it next to the
                // device name and id.
                viewer.deviceTime = (String) msg.obj;
                viewer.deviceNameText.setText(viewer.deviceManager.getDevice().deviceName);
                viewer.deviceIdText.setText(viewer.deviceManager.getDevice().deviceId);
                viewer.deviceTimeText.setText(TimeUtils.formatShortDate(viewer.deviceTime));
                break;
            case 7180:
            case 7190:
            case 7200:
                viewer.refreshState();
                break;
            case 7500:
                viewer.infoText.setText((String) msg.obj);
                break;
            case 16000:
            case 16011:
                // The received password is set on the device before it is checked, and the device
                // is updated and broadcast only when checkPassword returns 1.
                Device device = viewer.deviceManager.getDevice();
                device.password = (String) msg.obj;
                if (AuthUtils.checkPassword(device.deviceId, device.password) == 1) {
                    viewer.deviceManager.updateDevice(device);
                    Intent intent = new Intent();
                    Bundle bundle2 = new Bundle();
                    // The play broadcast carries an empty PLVIDEOINDEX and the whole device as a
                    // serializable extra.
                    bundle2.putString("PLVIDEOINDEX", "");
                    bundle2.putSerializable("IPPLAY", device);
                    intent.putExtras(bundle2);
                    intent.setAction("iped.intent.action.IP_PLAY");
                    viewer.sendBroadcast(intent);
                    return;
                } else {
                    // On a failed check the user sees an error and the viewer closes.
                    ToastUtils.show(viewer, R.string.device_manager_pwd_set_err);
                    viewer.finish();
                    return;
                }
            case 18001:
                DialogHelper.showLoginDialog(viewer, viewer.handler);
                break;
            case 18002:
                DialogHelper.showSetPasswordDialog(viewer, viewer.deviceManager.getDevice(), viewer.handler);
                break;
            case 19500:
                Bundle bitrateData = msg.getData();
                if (bitrateData != null) {
                    // Picture settings from the device go onto the sliders, with zero or negative
                    // values shown as 0; with no data bundle nothing changes.
                    viewer.bitrateInfo = (BitrateInfo) bitrateData.get("UPDATEBCV");
                    int volume = 0;
                    viewer.brightnessBar.setProgress(viewer.bitrateInfo.getBrightness() > 0 ? viewer.bitrateInfo.getBrightness() : 0);
                    viewer.contrastBar.setProgress(viewer.bitrateInfo.getContrast() > 0 ? viewer.bitrateInfo.getContrast() : 0);
                    viewer.saturationBar.setProgress(viewer.bitrateInfo.getQuality() > 0 ? viewer.bitrateInfo.getQuality() : 0);
                    if (viewer.bitrateInfo.getVolume() > 0) {
                        volume = viewer.bitrateInfo.getVolume();
                    }
                    viewer.volumeBar.setProgress(volume);
                    return;
                }
                return;
            case 20210710:
                viewer.deviceManager.getDevice().snapshot = (Bitmap) msg.obj;
                break;
            case 20210711:
                viewer.deviceManager.getDevice().snapshot = (Bitmap) msg.obj;
                Bundle fileData = msg.getData();
                // The path is Dir followed directly by FileName, so Dir must end with a separator.
                BitmapFactory.decodeFile(fileData.getString("Dir") + fileData.getString("FileName"));
                return;

            case 1302281010:
                String dataMessage = (String) msg.obj;
                viewer.handleDataMessage(dataMessage);
                return;
            case 1303131036://初始化默认视频质量
                // Only acts when no quality has been saved yet, since -1 is the default returned
                // for a missing key.
                int quality = viewer.preferences.getInt("QUALITY",-1);
                if (quality == -1) {
                    String format = VideoFormats.formats[1];

                    String cmd = "set_video_fmt:" + format;
                    // Sends the middle format straight to the device, passing the command's
                    // character count as its length; a positive result makes the video view check
                    // whether to reset.
                    int sendResult = UdtTools.sendCmdMsg(viewer.deviceManager.getDevice().deviceId, cmd, cmd.length());
                    if (sendResult > 0) {
                        viewer.videoView.checkReset();
                    }
                }
                break;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
