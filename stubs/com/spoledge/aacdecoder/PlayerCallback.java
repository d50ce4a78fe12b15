/*
 * Stand-in for the aacdecoder library (not served by any registry here). It really reads the
 * stream and its ICY metadata; decoding the AAC/MP3 frames and the sound output are the device's
 * part and are not rebuilt here.
 */
package com.spoledge.aacdecoder;

import android.media.AudioTrack;

public interface PlayerCallback {
    void playerStarted();

    void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    void playerStopped(int perf);

    void playerException(Throwable t);

    void playerMetadata(String key, String value);

    void playerAudioTrackCreated(AudioTrack audioTrack);
}
