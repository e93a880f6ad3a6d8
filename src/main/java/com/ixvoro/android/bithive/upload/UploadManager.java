/*
 * Coordinates background uploads. upload stores each task through a single database thread and
 * pushes it onto a deque, and a submit thread drains that deque into BatchUploadJob work on a
 * fixed-size pool. NetworkMonitor toggles the uploading flag that gates the submit thread. Jobs
 * obtain credentials through awaitStsToken, build clients with createOssClient and report through
 * recordSuccess or recordFailure, which go back through the database queue. The database and
 * submit threads are created lazily and restarted if they have died.
 */
package com.ixvoro.android.bithive.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.model.UploadCallback;
import com.ixvoro.android.bithive.model.UploadError;
import com.ixvoro.android.bithive.model.UploadObject;
import com.ixvoro.android.bithive.model.UploadTask;
import com.ixvoro.android.bithive.common.DebugFlags;
import com.ixvoro.android.bithive.common.Logger;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.task.DbTask;
import com.ixvoro.android.bithive.db.task.InsertTask;
import com.ixvoro.android.bithive.db.task.PendingUploadsTask;
import com.ixvoro.android.bithive.db.task.SchemaInitTask;
import com.ixvoro.android.bithive.db.task.SyncRecord;
import com.ixvoro.android.bithive.exception.MaxErrorRetryException;
import com.ixvoro.android.bithive.exception.ShutdownException;
import com.ixvoro.android.bithive.exception.StsServerException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务管理器
 */
public final class UploadManager {

    /**
     * New uploads are pushed to the front and tasks restored from the database are appended to the
     * back, so fresh work is taken first.
     */
    private final BlockingDeque<UploadTask> uploadQueue;
    /**
     * Consumed in FIFO order by one DatabaseThread, so database work runs strictly in the order it
     * was submitted.
     */
    private final BlockingQueue<DbTask<?>> dbTasks;
    private final Handler mainHandler;
    private final Context appContext;
    private final BitHiveDatabase database;
    private BitHiveConfig config;
    private NetworkMonitor networkMonitor;
    private ExecutorService uploadPool;// 上传队列
    private ThreadPoolExecutor syncPool;// 同步任务队列
    private Thread submitThread;
    private Thread dbThread;
    private boolean shutdown = false;
    private AtomicInteger tempCounter = new AtomicInteger(0);
    /**
     * Read by SubmitThread on every wait check, hence volatile; startUpload sets it and stopUpload
     * clears it.
     */
    private volatile boolean uploading = false;

    private StsToken stsToken = null;
    /**
     * True only while ensureStsToken runs its request loop, which happens with tokenLock held.
     */
    private boolean fetchingToken = false;
    private final Object tokenLock = new Object();


    public UploadManager(Context context, BitHiveConfig config) {
        this(context, config, BitHiveDatabase.getInstance(context));
    }

    public UploadManager(Context context, BitHiveConfig config, BitHiveDatabase database) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        this.database = database;

        dbTasks = new LinkedBlockingQueue<>();
        uploadQueue = new LinkedBlockingDeque<>();
        applyConfig(config);
    }

    BitHiveConfig getConfig() {
        return config;
    }

    /**
     * Creates the cache subdirectory if needed and returns the first unused name: if Temp_3.zip
     * already exists, the counter moves on and Temp_4.zip is tried, recursively. The file itself
     * is not created.
     */
    String newTempZipPath() throws IOException {
        File cacheDir = new File(appContext.getCacheDir(), "BitHiveTmp");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Can not create cache dir");
        }

        File zipFile = new File(cacheDir, "Temp_" + tempCounter.getAndIncrement() + ".zip");
        if (zipFile.exists()) {
            return newTempZipPath();
        } else {
            Logger.log("TempZipPath=" + zipFile.getPath());
            return zipFile.getPath();
        }
    }

    /**
     * Installs the configuration and everything derived from it: a network monitor, plus an upload
     * pool and a sync pool both sized by getThreadPoolSize. It then queues schema setup and the
     * reload of unfinished uploads; both go to the single database queue, so the schema task
     * completes before pending uploads are read.
     */
    private void applyConfig(BitHiveConfig config) {
        this.config = config;
        // 使旧的令牌失效，下次使用时重新获取
        if (stsToken != null) {
            stsToken.credentials.setExpiration(0);
        }
        networkMonitor = new NetworkMonitor(this, config);
        networkMonitor.register(appContext);

        // 初始化线程池
        uploadPool = Executors.newFixedThreadPool(config.getThreadPoolSize(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "BitHive-Core");
            }
        });
        syncPool = new ThreadPoolExecutor(config.getThreadPoolSize(), config.getThreadPoolSize(), 15, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "BitHive-Sync");
            }
        });
        // With core time-out enabled, idle sync threads exit after 15 seconds instead of staying
        // alive.
        syncPool.allowCoreThreadTimeOut(true);

        // 初始化数据库表结构
        submitDbTask(new SchemaInitTask(database));

        // 从数据库当中读取上次未完成的任务
        submitDbTask(new PendingUploadsTask(database, config));
    }

    /**
     * Shutting down the pools stops new jobs but lets submitted ones finish. Interrupting the
     * threads wakes them from a blocking take or sleep, so their loops see the flag and exit.
     * Pending main-thread posts are dropped.
     */
    public void shutdownAll() {
        shutdown = true;
        mainHandler.removeCallbacksAndMessages(null);
        uploadPool.shutdown();
        syncPool.shutdown();
        try {
            if (dbThread != null && dbThread.isAlive()) {
                dbThread.interrupt();
            }
        } catch (Exception ignore) {
        } finally {
            dbThread = null;
        }
        try {
            if (submitThread != null && submitThread.isAlive()) {
                submitThread.interrupt();
            }
        } catch (Exception ignore) {
        } finally {
            submitThread = null;
        }
    }

    public boolean isShutdown() {
        return shutdown;
    }

    /**
     * 上传
     *
     * @param object   上传对象
     * @param callback 回调
     */
    public void upload(UploadObject object, UploadCallback callback) {
        // A null object is ignored silently and the callback is not called.
        if (object == null) {
            return;
        }

        UploadTask task = new UploadTask(object, true, callback, config);
        // 保存至数据库
        submitDbTask(new InsertTask(database, task));

        if (shutdown) {
            if (callback != null) {
                callback.onUploadFailure(object, UploadError.create("BitHive is shutdown."));
            }
        } else {
            // last=false puts the new task at the front of the deque.
            enqueue(task, false);
        }
    }

    /**
     * When DebugFlags.enabled is set, add/addFirst are used, which throw if the deque refuses the
     * task, whereas offer/offerFirst just return false. Every enqueue then re-checks the network
     * so that dispatching matches current conditions.
     */
    private synchronized void enqueue(UploadTask task, boolean last) {
        if (last) {
            if (DebugFlags.enabled) {
                uploadQueue.add(task);
            } else {
                uploadQueue.offer(task);
            }
        } else {
            if (DebugFlags.enabled) {
                uploadQueue.addFirst(task);
            } else {
                uploadQueue.offerFirst(task);
            }
        }
        if (networkMonitor.shouldUpload()) {
            startUpload();
        } else {
            stopUpload();
        }
    }

    /**
     * Throws ShutdownException once shut down. A runnable posted earlier is skipped when it
     * reaches the main thread, since the flag is checked again there.
     */
    void postToMain(final Runnable task) {
        if (shutdown) {
            throw new ShutdownException();
        }
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!shutdown) {
                        task.run();
                    }
                }
            });
        }
    }

    // Token相关===========================================================

    StsToken awaitStsToken() throws MaxErrorRetryException {
        // Callers block here until a token is available; ensureStsToken runs while tokenLock is
        // held. A MaxErrorRetryException from it propagates to the caller, and an interrupted wait
        // is only logged before the loop continues.
        synchronized (tokenLock) {
            // wait a while for sts token be getting
            while (!ensureStsToken()) {
                try {
                    tokenLock.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            return stsToken;
        }
    }

    /**
     * Returns true at once while the cached credentials are unexpired, and false if a fetch is
     * already in progress. Otherwise it calls requestStsToken until stsToken is non-null or
     * getStsRetryCount attempts are used. A parsed reply with a non-200 code also ends the loop;
     * createOssClient rejects that token later. With a count of 3 and three IO failures, the
     * message reads "after 3 times".
     */
    private boolean ensureStsToken() {
        OSSFederationToken credentials = stsToken != null ? stsToken.credentials : null;
        // The token keeps its expiration in seconds.
        if (credentials != null && credentials.getExpiration() > System.currentTimeMillis() / 1000) {
            return true;
        }
        if (fetchingToken) {
            return false;
        }

        fetchingToken = true;
        BitHiveConfig config = this.config;
        int maxTryCount = config.getStsRetryCount();
        int tried = 0;
        while (tried < maxTryCount) {
            requestStsToken(config);
            if (stsToken != null) {
                break;
            }
            ++tried;
        }

        fetchingToken = false;
        if (stsToken == null) {
            throw new MaxErrorRetryException("Get STS token failed after " + tried + " times");
        }
        // Wakes the threads parked in awaitStsToken so they re-check the freshly stored token.
        tokenLock.notifyAll();
        return true;
    }

    /**
     * Synchronized on the manager itself, so enqueue and the thread start-up checks wait while
     * this request is in flight. The configuration fields go with the STS server URL to
     * Logger.buildUrl. URL and IO errors are only logged and leave stsToken unchanged.
     */
    private synchronized void requestStsToken(BitHiveConfig config) {
        Logger.log("starting request STS token");
        Map<String, Object> params = new HashMap<>();
        params.put("appId", config.getAppId());
        params.put("user", config.getUser());
        params.put("token", config.getToken());
        params.put("bucket", config.getBucket());
        params.put("endpoint", config.getEndpoint());

        HttpURLConnection conn = null;
        try {
            URL url = new URL(Logger.buildUrl(config.getStsServerUrl(), params));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            InputStream is = conn.getInputStream();
            String json = Logger.readStream(is, "utf-8");

            StsToken token = new StsToken(json);
            Logger.log("request STS token success: result=" + token);

            // The reply is kept only if the configuration captured for this request is still the
            // current one.
            if (this.config.equals(config)) {
                stsToken = token;
            }
        } catch (MalformedURLException ex) {
            Logger.log("request STS token failed: ", ex);
        } catch (IOException ex) {
            Logger.log("request STS token failed: ", ex);
        }
    }

    /**
     * Throws StsServerException for a missing or non-200 token. Otherwise it builds a client from
     * the token's credentials and the current config's endpoint, using the given timeout for both
     * connect and socket.
     */
    OSS createOssClient(StsToken stsToken, int timeout, int maxRetry) {
        if (stsToken == null || !stsToken.isSuccess()) {
            throw new StsServerException();
        }
        OSSStsTokenCredentialProvider provider = new OSSStsTokenCredentialProvider(stsToken.credentials);
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(timeout);
        configuration.setSocketTimeout(timeout);
        configuration.setMaxErrorRetry(maxRetry);

        return new OSSClient(appContext, config.getEndpoint(), provider, configuration);
    }

    // Database相关===========================================================

    void recordSuccess(long uploadId, UploadError error) {
        // Success is stored with status HTTP_OK (200) and failure with -1, each stamped with the
        // current time.
        submitDbTask(new SyncRecord(database, uploadId, HttpURLConnection.HTTP_OK, new Date(), error));
    }

    void recordFailure(long uploadId, UploadError error) {
        submitDbTask(new SyncRecord(database, uploadId, -1, new Date(), error));
    }

    /**
     * The task is queued before the thread check so that a live thread picks it up. If the
     * database thread was never started or has died, a new one is started under the manager's
     * monitor.
     */
    private void submitDbTask(final DbTask<?> task) {
        dbTasks.add(task);
        Thread thread = dbThread;
        if (thread == null || !thread.isAlive()) {
            synchronized (this) {
                thread = dbThread;
                if (thread == null || !thread.isAlive()) {
                    dbThread = new DatabaseThread();
                    dbThread.start();
                }
            }
        }
    }

    // 上传任务相关 =====================================================

    /**
     * 开始上传任务调度
     */
    void startUpload() {
        // The flag is set first so that an existing SubmitThread resumes within its 5-second poll;
        // a new thread is created only if none is alive.
        Logger.log("start perform Upload");
        uploading = true;
        Thread thread = submitThread;
        if (thread == null || !thread.isAlive()) {
            synchronized (this) {
                thread = submitThread;
                if (thread == null || !thread.isAlive()) {
                    submitThread = new SubmitThread();
                    submitThread.setPriority(Thread.NORM_PRIORITY);
                    submitThread.start();
                }
            }
        }
    }

    void stopUpload() {
        Logger.log("stop perform Upload");
        // Only clears the flag: a SubmitThread already blocked in takeFirst still dispatches the
        // next task it receives before it waits again.
        uploading = false;
    }

    // ========================= 内部类 ============================

    /**
     * 数据库事务提交线程
     */
    private final class DatabaseThread extends Thread {
        private DatabaseThread() {
            super("BitHive-DatabaseTransaction");
        }

        @Override
        public void run() {
            // Runs until shutdown, taking one task at a time. A PendingUploadsTask is not called
            // here; instead its upload tasks are appended to the back of the deque without
            // starting dispatch. Any exception, including the interrupt from shutdownAll, is
            // logged and the flag is re-checked.
            while (!shutdown) {
                try {
                    DbTask<?> task = dbTasks.take();
                    if (task instanceof PendingUploadsTask) {
                        List<UploadTask> tasks = ((PendingUploadsTask) task).getUploadTasks();
                        if (tasks != null) {
                            uploadQueue.addAll(tasks);
                        }
                    } else {
                        task.call();
                    }
                } catch (Exception ex) {
                    Logger.log(ex);
                }
            }
        }
    }

    /**
     * 任务调度线程
     */
    private final class SubmitThread extends Thread {
        /**
         * Batchable tasks collected since the last flush; pendingSize holds their total file
         * count.
         */
        private List<UploadTask> pending = new ArrayList<>();
        private int pendingSize = 0;

        private SubmitThread() {
            super("BitHive-SubmitRequest");
        }

        @Override
        public void run() {
            // Polls the uploading flag every 5 seconds, then blocks for the next task from the
            // front of the deque.
            while (!shutdown) {
                try {
                    while (!uploading) {// wait upload
                        Thread.sleep(5000);
                    }
                    UploadTask task = uploadQueue.takeFirst();
                    if (task.isBatchable()) {// 支持批量合并上传
                        pending.add(task);
                        pendingSize += task.getFiles().size();
                        if (shouldFlush()) {
                            flush();
                        }
                    } else {
                        submitSingle(task);
                    }
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        }

        /**
         * With a batch size of 10, batchable tasks of 4, 4 and 3 files flush on the third, giving
         * one job with 11 files; a partial batch waits for more tasks.
         */
        private boolean shouldFlush() {
            if (pending.isEmpty()) {
                return false;
            }

            return pendingSize >= config.getBatchSize();
        }

        private void flush() {
            // The job gets a copy of the list, because pending is cleared and reused right after.
            FutureTask<?> task = new FutureTask<>(new BatchUploadJob(UploadManager.this, new ArrayList<>(pending)));
            pendingSize = 0;
            pending.clear();

            // After shutdown the batch is dropped rather than submitted to the stopped pool.
            if (!shutdown) {
                uploadPool.submit(task);
            }
        }

        private void submitSingle(UploadTask task) {
            // Non-batchable tasks become a one-element BatchUploadJob and are likewise dropped
            // after shutdown.
            FutureTask<?> futureTask = new FutureTask<>(new BatchUploadJob(UploadManager.this, Collections.singletonList(task)));
            if (!shutdown) {
                uploadPool.submit(futureTask);
            }
        }
    }
}
