package ir.ac.fenvoro.uupr.db;

import android.arch.c.b.f;

/**
 * Exposes the DAO; SavedArticleDatabase_Impl supplies the implementation.
 */
public abstract class SavedArticleDatabase extends f {

    public abstract SavedArticleDao getSavedArticleDao();

}
