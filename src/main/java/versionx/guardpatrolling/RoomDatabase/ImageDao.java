/*
 * Room generates the insert; each call adds one row.
 */
package versionx.guardpatrolling.RoomDatabase;

import androidx.room.Dao;
import androidx.room.Insert;

@Dao
public interface ImageDao {
    @Insert
    void insert(Image image);
}
