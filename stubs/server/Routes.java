// Part of the stand-in for the app's own server (see Server.java).
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The handler registry: {@code index.php?method=NAME} calls by method name (on every API host),
 * other calls by path (such as {@code /zsbapi/broker/login}, double slashes folded), and fetches by
 * host and path prefix (such as {@code img.example/pic/}).
 */
public final class Routes {
    private final Map<String, Handler> methods = new LinkedHashMap<>();
    private final Map<String, Handler> paths = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    public void method(String name, Handler handler) {
        add(methods, name, handler);
    }

    public void path(String path, Handler handler) {
        add(paths, path, handler);
    }

    public void prefix(String hostAndPath, Handler handler) {
        add(prefixes, hostAndPath, handler);
    }

    private static void add(Map<String, Handler> map, String key, Handler handler) {
        if (map.put(key, handler) != null) {
            throw new IllegalStateException("two handlers for " + key);
        }
    }

    Handler find(Call call) {
        if (call.path.endsWith("/index.php")) {
            return methods.get(call.param("method", ""));
        }
        Handler handler = paths.get(call.path);
        if (handler != null) {
            return handler;
        }
        String where = call.host + call.path;
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (where.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
