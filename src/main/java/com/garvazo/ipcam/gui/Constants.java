/*
 * Declares an empty final class with no members.
 */
package com.garvazo.ipcam.gui;

public final class Constants {
}
