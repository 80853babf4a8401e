// Part of the stand-in for the app's own server (see Server.java for the wire format).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** One answer: the app's wrapper {"result", "msg", "data"}, or raw bytes such as a picture. */
public final class Reply {
    static final String JSON = "application/json; charset=utf-8";

    final int status;
    final String type;
    final byte[] body;
    final int result;

    private Reply(int status, String type, byte[] body, int result) {
        this.status = status;
        this.type = type;
        this.body = body;
        this.result = result;
    }

    /** Success (result 1) with data: an object for the single wrappers, an array for the list ones. */
    public static Reply ok(Object data, String msg) {
        return wrap(1, msg, data == null ? null : Server.GSON.toJsonTree(data), false);
    }

    public static Reply ok(Object data) {
        return ok(data, "");
    }

    /** Success of a call typed {@code FGJResponseList<EmptyResponse>}: data is [] and msg is the text shown. */
    public static Reply done(String msg) {
        return ok(new JsonArray(), msg);
    }

    /** A whole answer given as JSON, for calls whose caller reads the raw body. */
    public static Reply json(JsonElement whole) {
        return new Reply(200, JSON, Server.GSON.toJson(whole).getBytes(StandardCharsets.UTF_8), -1);
    }

    public static Reply bytes(byte[] body, String type) {
        return new Reply(200, type, body, -1);
    }

    static Reply missing(String what) {
        Reply r = wrap(0, "no such call: " + what, null, false);
        return new Reply(404, JSON, r.body, 0);
    }

    /** The refusal to throw from a handler: answers result 0 with msg. */
    public static Refusal refuse(String msg) {
        return new Refusal(msg, false);
    }

    static Refusal signedInElsewhere() {
        return new Refusal("您的账号已在其他设备上登录", true);
    }

    private static Reply wrap(int result, String msg, JsonElement data, boolean sso) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        if (sso) {
            o.addProperty("sso", 1);
        }
        return new Reply(200, JSON, Server.GSON.toJson(o).getBytes(StandardCharsets.UTF_8), result);
    }

    void send(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Thrown by a handler to refuse a call; the server answers it as result 0. */
    public static final class Refusal extends RuntimeException {
        final boolean sso;

        Refusal(String msg, boolean sso) {
            super(msg, null, false, false);
            this.sso = sso;
        }

        Reply reply() {
            return wrap(0, getMessage(), null, sso);
        }
    }
}
