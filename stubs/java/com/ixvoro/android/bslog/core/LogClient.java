/* Stand-in for the bslog log-upload SDK (obfuscated, served by no registry): keeps the records it is handed in memory instead of sending them to the log service. */
package com.ixvoro.android.bslog.core;

import android.content.Context;

import com.ixvoro.android.bslog.core.a.LogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log client singleton (LogClient.getInstance()). */
public class LogClient {
    private static final LogClient INSTANCE = new LogClient();

    /** Every record handed to the client, oldest first. */
    public final List<LogModel> records = new CopyOnWriteArrayList<>();
    public Context context;
    public String endpoint;
    public String project;
    public LogConfig config;
    public int timeoutMillis;
    public int threshold;
    public boolean debug;
    public boolean console;
    private final Store store = new Store();

    public static LogClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void configure(String endpoint, String project, LogConfig config) {
        this.endpoint = endpoint;
        this.project = project;
        this.config = config;
    }

    public void setTimeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setConsole(boolean console) {
        this.console = console;
    }

    public void log(LogModel record) {
        records.add(record);
    }

    /** The local store of records not yet sent. */
    public Store getStore() {
        return store;
    }

    public class Store {
        private final Pending pending = new Pending();

        public Pending getPending() {
            return pending;
        }
    }

    public class Pending {
        /** Records left from an earlier run: none are kept on this host. */
        public List loadAll() {
            return new ArrayList<>();
        }

        @SuppressWarnings("unchecked")
        public void submit(List models) {
            records.addAll(models);
        }
    }
}
