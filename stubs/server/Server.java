// Stand-in for the app's own server, which can't be had: a small HTTP server on the JDK's
// com.sun.net.httpserver that keeps its data in memory, seeded at start from stubs/server/seed*.json,
// and answers each call from that data and the request. The app reaches it through the JVM proxy
// setting (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so each request carries the absolute URL
// of one of the code's placeholder hosts (fgjit.example, api.example, rent.example, newrent.example,
// upload.example, upload.portal.example, ...); the server routes by host, path and "method" parameter.
//
// Wire format (what the app's response wrappers read):
// - Every API answer is a JSON object {"result": int, "msg": String, "data": ...}.
//   result 1 is success (Retrofit2Utils.sucessedCode); 0 is a refusal, and msg says why in words the
//   app can show. Each wrapper's getResult() reads "result", getMessage() reads "msg", getData() "data".
// - FGJResponse<T>, RentResponse<T>, AllInfoResponse<T>: data is the T object ({} when T has nothing
//   to carry). FGJResponseList<T>, RentResponseList<T>, AllInfoListResponse<T>: data is a JSON array
//   of T; calls typed FGJResponseList<EmptyResponse> answer data [] and put the text to show in msg.
// - "sso": 1 is added (with result 0) when the request's session token was taken over by a sign-in on
//   another device (TokenInterceptor reads it and posts SingleBean).
// - The city config (method=test), which AppConfig.getConfig reads as a raw AllInfoResponse and parses
//   again from getData().toString(), carries its RentAllConfigBean as a JSON string in data.
// - A picture upload (method=uploadPic) answers data {"path": "<URL of the stored picture>"}.
// Pictures are served from http://img.example/pic/<name> (uploads) and http://img.example/seed/<name>
// (a plain generated placeholder for seeded data).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Routes routes = new Routes();
    private HttpServer http;
    private ExecutorService threads;
    private boolean verbose;
    private boolean held;
    private int serving;
    private long lastServed;

    /** A server seeded from the seed*.json files of the folder (property server.seed, else stubs/server). */
    public Server() throws Exception {
        store = new Store(loadSeeds(seedFolder()));
        for (Area area : areas()) {
            area.register(routes, store);
        }
    }

    /** Starts the server alone: the port is the first argument, else property server.port, else 8765. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 8765);
        Server server = new Server();
        server.verbose = true;
        server.start(port);
        System.out.println("server listening on 127.0.0.1:" + server.port()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
        Thread.currentThread().join();
    }

    /**
     * For tests: starts a freshly seeded server on a free loopback port and points this JVM's HTTP
     * proxy at it. Call {@link #stop()} when done.
     */
    public static Server startForTests() throws Exception {
        Server server = new Server();
        server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Stops the server, and unsets the proxy properties if they point at it. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        http.stop(0);
        threads.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last sent to the phone for the purpose (register, CHANGPASSWORD, changephone), or null. */
    public String sentCode(String phone, String purpose) {
        synchronized (store) {
            return store.code(phone, purpose);
        }
    }

    /**
     * For tests: calls wait (5 s at most) until {@link #release()}, so that a screen opened in
     * between has drawn its first frame before the answers to the calls it made as it opened, as
     * on a device.
     */
    public synchronized void hold() {
        held = true;
    }

    public synchronized void release() {
        held = false;
        notifyAll();
    }

    private synchronized void awaitRelease() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (held && System.currentTimeMillis() < end) {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
    }

    private synchronized void busy(int change) {
        serving += change;
        lastServed = System.currentTimeMillis();
    }

    /** For tests: whether no call has been open for ms, so that the app has had the answers it waited for. */
    public synchronized boolean quietFor(long ms) {
        return serving == 0 && System.currentTimeMillis() - lastServed >= ms;
    }

    private void serve(HttpExchange exchange) throws IOException {
        busy(1);
        try {
            awaitRelease();
            Call call = Call.read(exchange, store);
            Reply reply;
            synchronized (store) {
                Handler handler = routes.find(call);
                if (handler == null) {
                    reply = Reply.missing(call.toString());
                } else {
                    try {
                        reply = handler.handle(call);
                    } catch (Reply.Refusal refusal) {
                        reply = refusal.reply();
                    }
                }
            }
            if (verbose || reply.status == 404) {
                System.out.println("[server] " + call + " -> " + (reply.result < 0 ? reply.type : "result " + reply.result));
            }
            reply.send(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
            busy(-1);
        }
    }

    /** The folder of the compiled server classes (target/classes/server). */
    private static File classFolder() throws Exception {
        return new File(Server.class.getResource("Server.class").toURI()).getParentFile();
    }

    private static Path seedFolder() throws Exception {
        Path given = Paths.get(System.getProperty("server.seed", "stubs/server"));
        if (Files.isDirectory(given)) {
            return given;
        }
        // run from elsewhere: the project root is three levels above target/classes/server
        return classFolder().toPath().getParent().getParent().getParent().resolve("stubs/server");
    }

    /** Merges the seed files in name order: lists are joined, objects merged key by key. */
    private static JsonObject loadSeeds(Path folder) throws IOException {
        JsonObject all = new JsonObject();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(folder, "seed*.json")) {
            dir.forEach(files::add);
        }
        files.sort(null);
        for (Path file : files) {
            merge(all, JsonParser.parseString(Files.readString(file)).getAsJsonObject());
        }
        return all;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                into.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Every Area class compiled beside this one. */
    private static List<Area> areas() throws Exception {
        List<Area> areas = new ArrayList<>();
        String[] names = classFolder().list((dir, name) -> name.endsWith(".class") && !name.contains("$"));
        Arrays.sort(names);
        for (String name : names) {
            Class<?> c = Class.forName("server." + name.substring(0, name.length() - 6), true, Server.class.getClassLoader());
            if (Area.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())) {
                areas.add((Area) c.getDeclaredConstructor().newInstance());
            }
        }
        return areas;
    }
}
