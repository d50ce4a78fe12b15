/*
 * Stand-in for the aacdecoder library (not served by any registry here). It really reads the
 * stream and its ICY metadata; decoding the AAC/MP3 frames and the sound output are the device's
 * part and are not rebuilt here.
 */
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/** Opens icy:// URLs as HTTP. */
public class IcyURLStreamHandler extends URLStreamHandler {
    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
    }
}
