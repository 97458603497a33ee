package com.garvazo.ipcam.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The device list's settings tab: alarm mode, phone number, about, log out. */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        DeviceManager manager = (DeviceManager) getActivity();
        view.findViewById(R.id.settings_alarm_mode).setOnClickListener(new AlarmModeClickListener(manager));
        view.findViewById(R.id.settings_bind_phone).setOnClickListener(new BindPhoneClickListener(manager));
        view.findViewById(R.id.settings_about).setOnClickListener(this);
        view.findViewById(R.id.settings_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settings_about)
            startActivity(new Intent(getActivity(), AboutIpedActivity.class));
        else // LogoutDialog answers 2 to DeviceManager, which goes back to the login screen
            getActivity().startActivityForResult(new Intent(getActivity(), LogoutDialog.class), 2);
    }
}
