/*
 * Runs a barcode scanner for device IDs. onCreate builds a MyZXingScannerView limited to Code 128
 * and QR codes, overlays the back button, tip text and bottom bar on it, and asks for camera
 * permission. Scanned codes reach handleResult, and IDs returned from another screen arrive
 * through onActivityResult under scanRequestCode. Both paths require an eight-digit ID, start a
 * ScanSocketCheckTask and then open the setup screen chosen by the first digit. onResume and
 * onPause start and stop the camera, and onResume also schedules a zoom adjustment done by
 * reflection.
 */
package com.garvazo.ipcam.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.StringUtils;
import com.google.zxing.BarcodeFormat;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class ScanCodeActivity extends AppCompatActivity implements ScanResultHandler {
    private Object lock = new Object();
    private long startTime = System.currentTimeMillis();

    private static int cameraRequestCode = 101;
    /**
     * onActivityResult accepts only results that carry this request code together with RESULT_OK.
     */
    private static int scanRequestCode = 102;

    private ViewGroup contentFrame;
    /**
     * Created only in the default branch of onCreate; it stays null when the session state is -1.
     */
    MyZXingScannerView scannerView;

    private LinearLayout borderLayout;
    TextView flashView;
    private TextView manualView, tipView;
    private RelativeLayout bottomLayout;
    private ImageView backButton;
    String scanResult, monitorResult;
    /**
     * Set to true by onMonitorFinished; nothing in this class sets it back to false.
     */
    boolean resultHandled = false;
    private boolean cameraReady = false;
    Handler handler;
    private boolean scanEnabled = false;

    /**
     * Picks the next screen from the first character of scanResult. "61234567" starts with 6 and
     * goes to NewStep1Activity, with the ID under "DeviceID" in a bundle. "81234567" goes to
     * SmartConnectActivity, with the ID under "id". scanResult must already have passed
     * isValidDeviceId, since a non-digit first character makes parseInt throw. finish() is called,
     * so the scanner is not kept on the back stack.
     */
    private void openDeviceSetup() {
        int prefix = Integer.parseInt(scanResult.substring(0, 1));
        final String id = scanResult;
        Intent manualAddIntent;

        if (prefix == 6) {
            manualAddIntent = new Intent(this, NewStep1Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DeviceID", id);
            manualAddIntent.putExtras(bundle);
            this.finish();
            startActivity(manualAddIntent);

        } else {
            manualAddIntent = new Intent(this, SmartConnectActivity.class);
            manualAddIntent.putExtra("id", scanResult);
            this.finish();
            startActivity(manualAddIntent);

        }

    }

    // ScanSocketCheckTask has asked the camera
    void onMonitorFinished() {
        resultHandled = true;
    }

    /**
     * A view can have only one parent, and adding one that still has a parent throws
     * IllegalStateException. onCreate therefore detaches views from the inflated layout with this
     * before adding them to contentFrame. A view with no parent is left as is.
     */
    private static void removeFromParent(View v) {
        ViewGroup p = (ViewGroup) v.getParent();
        if (p != null)
            p.removeView(v);
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so a 100x100 pixel box is
     * set first. The drawable goes above the text, and any left, right or bottom drawable is
     * cleared.
     */
    private void setTopDrawable(TextView tv, int res) {
        Drawable top = getResources().getDrawable(res);
        top.setBounds(0, 0, 100, 100);
        tv.setCompoundDrawables(null, top, null, null);
    }

    // Returns true when the permission was missing and has been requested
    public static boolean checkPermission(Activity activity, String permission,
                                          int code) {
        // This call only starts the request. The answer arrives later in the activity's
        // onRequestPermissionsResult under the given code. It is used for the camera here and for
        // fine location by QRcodeActivity.
        boolean requested = true;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    code);
            Log.d("ScanCodeActivity", "checkPermission: request permission");
        } else {
            requested = false;
        }
        return requested;
    }

    private boolean isValidDeviceId(String id) {
        // Accepts only strings of exactly eight characters that StringUtils.isDigits accepts:
        // "12345678" passes, while "1234567" or "1234567A" fails. On failure, the preview is
        // resumed with this activity as handler so the next code can be read, and a toast explains
        // the rejection.
        if (id.length() != 8
                || !StringUtils.isDigits(id)) {
            scannerView.resumeCameraPreview(this);
            Toast.makeText(this, "条形码扫描结果或输入的设备编号不符合规定",
                    Toast.LENGTH_SHORT).show();
            return false;

        } else
            return true;
    }

    @Override
    public final void handleResult(com.google.zxing.Result result) {
        // Both barcode formats are checked the same way, so a QR code must also carry exactly
        // eight digits.
        scanResult = result.getText();
        Log.d("ScanCodeActivity", "handleResult: " + scanResult + " format " + result.getBarcodeFormat());
        if (isValidDeviceId(scanResult) == false)
            return;

        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);

        // The check task runs on the thread-pool executor, so it is not queued behind other
        // AsyncTasks. openDeviceSetup follows at once without waiting for it.
        new ScanSocketCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        openDeviceSetup();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results are ignored. data is read without a null
        // check, so a RESULT_OK reply must carry extras with a "DeviceID" entry.
        if (requestCode == scanRequestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            scanResult = bundle.getString("DeviceID");
            if (isValidDeviceId(scanResult) == false)
                return;

            // Unlike handleResult, this path runs the task on the default serial executor.
            new ScanSocketCheckTask(this).execute();
            openDeviceSetup();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);

        // State -1 sends the user to WebCam and finishes before any view is created, which is why
        // onDestroy checks scannerView for null.
        switch (AppSession.getInstance().getState()) {


            case -1:
                startActivity(new Intent(this, WebCam.class));
                finish();
                break;
            default:
                contentFrame = (ViewGroup) findViewById(R.id.content_frame);

                scannerView = new MyZXingScannerView(this);
                contentFrame.addView(scannerView);

                // A tap anywhere in the frame goes to ScanPauseClickListener, which receives this
                // activity.
                contentFrame.setOnClickListener(new ScanPauseClickListener(this));

                scannerView.setAutoFocus(true);

                // The toast only warns; the request below runs either way. checkPermission itself
                // skips the request when the permission is already granted, and the answer comes
                // back under code 100.
                int flagScanpermisson = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);

                if(flagScanpermisson!=android.content.pm.PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(getApplicationContext(), "请打开摄像机权限，以确保扫码成功",Toast.LENGTH_LONG).show();
                }

                checkPermission(this, android.Manifest.permission.CAMERA,
                        100);

                // Only Code 128 and QR codes are passed to the scanner view, so other symbols are
                // not decoded.
                List<BarcodeFormat> formats = new LinkedList<BarcodeFormat>();
                formats.add(BarcodeFormat.CODE_128);
                formats.add(BarcodeFormat.QR_CODE);
                scannerView.setFormats(formats);

                borderLayout = (LinearLayout) findViewById(R.id.scan_lin_border);

                flashView =
                        (TextView) findViewById(R.id.scan_lin_flashtv);
                setTopDrawable(flashView, R.drawable.n_flash48_select);

                manualView = (TextView) findViewById(R.id.scan_lin_manualiv);

                setTopDrawable(manualView, R.drawable.n_manual48_white);

                backButton = (ImageView) findViewById(R.id.scan_back_iv);

                // The back button, tip and bottom bar are moved from the inflated layout into
                // contentFrame, after the scanner view, so they draw over it. Sizes and margins
                // here are raw pixels, not dp.
                RelativeLayout.LayoutParams backBtParams = new RelativeLayout.LayoutParams(
                        backButton.getLayoutParams());
                backBtParams.width = 130;
                backBtParams.height = 130;
                backBtParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                backBtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                backBtParams.setMargins(50, 100, 10, 10);
                removeFromParent(backButton);
                backButton.setLayoutParams(backBtParams);
                contentFrame.addView(backButton);

                tipView =
                        (TextView) findViewById(R.id.scan_tip_tv);
                RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
                        tipView.getLayoutParams());

                tipParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                tipParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // BELOW anchors the tip under the back button by id. The back button must share
                // the tip's parent, which is why it is added to contentFrame first.
                tipParams.addRule(RelativeLayout.BELOW, R.id.scan_back_iv);
                tipParams.setMargins(10, 200, 10, 10);

                removeFromParent(tipView);
                tipView.setLayoutParams(tipParams);

                contentFrame.addView(tipView);

                bottomLayout = (RelativeLayout) findViewById(R.id.scan_rela_bom);
                RelativeLayout.LayoutParams bLayoutParams = new RelativeLayout.LayoutParams(
                        tipView.getLayoutParams());
                bLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                bLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

                // The bottom bar is pinned to the parent's bottom edge with a 200 px bottom
                // margin.
                bLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bLayoutParams.setMargins(20, 20, 20, 200);

                removeFromParent(bottomLayout);

                bottomLayout.setLayoutParams(bLayoutParams);

                contentFrame.addView(bottomLayout);

                backButton.setOnClickListener(new FinishScanClickListener(this));

                flashView.setOnClickListener(new FlashToggleClickListener(this));
                manualView.setOnClickListener(new ManualAddClickListener(this));

                handler = new Handler();
                // setStatusBarColor exists only from API 21, hence the version check. The flags
                // let content draw under the now transparent status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    //去掉信号栏
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    getWindow().setStatusBarColor(
                            Color.TRANSPARENT);

                }
                // With the action bar hidden, the scanner fills the screen and the back ImageView
                // takes the place of the Up button.
                getSupportActionBar().hide();

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scannerView is null when onCreate took the state -1 branch.
        if (scannerView != null)
            scannerView.stopCamera();  // Stop camera
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button

            case android.R.id.home:

                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while the activity is in the background; onResume starts it again.
        scannerView.stopCamera();  // Stop camera on pause
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                Log.d("DeviceManager",
                        "onRequestPermissionsResult: start");
                // An empty grantResults array means the request was cancelled, and it counts as
                // denied. On grant, the handler is registered and the back camera started, because
                // onResume may already have tried before permission existed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d("DeviceManager",
                            "onRequestPermissionsResult: granted");
                    scannerView.setResultHandler(this);
                    scannerView.startBackCamera();
                } else {
                    Log.d("ScanCodeActivity",
                            "onRequestPermissionsResult: denied");
                    Log.d("DeviceManager",
                            "onRequestPermissionsResult: denied");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);  // Register ourselves as the result handler
        scannerView.startBackCamera();         // Start camera

        // The zoom step runs on the main thread 300 ms after the camera is started, giving it time
        // to open.
        final Handler mainHandler = new Handler(this.getMainLooper());

        Runnable checkCamera = new Runnable() {

            @Override
            public void run() {
                try {
                    // Reaches into the scanner view by reflection. The sixth declared field is
                    // read as its TextureView. The first field's type supplies, through its second
                    // declared field and a method named "a", the open Camera. This depends on the
                    // exact field layout of those classes, and any exception ends the runnable
                    // with no zoom applied and no message.
                    Field[] fields = scannerView.getClass().getDeclaredFields();

                    Field f = fields[5]; //TextureView

                    f.setAccessible(true);

                    TextureView tv = (TextureView) f.get(scannerView);
                    // Zoom is applied only while the TextureView reports that it cannot scroll
                    // left.
                    if (!ViewCompat.canScrollHorizontally(tv, -1)) {
                        // Zoom

                        f = fields[0];
                        f.setAccessible(true);
                        f = f.getType().getDeclaredFields()[1];

                        f.setAccessible(true);

                        Camera cam = (Camera) f.get(f.getDeclaringClass())
                                .getClass().getMethod("a")
                                .invoke(f.get(f.getDeclaringClass()));
                        // With no Camera yet, the same runnable is posted again after 200 ms,
                        // repeating until the camera is available.
                        if (cam == null
                                && !ViewCompat.canScrollHorizontally(tv, -1)) {
                            mainHandler.postDelayed(this, 200);

                            return;
                        }
                        Camera.Parameters parameters = cam.getParameters();
                        int max = parameters.getMaxZoom();
                        // Zoom is set to a third of the maximum index with integer division: a max
                        // of 30 gives 10, a max of 4 gives 1, and a max of 0 leaves zoom at 0.
                        parameters.setZoom(max / 3);
                        cam.setParameters(parameters);
                    }

                } catch (Exception e) {

                }
            }
        };
        mainHandler.postDelayed(checkCamera, 300);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
