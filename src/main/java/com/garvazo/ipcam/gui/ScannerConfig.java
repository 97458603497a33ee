package com.garvazo.ipcam.gui;

import android.util.AttributeSet;

// The scanner view's attributes, handed on to its camera preview
public interface ScannerConfig extends AttributeSet {
}
