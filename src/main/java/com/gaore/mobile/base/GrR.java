/*
 * Re-exports a few resource IDs of the addictioncheck module's R class under nested id, style and
 * string classes, mirroring R's own layout.
 */
package com.gaore.mobile.base;

import com.gr.sdk.addictioncheck.R;

public final class GrR {

    public static final class id {
        public static final int gr_title_bar_button_left = R.id.gr_title_bar_button_left;
        public static final int gr_title_bar_title = R.id.gr_title_bar_title;
    }

    public static final class style {
        public static final int gr_LoginDialog = R.style.gr_LoginDialog;
    }

    public static final class string {
        public static final int gr_progress_wait = R.string.gr_progress_wait;
    }
}
