/*
 * One row per file waiting for upload, written through ImageDao; Room maps each field to a column.
 */
package versionx.guardpatrolling.RoomDatabase;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A file queued for upload: where it lies on the device, the record it belongs to, and the
 * database and storage paths it is to be uploaded under.
 */
@Entity(tableName = "image")
public class Image {
    /**
     * Left at 0 on a new row, so Room assigns the next id when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Columns carry the field names exactly as written, and raw queries on the image table must
     * use them. In the tests, refId holds the incident key and root_database_path holds the URL of
     * the database the record lives in.
     */
    private String file_path, refId, root_database_path, database_path, storage_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getRoot_database_path() {
        return root_database_path;
    }

    public void setRoot_database_path(String root_database_path) {
        this.root_database_path = root_database_path;
    }

    public String getDatabase_path() {
        return database_path;
    }

    public void setDatabase_path(String database_path) {
        this.database_path = database_path;
    }

    public String getStorage_path() {
        return storage_path;
    }

    public void setStorage_path(String storage_path) {
        this.storage_path = storage_path;
    }
}
