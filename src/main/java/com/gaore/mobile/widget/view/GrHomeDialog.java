/*
 * Keeps one shared dialog whose only content is a TextView with the ID android.R.id.text1, showing
 * a word for the session's fcm value. setFcmStuta reads that value at construction, so later
 * changes appear only after it is called again.
 */
package com.gaore.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.gaore.mobile.status.GrBaseInfo;
import com.gaore.statistics.util.GrRUtil;

/** The SDK's home dialog; it shows the session's real-name state. */
public class GrHomeDialog extends Dialog {

    private static GrHomeDialog instance;

    protected GrHomeDialog(Activity activity) {
        super(activity);
        TextView fcmText = new TextView(activity);
        fcmText.setId(android.R.id.text1);
        setContentView(fcmText);
        setFcmStuta();
    }

    public static synchronized GrHomeDialog getInstance(Activity activity) {
        // Only the first call's activity is used; later calls return that same dialog.
        if (instance == null) {
            instance = new GrHomeDialog(activity);
        }
        return instance;
    }

    public void setFcmStuta() {
        String fcm = GrBaseInfo.getInstance().getSessionObj(getContext()).getFcm();
        ((TextView) findViewById(android.R.id.text1)).setText(GrRUtil.getString(getContext(), "1".equals(fcm) ? "gr_fcm_adult" : "-1".equals(fcm) ? "gr_fcm_minor" : "gr_fcm_none"));
    }
}
