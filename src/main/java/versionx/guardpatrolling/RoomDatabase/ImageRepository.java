/*
 * Each instance takes the DAO of the shared ImageDatabase and hands every insert to one static
 * single-thread executor, so inserts from all instances run one at a time in the order given.
 */
package versionx.guardpatrolling.RoomDatabase;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues files for upload in the local Room database; inserts run off the main thread.
 */
public class ImageRepository {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final ImageDao imageDao;

    public ImageRepository(Context context) {
        imageDao = ImageDatabase.getInstance(context).imageDao();
    }

    public void insert(Image image) {
        // Returns before the row exists, so callers that need the row must wait for it, as the
        // tests do.
        EXECUTOR.execute(() -> imageDao.insert(image));
    }
}
