/*
 * Runs a local HTTP server on a free port whose answer depends on the query string, builds the Api
 * interface against it through Retrofit2Helper, and passes each call through a Retrofit2Utils
 * transformer. The server records every request path in paths. Retrofit2Utils.sucessedCode is set
 * to 1 before each test, so a result of 1 counts as success and the refused answer's 0 does not.
 * Tests either block on the first item or read the first error from a TestObserver.
 */
package com.lanberen.commonlibrary.network;

import static org.junit.Assert.assertEquals;

import com.lanberen.commonlibrary.network.other.BaseResponse;
import com.lanberen.commonlibrary.network.other.NetworkException;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The answers of a local server through Retrofit2Helper's Retrofit and the Retrofit2Utils
 * transformers, as the app's repositories use them.
 */
public class Retrofit2UtilsTest {

    /**
     * Mirrors the JSON answers: the converter fills result, message and data from the keys of the
     * same names.
     */
    static class Answer<T> implements BaseResponse<T> {
        int result;
        String message;
        T data;

        public int getResult() {
            return result;
        }

        public String getMessage() {
            return message;
        }

        public T getData() {
            return data;
        }
    }

    static class Agent {
        String name;
    }

    interface Api {
        @GET("index.php")
        Observable<Answer<Agent>> agent(@Query("method") String method);

        @GET("index.php")
        Observable<Answer<List<Agent>>> agents(@Query("method") String method);
    }

    private final List<String> paths = new ArrayList<>();
    private HttpServer server;
    private Api api;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            String query = exchange.getRequestURI().getQuery();
            // Any query other than the three known ones, such as method=broken, gets a body that
            // is not JSON.
            String body = query.equals("method=one") ? "{\"result\":1,\"message\":\"done\",\"data\":{\"name\":\"Li\"}}"
                    : query.equals("method=list") ? "{\"result\":1,\"message\":\"done\",\"data\":[{\"name\":\"Li\"},{\"name\":\"Wang\"}]}"
                    : query.equals("method=refused") ? "{\"result\":0,\"message\":\"please sign in\"}"
                    : "not json";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // A static field, so the value stays set for every later call in the process.
        Retrofit2Utils.sucessedCode = 1;
        api = Retrofit2Helper.getInstance("http://127.0.0.1:" + server.getAddress().getPort() + "/index.php")
                .addBaseOKHttpClient(new OkHttpClient()).baseBuild().getBaseRetrofit().create(Api.class);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void successfulAnswersGiveTheirPayloadFromABaseUrlWithoutSlash() {
        assertEquals("Li", api.agent("one").compose(Retrofit2Utils.background()).blockingFirst().name);
        List<Agent> agents = api.agents("list").compose(Retrofit2Utils.backgroundList()).blockingFirst();
        assertEquals("Wang", agents.get(1).name);
        // emptyBackgroundList hands on the whole answer rather than its data, so its message can
        // be read.
        assertEquals("done", api.agent("one").compose(Retrofit2Utils.emptyBackgroundList()).blockingFirst().getMessage());
        // Each of the three calls reached /index.php even though the base URL has no trailing
        // slash.
        assertEquals(Arrays.asList("/index.php", "/index.php", "/index.php"), paths);
    }

    @Test
    public void anotherResultCodeFailsWithThatCodeAndMessage() {
        // The transformer may deliver on another thread, so the observer waits up to five seconds
        // before the first error is read.
        NetworkException error = (NetworkException) api.agent("refused").compose(Retrofit2Utils.backgroundWithAllInfo())
                .test().awaitDone(5, TimeUnit.SECONDS).errors().get(0);
        assertEquals(0, error.getResult());
        assertEquals("please sign in", error.getMessage());
    }

    @Test
    public void anUnreadableAnswerFailsWithResultMinusOne() {
        Throwable error = api.agents("broken").compose(Retrofit2Utils.backgroundList())
                .test().awaitDone(5, TimeUnit.SECONDS).errors().get(0);
        // A body that cannot be parsed surfaces as a NetworkException with result -1.
        assertEquals(-1, ((NetworkException) error).getResult());
    }
}
