package com.garvazo.ipcam.gui;

// The states of SmartConnectActivity's camera check (WifiVerifyRunnable, WaitForConnectionTask)
final class ConnectState {
    static final int RUNNING = 1;
    static final int FINISHED = 2;
    static final int TIMED_OUT = 3;
    // the check is over: it finished, or the wait for it ran out
    static final int CONNECTED = FINISHED;
    static final int CONFIGURED = TIMED_OUT;
}
