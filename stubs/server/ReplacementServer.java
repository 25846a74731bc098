/*
 * Stand-in for the servers the app calls: the lunar-data API (POST /lunar/info), the time server
 * (/api/tools/time, the path of ServerTimeService's URL) and the file host of downloads
 * (GET /files/<name>). It computes its answers: the lunar date of each asked day (ICU's
 * ChineseCalendar), its own clock, and the bytes of the files of a folder it is given.
 * JDK com.sun.net.httpserver only (+ icu4j). Start: java server.ReplacementServer <port> <folder>
 * [<clock offset ms>]; the app finds it through ApiConfig.baseUrl (default http://localhost:8765/).
 */
package server;

import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an embedded JDK HttpServer on a cached thread pool, with three routes and a catch-all 404,
 * and wraps each JSON answer in a code/msg/data envelope (code 0 is success, code 1 with HTTP 200
 * means dates are missing). The lunar route merges the query-string and form-body parameters,
 * splits "dates" on '#', and drops any entry that is not a strict 8-character yyyyMMdd. It
 * converts each remaining day with ICU's ChineseCalendar in the Asia/Shanghai zone at noon UTC.
 * The time route answers with now(), the machine clock plus the offset given to start(). The file
 * route serves a file's bytes only when its name is non-empty, its canonical path lies inside the
 * folder and it is a regular file; stop() halts the server at once and shuts down the pool.
 */
public final class ReplacementServer {

    public static final int DEFAULT_PORT = 8765;
    private static final String ZONE = "Asia/Shanghai";
    /** ChineseCalendar's EXTENDED_YEAR counts from 2637 BC: minus this gives the Gregorian year
     * in which the lunar year begins. */
    private static final int CHINESE_EPOCH_OFFSET = 2637;

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final File filesDir;
    private final long clockOffsetMillis;

    private ReplacementServer(int port, File filesDir, long clockOffsetMillis) throws IOException {
        this.filesDir = filesDir;
        this.clockOffsetMillis = clockOffsetMillis;
        this.httpServer = HttpServer.create(new InetSocketAddress(port), 0);
        this.executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.createContext("/lunar/info", this::handleLunar);
        httpServer.createContext("/api/tools/time", this::handleTime);
        httpServer.createContext("/files/", this::handleFile);
        httpServer.createContext("/", exchange -> sendJson(exchange, 404, envelope(404, "not found", "null")));
    }

    /**
     * Starts a server on the port (0: any free port) serving the folder's files; its clock is the
     * machine's plus clockOffsetMillis.
     */
    public static ReplacementServer start(int port, File filesDir, long clockOffsetMillis) throws IOException {
        ReplacementServer server = new ReplacementServer(port, filesDir, clockOffsetMillis);
        server.httpServer.start();
        return server;
    }

    public static ReplacementServer start(int port, File filesDir) throws IOException {
        return start(port, filesDir, 0L);
    }

    public int getPort() {
        return httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    /** This server's clock. */
    public long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File folder = new File(args.length > 1 ? args[1] : ".");
        long offset = args.length > 2 ? Long.parseLong(args[2]) : 0L;
        ReplacementServer server = start(port, folder, offset);
        System.out.println("ReplacementServer on port " + server.getPort() + ", files from "
                + folder.getAbsolutePath());
    }

    // ---- routes ----

    private void handleLunar(HttpExchange exchange) throws IOException {
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            sendJson(exchange, 405, envelope(405, "method not allowed", "null"));
            return;
        }
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(readBody(exchange)));
        String dates = params.get("dates");
        if (dates == null || dates.isEmpty()) {
            sendJson(exchange, 200, envelope(1, "dates missing", "null"));
            return;
        }
        StringBuilder list = new StringBuilder("[");
        boolean first = true;
        for (String date : dates.split("#")) {
            String day = lunarDayJson(date.trim());
            if (day == null) {
                continue;
            }
            if (!first) {
                list.append(',');
            }
            list.append(day);
            first = false;
        }
        list.append(']');
        sendJson(exchange, 200, envelope(0, "ok", "{\"dayInfoList\":" + list + "}"));
    }

    private void handleTime(HttpExchange exchange) throws IOException {
        readBody(exchange);
        sendJson(exchange, 200, envelope(0, "ok", "{\"serverTime\":" + now() + "}"));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
            sendJson(exchange, 405, envelope(405, "method not allowed", "null"));
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, name);
        String root = filesDir.getCanonicalPath() + File.separator;
        if (name.isEmpty() || !file.getCanonicalPath().startsWith(root) || !file.isFile()) {
            sendJson(exchange, 404, envelope(404, "not found", "null"));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- lunar arithmetic ----

    /** One day of the answer, or null when the date is not yyyyMMdd. */
    static String lunarDayJson(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date start;
        try {
            if (yyyyMMdd.length() != 8) {
                return null;
            }
            start = format.parse(yyyyMMdd);
        } catch (ParseException e) {
            return null;
        }
        // Noon UTC of the day: the same calendar day in any zone from -11 to +11 (China's included).
        long noon = start.getTime() + 12L * 60 * 60 * 1000;
        ChineseCalendar chinese = new ChineseCalendar(com.ibm.icu.util.TimeZone.getTimeZone(ZONE), ULocale.CHINA);
        chinese.setTimeInMillis(noon);
        int lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_EPOCH_OFFSET;
        int lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "{\"time\":" + noon + ",\"lunarYear\":" + lunarYear + ",\"lunarMonth\":" + lunarMonth
                + ",\"lunarDay\":" + lunarDay + ",\"leap\":" + leap + "}";
    }

    // ---- plumbing ----

    private static String envelope(int code, String msg, String dataJson) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + dataJson + "}";
    }

    private static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException ignored) {
                // a malformed pair is left out
            }
        }
        return params;
    }
}
