/*
 * A ProgressDialog built with a theme and with its message already set.
 */
package com.gaore.mobile.custom;

import android.app.ProgressDialog;
import android.content.Context;

public class CustProgressDialog extends ProgressDialog {

    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        setMessage(message);
    }
}
