/*
 * Stand-in for Firebase Realtime Database (not served): one in-memory tree per database URL,
 * holding maps, String, Long, Double and Boolean as the real database does. Listeners are called
 * on the main thread after the call that registered them has returned, and again after writes
 * that change what they see. With the system property "firebase.sample" naming a JSON file, each
 * database starts with the tree stored under its URL in that file's "databases" object.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.StandInData;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseDatabase {
    /**
     * getInstance() always uses this fixed URL, whereas Firebase takes the default URL from the
     * app's configuration.
     */
    static final String DEFAULT_URL = "https://guardtour-default-rtdb.firebaseio.com";
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    final String url;
    private Object data;
    final List<Query.Registration> registrations = new CopyOnWriteArrayList<>();

    private FirebaseDatabase(String url) {
        this.url = url;
        JsonObject sample = StandInData.section("databases");
        if (sample != null) data = StandInData.toValue(sample.get(url));
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        String key = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        FirebaseDatabase db = INSTANCES.get(key);
        if (db == null) {
            db = new FirebaseDatabase(key);
            INSTANCES.put(key, db);
        }
        return db;
    }

    /**
     * Never throws here, while Firebase throws DatabaseException when this is called after the
     * instance has been used.
     */
    public void setPersistenceEnabled(boolean enabled) {
        // the data is held in memory for the life of the process either way
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A copy of the value at the path, or null. */
    synchronized Object read(List<String> path) {
        return copy(walk(data, path));
    }

    /** The value at the path below node, or null. */
    static Object walk(Object node, List<String> path) {
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    /** Sets each path (relative to base) to its value, null removing it, then tells the listeners. */
    void write(List<String> base, Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                // Segments are not checked here, while Firebase throws DatabaseException for keys
                // containing '.', '#', '$', '[' or ']'.
                List<String> path = new ArrayList<>(base);
                path.addAll(DatabaseReference.split(e.getKey()));
                data = set(data, path, 0, normalize(e.getValue()));
            }
        }
        for (Query.Registration r : registrations) r.refresh();
    }

    @SuppressWarnings("unchecked")
    private static Object set(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = set(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    static Object normalize(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(e.getValue());
                if (child != null) map.put(String.valueOf(e.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < ((List<?>) value).size(); i++) map.put(String.valueOf(i), ((List<?>) value).get(i));
            return normalize(map);
        }
        if (value instanceof Float || value instanceof Double) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Other objects become maps of their fields through Gson, while Firebase uses public
        // fields and getters.
        return normalize(DataSnapshot.GSON.fromJson(DataSnapshot.GSON.toJsonTree(value), Map.class));
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put((String) e.getKey(), copy(e.getValue()));
        return map;
    }

    void remove(List<String> path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(path));
    }
}
