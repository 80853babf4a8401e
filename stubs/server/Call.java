// Part of the stand-in for the app's own server (see Server.java).
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the handlers see it: host and path of the absolute URL the proxy received, the
 * query and form parameters (query first), uploaded files, and the signed-in account.
 */
public final class Call {
    public final String verb;
    public final String host;
    public final String path;
    public final Store store;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private final HttpExchange exchange;

    private Call(HttpExchange exchange, Store store) {
        this.exchange = exchange;
        this.store = store;
        this.verb = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String h = uri.getHost();
        if (h == null) {
            h = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        }
        this.host = h;
        this.path = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/{2,}", "/");
        parseForm(uri.getRawQuery());
    }

    static Call read(HttpExchange exchange, Store store) throws IOException {
        Call call = new Call(exchange, store);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            call.parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                call.parseMultipart(body, m.group(1));
            }
        }
        return call;
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String absent) {
        String v = params.get(name);
        return v == null ? absent : v;
    }

    /** The parameter, refusing the call when it is absent or empty. */
    public String need(String name, String what) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw Reply.refuse("请填写" + what);
        }
        return v.trim();
    }

    public int intParam(String name, int absent) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return absent;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public List<Upload> files() {
        return files;
    }

    /** The signed-in account, by the session token (query "token", or the second-hand service's header "token"). */
    public JsonObject accountOrNull() {
        String token = param("token");
        String uid = token == null ? null : store.sessionUid(token);
        if (uid == null && header("token") != null) {
            uid = store.zsbUid(header("token"));
        }
        if (uid == null) {
            if (token != null && store.superseded(token)) {
                throw Reply.signedInElsewhere();
            }
            return null;
        }
        return store.find("accounts", "u_id", uid);
    }

    /** The signed-in account; refuses the call when there is none. */
    public JsonObject account() {
        JsonObject account = accountOrNull();
        if (account == null) {
            throw Reply.refuse("请先登录");
        }
        return account;
    }

    @Override
    public String toString() {
        String method = param("method");
        return verb + " " + host + path + (method == null ? "" : "?method=" + method);
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(k, v);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + blank.length, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            } else {
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                files.add(new Upload(name, fileName, type.find() ? type.group(1).trim() : null, content));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** One uploaded file of a multipart request. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
