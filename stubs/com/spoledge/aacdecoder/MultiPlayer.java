/*
 * Stand-in for the aacdecoder library (not served by any registry here). It really reads the
 * stream and its ICY metadata; decoding the AAC/MP3 frames and the sound output are the device's
 * part and are not rebuilt here.
 */
package com.spoledge.aacdecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a stream on a thread of its own; every callback comes from that thread. As in the library,
 * stop() only marks the player stopped: a stream whose playback begins (its connection open and
 * its headers read) clears the mark, and a stream that is playing ends when it sees the mark.
 */
public class MultiPlayer {
    private static final Pattern STREAM_TITLE = Pattern.compile("StreamTitle='(.*?)';");
    private static final String[] HEADERS = {"icy-name", "icy-genre", "icy-url"};

    private final PlayerCallback callback;
    private final int audioBufferCapacityMs;
    private final int decodeBufferCapacityMs;
    private volatile boolean stopped;

    public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.callback = callback;
        this.audioBufferCapacityMs = audioBufferCapacityMs;
        this.decodeBufferCapacityMs = decodeBufferCapacityMs;
    }

    public void playAsync(String url) {
        new Thread(new Session(url), "MultiPlayer").start();
    }

    public void stop() {
        stopped = true;
    }

    private class Session implements Runnable {
        private final String url;
        private long bytesRead;
        private int kbps = 128;

        Session(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            long start = System.currentTimeMillis();
            try {
                URLConnection connection = new URL(url).openConnection();
                connection.setRequestProperty("Icy-MetaData", "1");
                connection.setConnectTimeout(decodeBufferCapacityMs * 10);
                DataInputStream in = new DataInputStream(connection.getInputStream());
                int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
                kbps = Math.max(1, connection.getHeaderFieldInt("icy-br", 128));
                stopped = false;
                for (String header : HEADERS) {
                    String value = connection.getHeaderField(header);
                    if (value != null && !stopped) {
                        callback.playerMetadata(header, value);
                    }
                }
                if (!stopped) {
                    callback.playerStarted();
                }
                byte[] audio = new byte[metaInt > 0 ? Math.min(metaInt, 8192) : 8192];
                int untilMeta = metaInt;
                while (!stopped) {
                    int want = metaInt > 0 ? Math.min(audio.length, untilMeta) : audio.length;
                    int n = in.read(audio, 0, want);
                    if (n < 0) {
                        break;
                    }
                    bytesRead += n;
                    untilMeta -= n;
                    callback.playerPCMFeedBuffer(true, (int) (n * 8L / kbps), audioBufferCapacityMs);
                    if (metaInt > 0 && untilMeta == 0) {
                        readMetadata(in);
                        untilMeta = metaInt;
                    }
                }
                in.close();
                callback.playerStopped(performance(start));
            } catch (Throwable t) {
                callback.playerException(t);
            }
        }

        private void readMetadata(DataInputStream in) throws IOException {
            int length = in.readUnsignedByte() * 16;
            if (length == 0) {
                return;
            }
            byte[] block = new byte[length];
            in.readFully(block);
            Matcher m = STREAM_TITLE.matcher(new String(block, "UTF-8"));
            if (m.find() && !stopped) {
                callback.playerMetadata("StreamTitle", m.group(1));
            }
        }

        /** Percent of the played time that the data read covers at the stream's bit rate. */
        private int performance(long start) {
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            return (int) Math.min(100, bytesRead * 8 * 100 / elapsed / kbps);
        }
    }
}
