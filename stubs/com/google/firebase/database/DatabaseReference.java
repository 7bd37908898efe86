/* Stand-in for Firebase Realtime Database (not served): a location in one database's tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPushTime;
    private static int pushCounter;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, null, 0, 0);
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
        return segments;
    }

    public DatabaseReference child(String childPath) {
        List<String> p = new ArrayList<>(path);
        p.addAll(split(childPath));
        return new DatabaseReference(db, p);
    }

    /** A child with a new key; keys made later sort after earlier ones. */
    public DatabaseReference push() {
        // Keys here are "-K", 13 digits of milliseconds and a 4-digit counter. Firebase makes
        // 20-character push ids with random characters.
        long now;
        int counter;
        synchronized (DatabaseReference.class) {
            now = Math.max(System.currentTimeMillis(), lastPushTime);
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            counter = pushCounter;
        }
        return child(String.format(Locale.ROOT, "-K%013d%04d", now, counter));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public FirebaseDatabase getDatabase() {
        return db;
    }

    public void keepSynced(boolean keepSynced) {
        // every path is held in memory already
    }

    public Task<Void> setValue(Object value) {
        // The tree changes at once and the task is already complete, while Firebase completes it
        // when the server commits the write.
        db.write(path, Collections.singletonMap("", value));
        return Tasks.forResult(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        db.write(path, update);
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return path.isEmpty() ? db.url : db.url + "/" + String.join("/", path);
    }
}
