/*
 * Starts the alarm sound as soon as it has loaded and schedules the alarm's dismiss task one
 * minute (60000 ms) later.
 */
package com.garvazo.ipcam.gui;

import android.media.SoundPool;

final class AlarmSoundLoadListener implements android.media.SoundPool.OnLoadCompleteListener
{
    final Alarm owner;

    AlarmSoundLoadListener(Alarm alarm)
    {
        owner = alarm;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        // Loop count -1 repeats the sound indefinitely; the returned stream id is stored on the
        // alarm for the rest of its code.
        owner.streamId = soundPool.play(soundId, 1.0F, 1.0F, 0, -1, 1.0F);
        owner.handler.postDelayed(owner.dismissTask, 60000L);
    }
}
