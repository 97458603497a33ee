/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.garvazo.ipcam.engine;

public interface Tagged {
}
