package com.gaore.gamesdk.widget.view;

import android.app.Activity;

/** The other SDK flavour's name for the one home dialog. */
public class GrHomeDialog extends com.gaore.mobile.widget.view.GrHomeDialog {

    protected GrHomeDialog(Activity activity) {
        super(activity);
    }
}
