package com.garvazo.ipcam.adapter;

/** Told about the items of a grid that a GridSpacingDecoration spaces. */
public interface GridItemListener {
}
