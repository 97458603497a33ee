/*
 * Abstract base that adds nothing to Runnable; subclasses must still supply run.
 */
package com.garvazo.ipcam.utils;

public abstract class RunnableTask implements Runnable {
}
