/*
 * Lives in the database library's package so it can reach registrations; reset drops those and
 * writes null at the root, emptying the data.
 */
package com.google.firebase.database;

/** Empties a database stand-in between tests, and counts its listeners. */
public final class Databases {
    public static void reset(FirebaseDatabase db) {
        db.registrations.clear();
        db.getReference().setValue(null);
    }

    public static int listeners(FirebaseDatabase db) {
        return db.registrations.size();
    }
}
