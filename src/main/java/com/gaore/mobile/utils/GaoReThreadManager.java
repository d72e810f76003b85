/*
 * Shared cached pool that reuses idle threads and adds new ones when all are busy.
 */
package com.gaore.mobile.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class GaoReThreadManager {

    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
