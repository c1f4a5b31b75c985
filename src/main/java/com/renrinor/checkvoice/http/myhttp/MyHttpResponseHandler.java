/*
 * Callback base for HTTP requests: the HTTP layer hands a Response to sendSuccessMessage or an
 * IOException to sendFailureMessage, and each posts the outcome to the main thread, so subclasses
 * may touch views in onSuccess and onFailure. The body is read before posting, on the calling
 * thread.
 */
package com.renrinor.checkvoice.http.myhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Called on OkHttp's thread; onSuccess / onFailure run on the main thread.
 * A response without a 2xx status is a failure.
 */
public abstract class MyHttpResponseHandler {

    private static final String TAG = MyHttpResponseHandler.class.getSimpleName();

    public abstract void onSuccess(String content);

    /**
     * The default only logs the URL and exception; subclasses override it to react.
     */
    public void onFailure(Request request, IOException e) {
        Log.e(TAG, "request failed: " + request.url(), e);
    }

    public void sendSuccessMessage(Response response) {
        final String body;
        try {
            // A non-2xx reply is closed and turned into an IOException so it takes the same
            // failure path as a network error.
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            // string() reads the whole body and closes it; a read error also ends in onFailure.
            body = response.body().string();
        } catch (IOException e) {
            sendFailureMessage(response.request(), e);
            return;
        }
        // The body is already a plain String here, so onSuccess does no I/O on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess(body);
            }
        });
    }

    public void sendFailureMessage(final Request request, final IOException e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onFailure(request, e);
            }
        });
    }
}
