/*
 * Builds the password dialogs for a camera and a plain one-button warning alert. Each password
 * dialog is a LoadingDialog whose content view is set before it is shown and before its buttons
 * are looked up. The confirm and cancel buttons then get listeners that hold the caller's Handler.
 * Results reach the caller only as messages on that Handler: 5150 carrying the password on
 * confirm, or an empty 2103 on cancel. The Sized variants also widen the window to 90% of the
 * display.
 */
package com.garvazo.ipcam.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.garvazo.ipcam.device.Device;
import com.garvazo.ipcam.gui.FullWidthDialog;
import com.garvazo.ipcam.gui.LoadingDialog;
import com.garvazo.ipcam.gui.R;

public final class DialogHelper {
    public static void showLoginDialog(Context cxt, final Handler callback) {

        FullWidthDialog dialog = new LoadingDialog(cxt, R.style.my_n_thems_customer_alert_dailog);
        // Must come before the findViewById calls below, which look up button ids inside this
        // layout.
        dialog.setContentView(R.layout.layout_login2_dialog);

        dialog.setTitle("\u8bf7\u8f93\u5165\u6444\u50cf\u5934\u7684\u8bbf\u95ee\u5bc6\u7801");
        dialog.show();
        dialog.findViewById(R.id.web_cam_sure_second_login).setOnClickListener(
                new LoginConfirmListener(dialog, cxt, callback));

        dialog.findViewById(R.id.web_cam_cancl_second_login).setOnClickListener(
                new CancelLoginListener(callback, dialog));

    }

    public static void showLoginDialogSized(Context cxt, WindowManager wm, final Handler callback) {
        FullWidthDialog dialog = new LoadingDialog(cxt, R.style.my_n_thems_customer_alert_dailog);
        dialog.setContentView(R.layout.layout_login2_dialog);
        dialog.setTitle("\u8bf7\u8f93\u5165\u6444\u50cf\u5934\u7684\u8bbf\u95ee\u5bc6\u7801");
        dialog.show();

        // The window attributes are changed after show(); on a display 1080 pixels wide, lp.width
        // becomes (int)(1080 * 0.9) = 972.
        Window dialogWindow = dialog.getWindow();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogWindow.setAttributes(lp);

        // The Sized confirm listener also puts 2021 in arg1 of its message, which is the only
        // difference from the plain login flow.
        dialog.findViewById(R.id.web_cam_sure_second_login).setOnClickListener(
                new LoginConfirmSizedListener(dialog, cxt, callback));

        dialog.findViewById(R.id.web_cam_cancl_second_login).setOnClickListener(
                new CancelLoginSizedListener(callback, dialog));
    }


    public static void showSetPasswordDialogSized(Context context, WindowManager wm, Device device, Handler handler) {

        FullWidthDialog dialog = new LoadingDialog(context, R.style.my_n_thems_customer_alert_dailog);
        // The confirm listeners for this layout read two fields, firstPassword and secondPassword,
        // and compare them.
        dialog.setContentView(R.layout.layout_login_dialog);
        dialog.setTitle("\u8bf7\u8bbe\u7f6e\u6444\u50cf\u5934\u7684\u8bbf\u95ee\u5bc6\u7801");
        dialog.show();
        Window window = dialog.getWindow();

        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        window.setAttributes(lp);


        // Confirm calls AuthUtils.createPassword with the device id, and cancel frees the socket
        // for that id, so both listeners need the Device.
        dialog.findViewById(R.id.web_cam_sure_fisrt_login).setOnClickListener(
                new SetPasswordSizedListener(dialog, context, device, handler));

        dialog.findViewById(R.id.web_cam_cancl_first_login).setOnClickListener(
                new CancelSetPasswordSizedListener(handler, device, dialog));
    }

    public static void showSetPasswordDialog(Context context, Device device, final Handler handler) {

        FullWidthDialog dialog = new LoadingDialog(context, R.style.my_n_thems_customer_alert_dailog);

        dialog.setContentView(R.layout.layout_login_dialog);

        dialog.setTitle("\u8bf7\u8bbe\u7f6e\u6444\u50cf\u5934\u7684\u8bbf\u95ee\u5bc6\u7801");
        dialog.show();
        dialog.findViewById(R.id.web_cam_sure_fisrt_login).setOnClickListener(
                new SetPasswordListener(dialog, context, device, handler));
        dialog.findViewById(R.id.web_cam_cancl_first_login).setOnClickListener(
                new CancelSetPasswordListener(handler, device, dialog));
    }

    /**
     * One-button alert: the OK text sits on the negative button, and setCancelable(false) stops
     * the back key and outside touches from closing it, so the button is the only way out.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       DialogInterface.OnClickListener lsn) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setNegativeButton(android.R.string.ok, lsn);

        alertDialog.setIcon(android.R.drawable.stat_sys_warning);
        alertDialog.setTitle(title);
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.create().show();
    }

}
