/*
 * One Room database per process, built lazily under the class lock from the application context,
 * so it holds no activity.
 */
package versionx.guardpatrolling.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

@Database(entities = {Image.class}, version = 1, exportSchema = false)
public abstract class ImageDatabase extends androidx.room.RoomDatabase {
    private static ImageDatabase instance;

    public abstract ImageDao imageDao();

    public static synchronized ImageDatabase getInstance(Context context) {
        if (instance == null) {
            // Built without main-thread queries allowed, which is why ImageRepository sends
            // inserts to its own thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), ImageDatabase.class, "image_database").build();
        }
        return instance;
    }
}
