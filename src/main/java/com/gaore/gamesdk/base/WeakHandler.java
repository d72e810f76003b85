package com.gaore.gamesdk.base;

/** The other SDK flavour's name for the same handler. */
public class WeakHandler extends com.gaore.mobile.base.WeakHandler {
}
