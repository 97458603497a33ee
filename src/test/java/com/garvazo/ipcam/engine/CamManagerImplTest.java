package com.garvazo.ipcam.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garvazo.ipcam.device.Device;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamManagerImplTest {
    // A list file of an older version (11 fields a line) can only come from an update, never from a screen.
    @Test
    public void loadsAndRewritesTheListOfAnOlderVersion() throws Exception {
        File file = new File(MyApplication.getInstance().getFilesDir(), "device_list.conf");
        Files.write(file.toPath(), "Door&10000001&x&true&192.168.1.9&192.168.1.1&0&0&0&secret&null\n".getBytes());

        CamManager store = new CamManagerImpl();
        store.loadDevices();
        Device door = store.getDeviceAt(0);
        assertEquals("Door", door.deviceName);
        assertEquals("secret", door.password);
        assertNull(door.getPasswordHash());
        assertFalse(door.reversed);
        assertEquals("old", door.getMonitorInfo());

        store.saveDevices();
        CamManager reloaded = new CamManagerImpl();
        reloaded.loadDevices();
        assertEquals(1, reloaded.getDevices().size());
        assertEquals("old", reloaded.getDeviceAt(0).getMonitorInfo());
        assertEquals("secret", reloaded.getDeviceAt(0).password);
        assertEquals("192.168.1.9", reloaded.getDeviceAt(0).deviceEthIp);
    }
}
