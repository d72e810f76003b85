/*
 * Posts a URL-encoded form to the gr_server_url resource with an action name appended, and returns
 * the whole reply as text. fcm makes its network call on the caller's thread, so it cannot run on
 * the Android main thread. Only the callback is moved to the main looper.
 */
package com.gaore.sdk.net.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gaore.gamesdk.net.GRRequestCallback;
import com.gaore.mobile.status.GrBaseInfo;
import com.gr.sdk.addictioncheck.R;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

public class SystemService {

    private static final SystemService instance = new SystemService();

    public static SystemService getInstance() {
        return instance;
    }

    /** The server's reply goes to the callback on the main thread. */
    public void fcm(Context context, GrBaseInfo info, String realName, String idCard, String className,
                    final GRRequestCallback callback, String gameVersion) throws IOException {
        // realName, idCard and gameVersion must not be null, because URLEncoder throws on null.
        final String reply = post(context, "fcm", "real_name=" + URLEncoder.encode(realName, "UTF-8")
                + "&id_card=" + URLEncoder.encode(idCard, "UTF-8") + "&game_version=" + URLEncoder.encode(gameVersion, "UTF-8"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                callback.onGRRequestFinished("fcm", reply);
            }
        });
    }

    public String post(Context context, String action, String form) throws IOException {
        // The action is appended as is, so a base ending in a slash plus fcm gives .../fcm.
        URLConnection connection = new URL(context.getString(R.string.gr_server_url) + action).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body. An empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
