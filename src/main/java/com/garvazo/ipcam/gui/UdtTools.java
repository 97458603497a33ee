package com.garvazo.ipcam.gui;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class UdtTools {
    static {
        System.loadLibrary("udt");
    }

    public static native int connectServer(String user, String password);

    public static native void cleanUp();

    public static native String hashPassword(String password);

    public static native void startSearch();

    public static native void stopSearch();

    public static native String fetchCamId();

    public static native int discoverCamera(String id, int timeout, int count);

    public static native String monitorSocket(String id);

    public static native void freeSocket(String id);

    public static native void setRecvMsgTimeout(String id, int seconds, int micros);

    public static native int sendCmdMsg(String id, String cmd, int len);

    public static native int recvCmdMsg(String id, byte[] buf, int len);

    public static native int recvToDirectBuffer(String id, ByteBuffer buf, int len, int flag);

    public static native int recvnToDirectbuffer(String id, ByteBuffer buf, int len, int flag);

    public static native int recvAudioData(String id, byte[] buf, int len);

    public static native int sendAudioData(String id, byte[] buf, int len);

    public static native int initAmrDecoder();

    public static native int amrDecoder(byte[] amr, int amrLen, byte[] pcm, int offset, int channels);

    public static native void exitAmrDecoder();

    public static native int glInitDecoder(int decoderId);

    public static native void glExitDecoder();

    public static native int ffmpegMpeg4Decoder(byte[] frame, int len, Bitmap bitmap);

    public static native void ffmpegMpeg4DecoderExit();

    public static native void alarmInit(String alarmList);

    public static native void alarmReady();

    public static native void alarmLoopExit();

    public static native void monitorInit();

    public static native void monitorAlarmReady();

    public static native int monitorHeartbeat();

    public static native void monitorSetIdList(String idList);

    public static native void monitorLoopExit();

    public static native void monitorQuit();

    public static native void getAlarmStatus(String id);

    public static native void getMonitorConfig();

    public static native void setPhoneNumber(String phoneNumber);

    public static native void bindAlarmListJson(String json);

    public static native void cloudPubIdps(String json);

    public static native int publishMessage(String topic, String message);

    public static native int cloudConnect(String address);

    public static native void cloudDisconnect(int handle);

    public static native String cloudReceiverList(int handle, String path, String begDate, String endDate);

    public static native int cloudReceiverRead(int handle, String path, ByteBuffer buf, int offset, int flag, int len);

    public static native int cloudReceiverDelete(int handle, String path, String begDate, String endDate);
}
