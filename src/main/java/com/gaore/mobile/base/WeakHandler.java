package com.gaore.mobile.base;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the main looper; the game subclasses it to receive the SDK's messages. */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
