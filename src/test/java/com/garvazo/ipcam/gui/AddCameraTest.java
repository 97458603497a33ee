package com.garvazo.ipcam.gui;

import static com.garvazo.ipcam.gui.AppFixture.openDeviceList;
import static com.garvazo.ipcam.gui.AppFixture.prepare;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvazo.ipcam.device.Device;
import com.garvazo.stubs.World;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

// World: 10000001 and 10000002 are online; 60000003 is a new camera waiting for its Wi-Fi (online=0).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h2000dp")
public class AddCameraTest {
    private Application app;
    private DeviceManager manager;

    @Before
    public void setUp() {
        app = prepare();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // the phone is on the Wi-Fi "HomeNet"
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration configured = new WifiConfiguration();
        configured.SSID = "\"HomeNet\"";
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setNetworkId(wifi.addNetwork(configured));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        manager = openDeviceList();
    }

    private static void waitUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + seconds * 1000L; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    private Device listed(String id) {
        ListView list = (ListView) manager.findViewById(R.id.fg_list_view);
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++)
            if (((Device) list.getItemAtPosition(i)).deviceId.equals(id)) return (Device) list.getItemAtPosition(i);
        return null;
    }

    private static String config(String id) throws Exception {
        return new String(Files.readAllBytes(new File(World.dir(), "cameras/" + id + "/config").toPath()));
    }

    // The scanner sees a QR code holding the text (the camera's preview frame, NV21).
    private static ScanCodeActivity scan(String text) throws Exception {
        ScanCodeActivity scanner = Robolectric.buildActivity(ScanCodeActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < frame.length; i++)
            frame[i] = i < size.width * size.height && code.get(i % size.width, i / size.width) ? 0 : (byte) (i < size.width * size.height ? 255 : 128);
        scanner.scannerView.onPreviewFrame(frame, camera);
        return scanner;
    }

    @Test
    public void aTypedIdIsAddedWithItsName() throws Exception {
        manager.findViewById(R.id.fg_list_iv).performClick();
        AddDeviceActivity add = open(AddDeviceActivity.class, next(manager));
        add.findViewById(R.id.add_device_manualcrv).performClick();
        ManualAddDeviceActivity manual = open(ManualAddDeviceActivity.class, next(add));
        ((EditText) manual.findViewById(R.id.manual_add_id_et)).setText("10000002");
        ((EditText) manual.findViewById(R.id.manual_add_name_et)).setText("Porch");
        manual.findViewById(R.id.manual_add_sure_add_new_device).performClick();

        add.onActivityResult(21713, Activity.RESULT_OK, shadowOf(manual).getResultIntent());
        manager.onActivityResult(21713, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitUntil(5, () -> listed("10000002") != null);
        assertEquals("Porch", listed("10000002").deviceName);
    }

    @Test
    public void theQrScreensCodeHoldsTheWifiNameAndPassword() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QRcodeActivity qr = Robolectric.buildActivity(QRcodeActivity.class).setup().get();
        // the Wi-Fi's name needs the location permission: it is asked for
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(qr).getLastRequestedPermission().requestedPermissions[0]);
        qr.pswEdit.setText("secret99");
        qr.findViewById(R.id.qr_makeCode_btn).performClick();

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("HomeNet/secret99", text);
    }

    @Test
    public void aScannedIdGoesToTheWizardOrToSmartConnect() throws Exception {
        Intent wizard = next(scan("60000003"));
        assertEquals(NewStep1Activity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("60000003", wizard.getStringExtra("DeviceID"));

        Intent smart = next(scan("10000001"));
        assertEquals(SmartConnectActivity.class.getName(), smart.getComponent().getClassName());
        assertEquals("10000001", smart.getStringExtra("id"));
    }

    @Test
    public void aScannedIdThatIsNoCameraIdIsRefused() throws Exception {
        for (String text : new String[] {"ABC12345", "-1234567"}) {
            assertNull(next(scan(text)));
            assertEquals("条形码扫描结果或输入的设备编号不符合规定", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theWizardPutsTheNewCameraOnTheWifiAndInTheList() throws Exception {
        Intent step7 = new Intent(app, NewStep7Activity.class)
                .putExtra("DeviceID", "60000003").putExtra("WifiName", "HomeNet").putExtra("Password", "secret99");
        NewStep7Activity qr = open(NewStep7Activity.class, step7);
        qr.findViewById(R.id.new_step7_next_btn).performClick();
        NewStep8Activity search = open(NewStep8Activity.class, next(qr));
        waitUntil(10, () -> shadowOf(search).peekNextStartedActivity() != null);
        NewStep10Activity done = open(NewStep10Activity.class, next(search));
        assertTrue(config("60000003").contains("w_ssid=HomeNet\nw_key=secret99"));

        done.findViewById(R.id.new_step10_watch_btn).performClick();
        waitUntil(5, () -> listed("60000003") != null);
        assertEquals(DeviceManager.class.getName(), next(done).getComponent().getClassName());
    }

    @Test
    public void aCameraAlreadyOnlineEndsTheWizard() throws Exception {
        Files.write(new File(World.dir(), "cameras/60000003/config").toPath(), config("60000003").replace("online=0", "online=1").getBytes());
        NewStep1Activity step1 = open(NewStep1Activity.class, next(scan("60000003")));
        step1.findViewById(R.id.new_step1_next_btn).performClick();
        NewStep2Activity step2 = open(NewStep2Activity.class, next(step1));
        // a password the camera can't take is refused and the wizard stays
        step2.passwordEdit.setText("密码99");
        step2.findViewById(R.id.new_step2_confirm_btn).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(5, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(step2));
        press(AlertDialog.BUTTON_POSITIVE);
        step2.passwordEdit.setText("secret99");
        step2.findViewById(R.id.new_step2_confirm_btn).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(5, () -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals(AlreadyExistActivity.class.getName(), next(step2).getComponent().getClassName());
    }

    // Smart connect for the camera, on HomeNet with secret99 (the signal is weak: go on).
    private void smartConnect(String id) {
        SmartConnectActivity smart = Robolectric.buildActivity(SmartConnectActivity.class,
                new Intent(app, SmartConnectActivity.class).putExtra("id", id)).setup().get();
        press(AlertDialog.BUTTON_POSITIVE);
        smart.wifiPassInput.setText("secret99");
        smart.findViewById(R.id.btn_wifi_set).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
    }

    @Test
    public void smartConnectForACameraOnlineSaysItIsAlreadyOnline() throws Exception {
        smartConnect("10000001");
        waitUntil(5, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString().equals("继续配置"));
    }

    // The smart-connect task waits its own 60 s before it looks for the camera.
    @Test
    public void smartConnectFindsTheCameraOnceItHasTheWifi() throws Exception {
        smartConnect("60000003");
        waitUntil(90, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("观看监控"));
        assertTrue(config("60000003").contains("w_ssid=HomeNet\nw_key=secret99"));
    }
}
