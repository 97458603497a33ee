/*
 * Confirms a logout in a dialog-styled activity. Close and cancel only finish the activity.
 * Confirm clears the engine's device list, deletes the saved devices and cleans up UdtTools; then,
 * on API level 8 or newer, it returns result code 2 and finishes, and on older levels it restarts
 * the package instead. onPause and onResume report to a statistics service.
 */
package com.garvazo.ipcam.gui;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.garvazo.ipcam.engine.CameraEngine;

public class LogoutDialog extends Activity implements View.OnClickListener {
    private ImageButton login_close_button;
    private Button sure_btn_exit;
    private Button cancle_btn_exit;

    @SuppressWarnings("deprecation")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_close_button:
                finish();
                break;
            case R.id.sure_btn_exit:
                CameraEngine.getInstance().clearDevices();
                CameraEngine.getInstance().deleteSavedDevices();
                UdtTools.cleanUp();
				// The two branches cover every API level, so exactly one of them runs.
				if (Build.VERSION.SDK_INT >= 8) {
					setResult(2);
					finish();
				}else if (Build.VERSION.SDK_INT < 8) {
					ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					am.restartPackage(getPackageName()); 
				}
				// return ends onClick just as break would, since nothing follows the switch.
				return;
            case R.id.cancle_btn_exit:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_dialog);
        login_close_button = (ImageButton) this.findViewById(R.id.login_close_button);
        login_close_button.setOnClickListener(this);
        sure_btn_exit = (Button) this.findViewById(R.id.sure_btn_exit);
        sure_btn_exit.setOnClickListener(this);
        cancle_btn_exit = (Button) this.findViewById(R.id.cancle_btn_exit);
        cancle_btn_exit.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.baidu.mobstat.StatService.onPause(LogoutDialog.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onResume(LogoutDialog.this);
    }

}
