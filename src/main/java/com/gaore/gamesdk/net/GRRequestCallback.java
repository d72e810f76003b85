/*
 * Callback that receives a request's action name and its result object.
 */
package com.gaore.gamesdk.net;

public interface GRRequestCallback {

    void onGRRequestFinished(String actionName, Object result);
}
