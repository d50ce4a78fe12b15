/*
 * Stand-in for the station server behind R.string.url_base (JDK only, on this machine). From a
 * small data file of stations it serves the Atom feed that MyXMLHandler reads, the station
 * pictures (PNG) and each station's stream as an ICY stream with inline StreamTitle metadata;
 * the audio bytes are generated. A stream is answered after a pause, as a radio server across
 * the network answers.
 * Run: java stubs/stationserver/StationServer.java [port] [data file]
 */
package stationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StationServer {
    public static final int PORT = 18080;
    static final int META_INT = 8192;
    /** A stream ends by itself after this many blocks of META_INT bytes (half a second each). */
    static final int MAX_BLOCKS = 3600;
    /** How long a stream request waits for its answer. */
    static final int STREAM_ANSWER_PAUSE_MS = 2000;

    private final HttpServer server;
    private final File data;
    private final String base;

    public StationServer(int port, File data) throws IOException {
        this.data = data;
        this.base = "http://localhost:" + port;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/feeds/posts/default", this::feed);
        server.createContext("/pictures/", this::picture);
        server.createContext("/stream/", this::stream);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : "stubs/stationserver/stations.txt");
        new StationServer(port, data);
        System.out.println("Station server on http://localhost:" + port + "/feeds/posts/default serving " + data);
    }

    static class Station {
        String id, name, tags, website, active, colour;
    }

    List<Station> stations() throws IOException {
        List<Station> list = new ArrayList<>();
        for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length < 6) {
                continue;
            }
            Station s = new Station();
            s.id = f[0].trim();
            s.name = f[1].trim();
            s.tags = f[2].trim();
            s.website = f[3].trim();
            s.active = f[4].trim();
            s.colour = f[5].trim();
            list.add(s);
        }
        return list;
    }

    Station station(String id) throws IOException {
        for (Station s : stations()) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private void feed(HttpExchange ex) throws IOException {
        SimpleDateFormat atom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        atom.setTimeZone(TimeZone.getTimeZone("UTC"));
        String updated = atom.format(new Date(data.lastModified()));
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>\n"
                + "<feed xmlns='http://www.w3.org/2005/Atom'>\n<updated>" + updated + "</updated>\n");
        for (Station s : stations()) {
            xml.append("<entry>\n<updated>").append(updated).append("</updated>\n")
                    .append(category("st_radi_" + s.active))
                    .append(category("st_stream_url_" + base + "/stream/" + s.id))
                    .append(category("st_tags_" + s.tags))
                    .append(category("st_website_" + s.website))
                    .append("<title>").append(escape(s.name)).append("</title>\n")
                    .append("<content>").append(base).append("/pictures/station-").append(s.id)
                    .append(".png</content>\n</entry>\n");
        }
        xml.append("</feed>\n");
        send(ex, "application/atom+xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String category(String term) {
        return "<category term='" + escape(term) + "'/>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private void picture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/pictures/".length());
        Station s = station(name.replace("station-", "").replace(".png", ""));
        if (s == null) {
            send(ex, null, null);
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(s.colour).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private void stream(HttpExchange ex) throws IOException {
        try {
            Thread.sleep(STREAM_ANSWER_PAUSE_MS);
        } catch (InterruptedException e) {
            ex.close();
            return;
        }
        Station s = station(ex.getRequestURI().getPath().substring("/stream/".length()));
        if (s == null || !"1".equals(s.active)) {
            send(ex, null, null);
            return;
        }
        boolean metadata = "1".equals(ex.getRequestHeaders().getFirst("Icy-MetaData"));
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("icy-name", s.name);
        ex.getResponseHeaders().set("icy-genre", s.tags);
        ex.getResponseHeaders().set("icy-url", s.website);
        ex.getResponseHeaders().set("icy-br", "128");
        if (metadata) {
            ex.getResponseHeaders().set("icy-metaint", String.valueOf(META_INT));
        }
        ex.sendResponseHeaders(200, 0);
        byte[] audio = new byte[META_INT];
        try (OutputStream out = ex.getResponseBody()) {
            // At 500 ms a block, 3600 blocks end the stream after 1800 s (30 minutes). A write
            // that fails also ends the loop quietly. A live station's stream instead runs until
            // the listener leaves.
            for (int block = 0; block < MAX_BLOCKS; block++) {
                for (int i = 0; i < audio.length; i++) {
                    // Each byte is a sine value between -100 and 100, with the phase carried on
                    // from block to block. These bytes are not MPEG frames, even though the
                    // headers announce audio/mpeg at a fixed bit rate of 128, as a real station's
                    // stream would.
                    audio[i] = (byte) (Math.sin((block * META_INT + i) * 0.05) * 100);
                }
                out.write(audio);
                if (metadata) {
                    // The title changes every 20 blocks, that is every 10 s: blocks 0 to 19 carry
                    // Track 1 and block 20 starts Track 2. A real station instead reports the song
                    // it is actually playing.
                    out.write(metadataBlock(s.name + " - Track " + (block / 20 + 1)));
                }
                out.flush();
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            // the listener went away
        }
    }

    static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int blocks = (text.length + 15) / 16;
        byte[] out = new byte[1 + blocks * 16];
        out[0] = (byte) blocks;
        System.arraycopy(text, 0, out, 1, text.length);
        return out;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
