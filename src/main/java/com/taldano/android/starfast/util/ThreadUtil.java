package com.taldano.android.starfast.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Function:在后台线程执行任务(分享前的图片下载、消息组装等)
 */
public class ThreadUtil {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
