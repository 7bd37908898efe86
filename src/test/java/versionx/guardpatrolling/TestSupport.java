/*
 * Helpers for the Robolectric tests. They clear both databases that PersistentDatabase hands out,
 * give references into them and read a value once through a listener. They also run the paused
 * main looper so that queued callbacks take effect. read and latestToast idle the looper before
 * returning, and waitFor keeps idling until its condition holds or 5 s of real time pass.
 */
package versionx.guardpatrolling;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Databases;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Utils.Global;

/** Seeding and waiting for the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void resetDatabases() {
        Databases.reset(PersistentDatabase.getPrimaryDatabase());
        Databases.reset(PersistentDatabase.getSecondaryDatabase());
    }

    public static DatabaseReference primary(String path) {
        return PersistentDatabase.getPrimaryDatabase().getReference(path);
    }

    public static DatabaseReference secondary(String path) {
        return PersistentDatabase.getSecondaryDatabase().getReference(path);
    }

    /** The data at the reference, read as the app reads it. */
    public static DataSnapshot read(DatabaseReference ref) {
        // The one-element array lets the anonymous listener hand the snapshot back. It stays null
        // if the listener is never called or only onCancelled fires, so callers get null then.
        DataSnapshot[] result = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets a callback queued on the main looper run before the result is read.
        idle();
        return result[0];
    }

    public static SharedPreferences loginPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background work gets up to 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is wall-clock time, because background threads run in real time, not on the
        // paused looper. The condition is checked after each idle, about every 20 ms, and an
        // interrupt turns into an AssertionError so the test fails.
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static String latestToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A map from alternating keys and values. */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new java.util.HashMap<>();
        // Keys are cast to String, so a key of another type throws ClassCastException. An odd
        // number of arguments throws ArrayIndexOutOfBoundsException on the last key, and a
        // repeated key keeps its later value. For example, map("st", a, "et", b) gives {st=a,
        // et=b}.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
