package com.google.firebase.database;

/** Empties a database stand-in between tests: its data and the listeners of earlier tests. */
public final class Databases {
    public static void reset(FirebaseDatabase db) {
        db.registrations.clear();
        db.getReference().setValue(null);
    }
}
