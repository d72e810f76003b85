/*
 * Process-wide holder of one Session, created on first request. Its fcm string carries the
 * real-name state that GrHomeDialog reads.
 */
package com.gaore.mobile.status;

import android.content.Context;

public class GrBaseInfo {

    private static final GrBaseInfo instance = new GrBaseInfo();
    private Session session;

    public static GrBaseInfo getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls still share one Session.
     */
    public synchronized Session getSessionObj(Context context) {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    public static class Session {

        private String fcm;

        public String getFcm() {
            return fcm;
        }

        public void setFcm(String fcm) {
            this.fcm = fcm;
        }
    }
}
