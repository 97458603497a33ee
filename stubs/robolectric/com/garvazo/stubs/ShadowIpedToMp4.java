// Stand-in for the maker's native converter behind com.garvazo.jni.IpedToMp4 (libiped2mp4), which
// turns a downloaded cloud recording (units in the stream's unit format, Units) into an MP4 file:
// it writes the file out with the recording's bytes as they are, without the MP4 container.
package com.garvazo.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@Implements(className = "com.garvazo.jni.IpedToMp4", isInAndroidSdk = false)
public class ShadowIpedToMp4 {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int convert(String fileName, String tmpName) throws IOException {
        Files.copy(new File(fileName).toPath(), new File(tmpName).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return 0;
    }
}
