/*
 * Sends a form-encoded POST on a new background thread and hands the parsed JSON reply, or an
 * error string, to a ResponseListener on the main thread. execute first lets addParams (which
 * subclasses may override) append fields, then writes params.toString() as the body.
 */
package com.mobvista.msdk.base.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobvista.msdk.base.common.net.callback.ResponseListener;
import com.mobvista.msdk.base.core.SdkController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Description: POSTs the form off the main thread, answers on it
 */
public class BaseRequest {

    protected Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /**
     * Appends app_id from SdkController; until init has run that id is null, which RequestParams
     * sends as an empty value.
     */
    protected void addParams(RequestParams params) {
        params.add("app_id", SdkController.getInstance().getAppId());
    }

    public final void execute(String url, RequestParams params, ResponseListener listener) {
        addParams(params);
        // The Handler is bound to the main looper, so both callbacks run on the main thread
        // whatever thread calls execute.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Enabling output and writing a body turns the connection's default GET into a
                // POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(params.toString().getBytes("UTF-8"));
                int status = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, becomes an IOException, so
                // a 404 reaches onFailed as "java.io.IOException: HTTP 404".
                if (status != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + status);
                JSONObject response = new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
                handler.post(() -> listener.onSuccess(response));
            } catch (Exception e) {
                // Connect, status, read and JSON parse failures all end here as the exception's
                // toString.
                handler.post(() -> listener.onFailed(e.toString()));
            }
        }).start();
    }
}
