/*
 * JNI binding to the "stun" library, loaded when the class initialises. Instance methods act
 * through native state that nativeInit sets up in the constructor and nativeDestroy releases in
 * the finalizer. The static methods for LAN search and monitor setup take no instance.
 * Configuration, Wi-Fi scan results and record file lists come back as Strings.
 */
package com.garvazo.jni;

import java.nio.ByteBuffer;

public class Connection {
    static {
        System.loadLibrary("stun");
    }

    private native void nativeInit();

    private native void nativeDestroy();

    /**
     * Java code in this class never reads or writes it.
     */
    private int cdata;

    public Connection() {
        nativeInit();
    }

    native public int connect(String uid, String client);

    native public int connectSpecify(String uid, String client, String address);

    native public void disconnect();

    native public int verifyPassword();

    native public int checkPassword();

    native public int createPassword(String param);

    native public void cancelConnect();

    native public int encodeType();

    native public int startMonitoring();

    native public void stopStream();

    native public void seekPosition(int pos);

    /**
     * Each receive call takes a caller-supplied ByteBuffer; the Len and N variants add a length or
     * maximum argument.
     */
    native public int recvVideoData(ByteBuffer buf);

    native public int recvVideoDataLen(ByteBuffer buf, int buflen);

    native public int recvVideoDataN(ByteBuffer buf, int max);

    native public int recvAudioData(ByteBuffer buf);

    native public int recvAudioDataN(ByteBuffer buf, int max);

    native public int playbackRecordFile(int year, int fileID);

    native public int playbackPause();

    native public int playbackResume();

    native public int yuntaiStop();

    native public int yuntaiLeft();

    native public int yuntaiRight();

    native public int yuntaiUp();

    native public int yuntaiDown();

    native public int setResolutionQVGA();

    native public int setResolutionVGA();

    native public int setResolution720P();

    native public int setResolution1080P();

    native public String getConfig();

    native public int setConfig(String param);

    /**
     * Static natives carry no instance, so they cannot reach the state that a Connection's
     * nativeInit set up.
     */
    public static native void startSearchLan();

    public static native String fetchSearchID();

    public static native void stopSearchLan();

    public static native void monitorInit();

    public static native void monitorQuit();

    native public String scanWifi();

    native public String getRecordFiles();

    /**
     * Runs only when the garbage collector finalises the object, so the timing of the native
     * teardown is not predictable.
     */
    @Override
    protected void finalize() throws Throwable {
        nativeDestroy();
        super.finalize();
    }
}
