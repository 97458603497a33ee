/*
 * Decodes AMR audio frames handed over by Mpeg4PlaybackTask and plays them. It waits on the
 * owner's pcmBuffer monitor until pcmReady is set, decodes through the native AMR decoder into
 * pcmOut, then writes the result to the AudioTrack. The constructor sets up the decoder and starts
 * the track, so it must run before run(). Both are released once stopRequested ends the loop.
 */
package com.garvazo.ipcam.engine;

import android.media.AudioTrack;
import android.util.Log;

import com.garvazo.ipcam.gui.UdtTools;
import com.garvazo.ipcam.utils.AudioOutput;

// decodes AMR audio from the playback stream and plays it
final class AudioDecodeRunnable implements Runnable {

	final Mpeg4PlaybackTask owner;
  private int bufferSize;
  private byte[] pcmOut;
  private AudioTrack audioTrack;
  
  public AudioDecodeRunnable(Mpeg4PlaybackTask owner) {
  	this.owner = owner;
  	// bufferCapacity is 256 * 50 = 12800, so pcmOut holds 128000 bytes. That covers the largest
  	// write of 10240 * 10 = 102400 bytes.
  	bufferSize = owner.bufferCapacity * 10;
    pcmOut = new byte[bufferSize];
    audioTrack = null;
    int init_status = UdtTools.initAmrDecoder();
    Log.d(owner.logTag, "amr deocder init " +init_status);
    audioTrack = AudioOutput.getAudioTrack();
    audioTrack.play();
    }
  
  @Override
  public final void run() {
  	
    while (!owner.stopRequested) {
        if (owner.pcmReady) {
            UdtTools.amrDecoder(owner.pcmBuffer, owner.frameSize, pcmOut, 0, 1);
            audioTrack.write(pcmOut, 0, owner.frameSize * 10);
            owner.pcmReady = false;
          } else {	
            synchronized (owner.pcmBuffer){
              try {
                // Checks again under the lock, because the producer sets pcmReady inside the same
                // lock before notifying, so a notify that already happened is not waited past.
                if (!owner.pcmReady)
                  owner.pcmBuffer.wait();
              } catch (InterruptedException e) {
                // Sets the owner's shared flag, which also ends the parse loop and the
                // PlaybackDecoder loop.
                owner.stopRequested = true;
                AudioOutput.releaseAudioTrack();
                UdtTools.exitAmrDecoder();
                e.printStackTrace();
                }
            }
        }
    }
    AudioOutput.releaseAudioTrack();
    UdtTools.exitAmrDecoder();
  }
} // AudioDecodeRunnable
