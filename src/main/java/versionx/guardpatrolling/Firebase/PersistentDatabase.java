/*
 * Hands out the two database instances lazily, one per getter, under the class lock so that two
 * threads cannot both create one. Persistence has to be switched on before an instance is first
 * used, or the call throws. That is why it is set right after getInstance, and why every use must
 * come through these getters.
 */
package versionx.guardpatrolling.Firebase;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The app's two Realtime Databases: the primary one (biz, device, access, admin) and the secondary
 * one (guardTour). Each is created once, with disk persistence enabled before its first use.
 */
public class PersistentDatabase {
    private static final String SECONDARY_DATABASE_URL = "https://guardtour-secondary.firebaseio.com";
    private static FirebaseDatabase primaryDatabase;
    private static FirebaseDatabase secondaryDatabase;

    public static synchronized FirebaseDatabase getPrimaryDatabase() {
        if (primaryDatabase == null) {
            primaryDatabase = FirebaseDatabase.getInstance();
            primaryDatabase.setPersistenceEnabled(true);
        }
        return primaryDatabase;
    }

    public static synchronized FirebaseDatabase getSecondaryDatabase() {
        if (secondaryDatabase == null) {
            secondaryDatabase = FirebaseDatabase.getInstance(SECONDARY_DATABASE_URL);
            secondaryDatabase.setPersistenceEnabled(true);
        }
        return secondaryDatabase;
    }
}
