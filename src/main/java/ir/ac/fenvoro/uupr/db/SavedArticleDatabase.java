/*
 * Room database type that exposes the saved-article DAO.
 */
package ir.ac.fenvoro.uupr.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class SavedArticleDatabase extends RoomDatabase {

    public abstract SavedArticleDao getSavedArticleDao();

}
