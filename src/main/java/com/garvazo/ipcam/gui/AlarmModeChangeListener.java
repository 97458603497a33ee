package com.garvazo.ipcam.gui;

final class AlarmModeChangeListener extends SelectModeChangeListener {
    AlarmModeChangeListener(Message_alarm activity) {
        super(activity);
    }
}
