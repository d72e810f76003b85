/*
 * Sends a behaviour code to the server's behavior action as the form field type. The send runs on
 * a pool thread, so the calling thread does not wait on the network.
 */
package com.gaore.mobile;

import android.app.Activity;

import com.gaore.mobile.utils.GaoReThreadManager;
import com.gaore.sdk.net.service.SystemService;

public class GrAPI {

    private static final GrAPI instance = new GrAPI();

    public static GrAPI getInstance() {
        return instance;
    }

    public void grUploadSDKBehavior(final Activity activity, final int behavior) {
        GaoReThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Errors, network ones included, are only printed, and the caller gets no
                    // result.
                    SystemService.getInstance().post(activity, "behavior", "type=" + behavior);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
