package com.selmerex.android.widget.recognize.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * The speech models the recognizer can start, by name: "search" is the Mandarin model for short
 * search input (engine pid 1537).
 */
public class ModelRegistry {
    private static final ModelRegistry instance = new ModelRegistry();
    private final Map<String, Model> models = new HashMap<>();

    public static class Model {
        private final int pid;

        Model(int pid) {
            this.pid = pid;
        }

        public int getPid() {
            return pid;
        }
    }

    private ModelRegistry() {
        models.put("search", new Model(1537));
    }

    public static ModelRegistry getInstance() {
        return instance;
    }

    public Model get(String name) {
        return models.get(name);
    }
}
