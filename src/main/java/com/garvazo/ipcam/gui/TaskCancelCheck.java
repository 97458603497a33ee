/*
 * Adapts the storage check task to the device cancel-check interface by forwarding isCancelled to
 * that task.
 */
package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.device.CancelCheck;

final class TaskCancelCheck implements CancelCheck {
    final StorageCheckTask task;

    TaskCancelCheck(StorageCheckTask storageCheckTask) {
        this.task = storageCheckTask;
    }

    @Override
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }
}
