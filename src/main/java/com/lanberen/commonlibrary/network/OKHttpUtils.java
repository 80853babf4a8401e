/*
 * All three calls share one OkHttpClient with 30-second connect and read timeouts and a 60-second
 * write timeout, which gives uploads longer to send. syncGet and syncUpload block the calling
 * thread, so they belong off the main thread; asyncDownload returns at once. Failures come back as
 * null or onError, never as thrown IOExceptions.
 */
package com.lanberen.commonlibrary.network;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP calls outside Retrofit: a blocking GET, a blocking multipart upload and a download
 * into a folder.
 */
public class OKHttpUtils {

    /**
     * onStart runs first, on the caller's thread. Then exactly one of onSuccess or onError
     * follows. A URL that does not parse gives onError on the caller's thread; every other outcome
     * arrives on OkHttp's threads.
     */
    public interface RequestListener {
        void onStart();

        /**
         * @param path the path of the downloaded file
         */
        void onSuccess(String path);

        void onError();
    }

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Retrofit2Helper uses this client when it is given none of its own.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Blocking GET; null when the server cannot be reached.
     */
    public Response syncGet(String url) {
        try {
            // The caller owns the returned Response and must close it; an error status still
            // returns a Response, and only an IOException gives null.
            return client.newCall(new Request.Builder().url(url).build()).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Blocking multipart POST of the form fields and the files (each under its key, with its file
     * name); returns the answer's body, or null when the call fails or the server answers an error.
     */
    public String syncUpload(String url, Map<String, String> params, Map<String, File> files,
                             Map<String, String> headers, Object tag) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped.
                body.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                // Each file part is named by its map key and carries the file's own name, always
                // as application/octet-stream.
                body.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build()).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value set for the same name.
                request.header(header.getKey(), header.getValue());
            }
        }
        // The response is closed once the body is read into a string; a non-2xx status gives null,
        // just as a failed call does.
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            return response.isSuccessful() && responseBody != null ? responseBody.string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downloads url into dirPath, under fileName or, when that is empty, the URL's last path
     * segment. The listener is called on OkHttp's threads.
     */
    public void asyncDownload(String url, String dirPath, RequestListener listener, String fileName) {
        listener.onStart();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onError();
            return;
        }
        // For ".../files/report.pdf" with no fileName, the name is "report.pdf". A URL ending in
        // "/" has an empty last segment, so the file falls back to "download".
        String name = TextUtils.isEmpty(fileName) ? httpUrl.pathSegments().get(httpUrl.pathSize() - 1) : fileName;
        File target = new File(dirPath, TextUtils.isEmpty(name) ? "download" : name);
        // enqueue returns at once, and one of the two callbacks below runs later on OkHttp's
        // dispatcher threads.
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing r also closes the body on every way out of this block.
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        listener.onError();
                        return;
                    }
                    File dir = target.getParentFile();
                    // Missing parent folders are created; if that fails, the thrown IOException
                    // lands in the catch below.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        // Copies in 8 KB chunks, so the whole file never has to fit in memory.
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    // Deletes any partly written file so a failed download leaves nothing behind.
                    target.delete();
                    listener.onError();
                    return;
                }
                // Reached only after the copy finished and both streams closed without error.
                listener.onSuccess(target.getAbsolutePath());
            }
        });
    }
}
