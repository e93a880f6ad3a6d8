/* Stand-in for the bslog log-upload SDK (obfuscated, served by no registry): keeps the records it is handed in memory instead of sending them to the log service. */
package com.ixvoro.android.bslog.core;

import android.content.Context;

import com.ixvoro.android.bslog.core.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The log client singleton (c.a()). */
public class c {
    private static final c INSTANCE = new c();

    /** Every record handed to the client, oldest first. */
    public final List<b_2> records = new CopyOnWriteArrayList<>();
    public Context context;
    public String endpoint;
    public String project;
    public b config;
    public int timeoutMillis;
    public int threshold;
    public boolean debug;
    public boolean console;
    private final Store store = new Store();

    public static c a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void a(String endpoint, String project, b config) {
        this.endpoint = endpoint;
        this.project = project;
        this.config = config;
    }

    public void a(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void b(int threshold) {
        this.threshold = threshold;
    }

    public void a(boolean debug) {
        this.debug = debug;
    }

    public void b(boolean console) {
        this.console = console;
    }

    public void a(b_2 record) {
        records.add(record);
    }

    /** The local store of records not yet sent. */
    public Store e() {
        return store;
    }

    public class Store {
        private final Pending pending = new Pending();

        public Pending a() {
            return pending;
        }
    }

    public class Pending {
        /** Records left from an earlier run: none are kept on this host. */
        public List a() {
            return new ArrayList<>();
        }

        @SuppressWarnings("unchecked")
        public void b(List models) {
            records.addAll(models);
        }
    }
}
