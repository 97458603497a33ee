package com.garvazo.ipcam.gui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garvazo.ipcam.utils.AppSession;
import com.garvazo.ipcam.utils.CheckIsHomeService;
import com.garvazo.stubs.World;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// What the tests share: a fresh world past the app's start checks, the device list as it opens after a
// login, the pull that searches the LAN, and waiting while the app's threads work.
public final class AppFixture {
    private AppFixture() {
    }

    /** A fresh world, the start checks done, and the home check service bound as on a phone. */
    public static Application prepare() {
        World.fresh();
        AppSession.getInstance().markDone();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CheckIsHomeService.class),
                Robolectric.buildService(CheckIsHomeService.class).create().get().onBind(null));
        return app;
    }

    /** The device list, with the user guide that it opens on top taken off. */
    public static DeviceManager openDeviceList() {
        DeviceManager manager = Robolectric.buildActivity(DeviceManager.class).setup().get();
        shadowOf(manager).getNextStartedActivity();
        shadowOf(manager).getNextStartedActivityForResult();
        return manager;
    }

    /** Pulls the list down from its top: the device list's LAN search. */
    public static void pull(View list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, list.getHeight(), 0));
    }

    /** Pulls the device list (the LAN search) and waits until it shows the world's two cameras, rows 1 and 2. */
    public static ListView searchLan(DeviceManager manager) throws InterruptedException {
        ListView list = (ListView) manager.findViewById(R.id.fg_list_view);
        pull(list);
        waitUntil(() -> list.getCount() == 3 && list.getChildCount() > 2);
        return list;
    }

    /** Runs the main looper (and its clock) while the background threads work, until done() holds. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        waitUntil(200, done);
    }

    public static void waitUntil(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }
}
