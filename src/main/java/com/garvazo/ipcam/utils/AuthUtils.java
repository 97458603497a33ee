package com.garvazo.ipcam.utils;

import com.garvazo.ipcam.gui.UdtTools;

// The camera's password and config exchange over UdtTools, with the commands and
// replies that device/Device.java writes and parses.
public final class AuthUtils {

    private static String request(String id, String cmd) {
        if (sendCommand(id, cmd) <= 0) {
            return null;
        }
        byte[] buf = new byte[1024 * 4];
        int len = UdtTools.recvCmdMsg(id, buf, buf.length);
        return len > 0 ? new String(buf, 0, len) : null;
    }

    /** pswd_state: 1 password set, 0 not set, -1 no answer. */
    public static int checkState(String id) {
        String reply = request(id, "pswd_state:");
        if ("PSWD_SET".equals(reply)) {
            return 1;
        }
        return "PSWD_NOT_SET".equals(reply) ? 0 : -1;
    }

    public static int checkDeviceStatus(String id) {
        return checkState(id);
    }

    public static int queryPasswordState(String id) {
        return checkState(id);
    }

    public static int checkPassword(String id) {
        return checkState(id);
    }

    /** check_pswd: 1 right, -1 wrong, -2 no answer. */
    public static int verifyPassword(String id, String password) {
        String reply = request(id, "check_pswd:PSWD=" + password);
        if (reply == null) {
            return -2;
        }
        return reply.startsWith("PSWD_OK") ? 1 : -1;
    }

    public static int checkPassword(String id, String password) {
        return verifyPassword(id, password);
    }

    public static int login(String id, String password) {
        return verifyPassword(id, password);
    }

    public static int auth(String id, String key) {
        return verifyPassword(id, key);
    }

    /** set_pswd on a camera that has none yet: 1 set, 0 refused, -1 no answer. */
    public static int createPassword(String id, String password) {
        String reply = request(id, "set_pswd:PSWD=:PSWD=" + password);
        if (reply == null) {
            return -1;
        }
        return "PSWD_OK".equals(reply) ? 1 : 0;
    }

    public static int setPassword(String id, String password) {
        return createPassword(id, password);
    }

    /** The GetConfig reply (4-digit length, then key=value lines), null if none. */
    public static String readConfig(String id, String password) {
        String reply = request(id, "GetConfig:1:PSWD=" + password);
        return reply != null && reply.length() > 4 ? reply : null;
    }

    public static String getConfig(String id, String password) {
        return readConfig(id, password);
    }

    /** SetConfig as Device.sendConfig sends it; params are key=value lines. */
    public static int setConfig(String id, String params) {
        if (sendCommand(id, "SetConfig:1 ") <= 0) {
            return -1;
        }
        return sendCommand(id, String.format("%4d%s", params.length(), params));
    }

    public static int sendSetting(String id, String cmd, String value) {
        return sendCommand(id, cmd + value);
    }

    public static int sendCommand(String id, String cmd) {
        return UdtTools.sendCmdMsg(id, cmd, cmd.length());
    }

    /** The TF-card record list comes as plain text lines. */
    public static byte[] decode(byte[] data) {
        return data;
    }
}
