/*
 * Forwards each value-change notification to the owning cloud list activity by passing the
 * reported int straight to its removeItem.
 */
package com.garvazo.ipcam.gui;

import com.garvazo.ipcam.utils.ValueCallback;

final class AdapterCallback implements ValueCallback
{

    final CloudListActivity owner;

    AdapterCallback(CloudListActivity value)
    {
        owner = value;
    }

    @Override
    public void onValueChanged(int value)
    {
        owner.removeItem(value);
    }
}
