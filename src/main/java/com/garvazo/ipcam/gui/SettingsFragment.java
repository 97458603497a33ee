package com.garvazo.ipcam.gui;

import android.support.v4.app.Fragment;

/** The device list's settings tab. */
public class SettingsFragment extends Fragment {
}
