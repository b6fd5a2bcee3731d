/*
 * Stand-in for the app's backend server (swap-station / charging-pile operator API; the real one can't be had).
 * A small in-memory HTTP/1.1 server on 127.0.0.1 that answers every endpoint HttpHelper/ApiHelper call, in the
 * envelope HttpHelper parses: HTTP 200 + {success, code, message, data} (paged lists: data.content), success:false
 * with a message for refusals, code "401" when a call needs a logged-in user. Login/register set the cookie
 * "app-token"; the app sends the whole stored Set-Cookie value back as its Cookie header.
 *
 * Why not com.sun.net.httpserver: it writes header names as "Set-cookie", and HttpHelper keeps the login cookie
 * only for a header named exactly "Set-Cookie" (case-sensitive compare), so this serves sockets itself.
 *
 * API:  StandInBackend b = StandInBackend.start();  b.url() -> "http://127.0.0.1:PORT/" (value for SP data/ip;
 *       the app joins base + "api/..."), b.quietFor(millis), b.stop().
 * Test setup (few): seedUser(phone, password) -> customerId;
 *       setLatestVersion(version, forceUpdate, remindRate); setNotice(text); setPackPrice(packId, price);
 *       sendMessage(phone, type, title, content) -> the push extras.
 * Seed: see Store (users 13800000000/123456 with car LSJA24U90MS000001 and cards/coupons, operator
 *       13900000001/123456 owning HD0001 and CD0001; stations HD0001, HD0002, HD0003 (building), CD0001, CD0002).
 * Also serves the company lookup's outside host (lundear/taxno, {code:0,desc,result:{items}}) for runs that point
 * the app's "taxnohost" setting here, and uploaded avatars under /upload/.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInBackend {

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-backend");
        t.setDaemon(true);
        return t;
    });
    final Store store = new Store();
    private final Api api = new Api(store);
    private final java.util.Set<String> received = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastServed = System.nanoTime();

    private StandInBackend() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static StandInBackend start() {
        try {
            StandInBackend b = new StandInBackend();
            b.pool.execute(b::acceptLoop);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Registers a user (phone + password); returns its customerId. An existing phone keeps its id, password reset. */
    public int seedUser(String phone, String password) {
        synchronized (store) {
            return store.addUser(phone, password).getIntValue("id");
        }
    }

    /** Test hook: whether any request for this path (e.g. "v1/applet/owner/login") has arrived. */
    public boolean received(String path) {
        return received.contains(path);
    }

    /** Test hook: no request is being served and none has come in the last millis. */
    public boolean quietFor(long millis) {
        return serving.get() == 0 && System.nanoTime() - lastServed > millis * 1_000_000;
    }

    /** The version appVersion/findTopOne reports (remindRate: 0 never, 4 always, n times a day). */
    public void setLatestVersion(String version, boolean forceUpdate, int remindRate) {
        synchronized (store) {
            store.version = version;
            store.forceUpdate = forceUpdate;
            store.remindRate = remindRate;
        }
    }

    /** The home notice text (station/getSwapNews). */
    public void setNotice(String text) {
        synchronized (store) {
            store.notice = text;
        }
    }

    /**
     * Sends a message to the user as the server does: stores it (appPush lists) and returns the JPush extras the push
     * host delivers with it: {"message": the message as JSON, text under "content", pushTime in ms}.
     */
    public String sendMessage(String phone, int msgType, String title, String content) {
        synchronized (store) {
            store.message(store.userByPhone(phone), msgType, title, content, null);
            JSONObject push = Store.o("msgType", msgType, "msgTitle", title, "content", content, "pushTime", "" + System.currentTimeMillis());
            return Store.o("message", push.toJSONString()).toJSONString();
        }
    }

    /** The selling price of a power pack / card pack (upgrades cost the difference to the card's pack, at least 0). */
    public void setPackPrice(int packId, double price) {
        synchronized (store) {
            store.find(store.packs, "id", packId).put("sellingPrice", Store.bd(price));
        }
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                serving.incrementAndGet();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            sock.setSoTimeout(30000);
            InputStream in = sock.getInputStream();
            OutputStream out = sock.getOutputStream();
            String head = readHead(in);
            if (head == null) return;
            String[] lines = head.split("\r\n");
            String[] first = lines[0].split(" ");
            Req r = new Req();
            r.method = first[0].toUpperCase(Locale.ROOT);
            String target = first.length > 1 ? first[1] : "/";
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                int c = lines[i].indexOf(':');
                if (c > 0) headers.put(lines[i].substring(0, c).trim().toLowerCase(Locale.ROOT), lines[i].substring(c + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            while (path.startsWith("/")) path = path.substring(1);
            r.path = decode(path);
            received.add(r.path);
            if (q >= 0) parseForm(target.substring(q + 1), r.q);
            r.cookie = headers.getOrDefault("cookie", "");
            r.host = headers.getOrDefault("host", "127.0.0.1:" + server.getLocalPort());
            String ct = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            if (ct.startsWith("multipart/")) {
                Req.parseMultipart(body, headers.get("content-type"), r);
            } else if (ct.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.q);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) r.body = JSON.parseObject(text);
            }
            Api.Out o;
            synchronized (store) {
                o = api.handle(r);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("HTTP/1.1 ").append(o.status).append(o.status == 200 ? " OK" : " Not Found").append("\r\n");
            sb.append("Content-Type: ").append(o.contentType).append("\r\n");
            sb.append("Content-Length: ").append(o.bytes.length).append("\r\n");
            if (o.setCookie != null) sb.append("Set-Cookie: ").append(o.setCookie).append("\r\n");
            sb.append("Connection: close\r\n\r\n");
            out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(o.bytes);
            out.flush();
        } catch (Exception ignored) {
        } finally {
            lastServed = System.nanoTime();
            serving.decrementAndGet();
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int state = 0, c;
        while ((c = in.read()) != -1) {
            b.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) ? state + 1 : (c == '\n' && (state == 1 || state == 3)) ? state + 1 : 0;
            if (state == 4) return b.toString(StandardCharsets.ISO_8859_1).trim();
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1).trim();
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String line = readLine(in);
                int size = Integer.parseInt(line.split(";")[0].trim(), 16);
                if (size == 0) {
                    readLine(in);
                    break;
                }
                b.write(in.readNBytes(size));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            b.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return b.toByteArray();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') sb.append((char) c);
        return sb.toString();
    }

    static void parseForm(String query, Map<String, String> into) {
        for (String part : query.split("&")) {
            if (part.isEmpty()) continue;
            int e = part.indexOf('=');
            String k = decode(e < 0 ? part : part.substring(0, e));
            String v = e < 0 ? "" : decode(part.substring(e + 1));
            into.putIfAbsent(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
