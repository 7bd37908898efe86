/*
 * Stand-in for Firebase Realtime Database (not served): a read of a path, ordered by a child's
 * value and cut to a window as the real queries are.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final String equalTo;
    private final int limitFirst;
    private final int limitLast;

    Query(FirebaseDatabase db, List<String> path, String orderBy, String equalTo, int limitFirst, int limitLast) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, equalTo, limitFirst, limitLast);
    }

    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value, limitFirst, limitLast);
    }

    public Query limitToFirst(int limit) {
        // A new limit replaces any earlier one, and zero or a negative limit means none. Firebase
        // throws IllegalArgumentException for a second limit or one that is not positive.
        return new Query(db, path, orderBy, equalTo, limit, 0);
    }

    public Query limitToLast(int limit) {
        return new Query(db, path, orderBy, equalTo, 0, limit);
    }

    DatabaseReference ref() {
        return new DatabaseReference(db, path);
    }

    /** The children in the query's order, or null when nothing matches. */
    @SuppressWarnings("unchecked")
    LinkedHashMap<String, Object> window() {
        Object value = db.read(path);
        if (!(value instanceof Map)) return null;
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
        if (equalTo != null) {
            entries.removeIf(e -> !equalTo.equals(childValue(e.getValue())));
        }
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> DataSnapshot.KEY_ORDER.compare(a.getKey(), b.getKey());
        entries.sort(orderBy == null ? byKey
                : Comparator.<Map.Entry<String, Object>>comparingInt(e -> rank(childValue(e.getValue())))
                .thenComparing((a, b) -> compareSameRank(childValue(a.getValue()), childValue(b.getValue())))
                .thenComparing(byKey));
        if (limitFirst > 0 && entries.size() > limitFirst) entries = entries.subList(0, limitFirst);
        if (limitLast > 0 && entries.size() > limitLast) entries = entries.subList(entries.size() - limitLast, entries.size());
        if (entries.isEmpty()) return null;
        LinkedHashMap<String, Object> window = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) window.put(e.getKey(), e.getValue());
        return window;
    }

    private Object childValue(Object node) {
        return FirebaseDatabase.walk(node, DatabaseReference.split(orderBy));
    }

    /** null, false, true, numbers, strings, then objects. */
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareSameRank(Object a, Object b) {
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    DataSnapshot snapshot() {
        if (orderBy == null && equalTo == null && limitFirst == 0 && limitLast == 0) {
            return new DataSnapshot(ref(), db.read(path), null);
        }
        LinkedHashMap<String, Object> window = window();
        return new DataSnapshot(ref(), window, window == null ? null : new ArrayList<>(window.keySet()));
    }

    /**
     * The task always succeeds here, while Firebase's get() can fail when the client is offline
     * and has no cached data.
     */
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        FirebaseDatabase.post(() -> source.setResult(snapshot()));
        return source.getTask();
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot()));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        register(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        register(listener);
        return listener;
    }

    /** Removes the listener from this location; a listener at another path stays. */
    public void removeEventListener(ValueEventListener listener) {
        db.remove(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        db.remove(path, listener);
    }

    private void register(Object listener) {
        Registration r = new Registration(this, listener);
        db.registrations.add(r);
        r.refresh();
    }

    /** A listener and what it last saw; refresh() tells it of any change since. */
    static final class Registration {
        final Query query;
        final Object listener;
        private Object seen;
        private boolean first = true;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        @SuppressWarnings("unchecked")
        synchronized void refresh() {
            // onCancelled and onChildMoved are never called here, while Firebase calls
            // onChildMoved when a child's place in the order changes.
            if (listener instanceof ValueEventListener) {
                DataSnapshot now = query.snapshot();
                if (!first && Objects.equals(now.value, seen)) return;
                first = false;
                seen = now.value;
                deliver(() -> ((ValueEventListener) listener).onDataChange(now));
                return;
            }
            ChildEventListener l = (ChildEventListener) listener;
            LinkedHashMap<String, Object> before = first ? new LinkedHashMap<>() : (LinkedHashMap<String, Object>) seen;
            LinkedHashMap<String, Object> after = query.window();
            if (after == null) after = new LinkedHashMap<>();
            first = false;
            seen = after;
            List<Runnable> events = new ArrayList<>();
            DatabaseReference ref = query.ref();
            for (Map.Entry<String, Object> e : before.entrySet()) {
                if (!after.containsKey(e.getKey())) {
                    DataSnapshot gone = new DataSnapshot(ref.child(e.getKey()), e.getValue(), null);
                    events.add(() -> l.onChildRemoved(gone));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> e : after.entrySet()) {
                DataSnapshot child = new DataSnapshot(ref.child(e.getKey()), e.getValue(), null);
                String prev = previous;
                if (!before.containsKey(e.getKey())) events.add(() -> l.onChildAdded(child, prev));
                else if (!Objects.equals(before.get(e.getKey()), e.getValue())) events.add(() -> l.onChildChanged(child, prev));
                previous = e.getKey();
            }
            if (!events.isEmpty()) deliver(() -> events.forEach(Runnable::run));
        }

        private void deliver(Runnable event) {
            FirebaseDatabase.post(() -> {
                if (query.db.registrations.contains(this)) event.run();
            });
        }
    }
}
