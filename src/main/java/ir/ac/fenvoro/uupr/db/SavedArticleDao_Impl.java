/*
 * Implements the saved-article DAO on a Room database: writes run prepared statements, and reads
 * return LiveData that re-run their query whenever the SavedArticle table is reported changed.
 * Insert binds each entity's key and label fields to the guid and news_title columns. Delete binds
 * a guid into one shared statement that is acquired before and released after each call. Each read
 * acquires its RoomSQLiteQuery once, and the returned ComputableLiveData registers a weak
 * invalidation observer on its first compute, so later table changes trigger a fresh query.
 */
package ir.ac.fenvoro.uupr.db;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import ir.ac.fenvoro.uupr.models.data.SavedArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every write runs between __db.beginTransaction() and __db.endTransaction().
 * setTransactionSuccessful() is reached only if the write did not throw.
 */
public class SavedArticleDao_Impl implements SavedArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedArticle> __insertionAdapterOfSavedArticle;

  private final EntityDeletionOrUpdateAdapter<SavedArticle> __deletionAdapterOfSavedArticle;

  /**
   * Reused across deleteArticle calls through acquire and release rather than compiled on each
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteArticle;

  public SavedArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedArticle = new EntityInsertionAdapter<SavedArticle>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a guid that already exists raises a constraint error; inserting A and a
        // duplicate B in one call therefore keeps neither, because insertArticles then never marks
        // its transaction successful.
        return "INSERT OR ABORT INTO `SavedArticle`(`guid`,`news_title`) VALUES (?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SavedArticle value) {
        // A null key is bound as SQL NULL, which the NOT NULL guid column rejects, so the insert
        // fails rather than storing a keyless row.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.label == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.label);
        }
      }
    };
    this.__deletionAdapterOfSavedArticle = new EntityDeletionOrUpdateAdapter<SavedArticle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SavedArticle` WHERE `guid` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, SavedArticle value) {
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
      }
    };
    this.__preparedStmtOfDeleteArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SavedArticle WHERE guid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertArticles(SavedArticle... articles) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSavedArticle.insert(articles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteArticle(String guid) {
    // The statement is taken from the shared pool before the transaction opens, so the finally
    // block must return it whatever happens.
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteArticle.acquire();
    __db.beginTransaction();
    try {
      // Binding NULL makes the WHERE clause "guid = NULL", which matches no row in SQL, so a null
      // guid deletes nothing.
      if (guid == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, guid);
      }
      // A guid with no row is not an error; the statement simply affects zero rows.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back after endTransaction(), even when execution throws.
      __preparedStmtOfDeleteArticle.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SavedArticle>> getAllArticles() {
    final String _sql = "SELECT * FROM SavedArticle";
    // The query has no parameters, so the acquired statement holds zero bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<SavedArticle>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SavedArticle> compute() {
        // The observer is created on the first compute and kept in this field; the tracker holds
        // it only weakly, so this reference is what keeps it alive as long as the LiveData.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SavedArticle") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate() marks the data stale, so the query runs again and observers receive a
              // fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name; a missing column throws IllegalArgumentException
          // instead of reading a wrong position.
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfNewsTitle = _cursor.getColumnIndexOrThrow("news_title");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<SavedArticle> _result = new ArrayList<SavedArticle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SavedArticle _item;
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpNewsTitle;
            _tmpNewsTitle = _cursor.getString(_cursorIndexOfNewsTitle);
            _item = new SavedArticle(_tmpGuid,_tmpNewsTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is handed back only when this object is finalized, so it stays bound for
      // the whole life of the LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<SavedArticle> getArticle(String guid) {
    // guid is the table's primary key, so this matches at most one row.
    final String _sql = "SELECT * FROM SAVEDARTICLE WHERE guid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (guid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, guid);
    }
    return new android.arch.lifecycle.ComputableLiveData<SavedArticle>() {
      // Same lazy weak-observer pattern as in getAllArticles, scoped to the single-row query.
      private InvalidationTracker.Observer _observer;

      @Override
      protected SavedArticle compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("SAVEDARTICLE") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfNewsTitle = _cursor.getColumnIndexOrThrow("news_title");
          final SavedArticle _result;
          // Only the first row is read; since guid is unique there is never a second.
          if(_cursor.moveToFirst()) {
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpNewsTitle;
            _tmpNewsTitle = _cursor.getString(_cursorIndexOfNewsTitle);
            _result = new SavedArticle(_tmpGuid,_tmpNewsTitle);
          } else {
            // No matching row emits null, so observers must handle an absent article, for example
            // one deleted while observed.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
