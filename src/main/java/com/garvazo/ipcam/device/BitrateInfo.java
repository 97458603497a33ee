package com.garvazo.ipcam.device;

import java.io.Serializable;

// The picture values the camera sends back with its set_transport_type reply.
public final class BitrateInfo implements Serializable {
    private final byte brightness;
    private final byte contrast;
    private final byte volume;
    private byte quality;

    public BitrateInfo(byte brightness, byte contrast, byte volume) {
        this.brightness = brightness;
        this.contrast = contrast;
        this.volume = volume;
    }

    public void setQuality(byte quality) {
        this.quality = quality;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getContrast() {
        return contrast;
    }

    public int getVolume() {
        return volume;
    }

    public int getQuality() {
        return quality;
    }
}
