/*
 * Defines the SQLite schema for the saved-article database and connects Room's create, open,
 * migrate and invalidation hooks to it. createOpenHelper passes a RoomOpenHelper delegate at
 * schema version 1 to the configured SQLite helper factory. The delegate creates the single
 * SavedArticle table plus Room's master table, checks the table's shape after a migration, and on
 * open stores the database and starts invalidation tracking before user callbacks run. The
 * invalidation tracker watches only SavedArticle, which is the table the DAO's LiveData queries
 * observe. One DAO is created lazily and shared for the life of the database object.
 */
package ir.ac.fenvoro.uupr.db;

import android.arch.persistence.room.RoomOpenHelper;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public class SavedArticleDatabase_Impl extends SavedArticleDatabase {
  private volatile SavedArticleDao _savedArticleDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // The argument 1 is the schema version this delegate creates and validates against.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SavedArticle`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // guid is a NOT NULL primary key, so duplicate or null guids are rejected; news_title may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SavedArticle` (`guid` TEXT NOT NULL, `news_title` TEXT, PRIMARY KEY(`guid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash; the same hash is passed to RoomOpenHelper below so a
        // later open can detect a schema that does not match this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"17e9192d4722c93cfc66da0f734cafb5\")");
      }

      @Override
      protected void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking started before user callbacks, so any
        // callback that queries already sees a working database and tracker.
        SavedArticleDatabase_Impl.this.mDatabase = _db;
        SavedArticleDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (SavedArticleDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SavedArticleDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SavedArticleDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Tables already exist here from createAllTables; this only forwards the event to registered
      // callbacks.
      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        if (SavedArticleDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = SavedArticleDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            SavedArticleDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Expected columns: guid is TEXT, not null and first in the primary key; news_title is
        // TEXT, nullable and outside the key (position 0).
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSavedArticle = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsSavedArticle.put("guid", new android.arch.persistence.room.util.TableInfo.Column("guid", "TEXT", true, 1));
        _columnsSavedArticle.put("news_title", new android.arch.persistence.room.util.TableInfo.Column("news_title", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSavedArticle = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSavedArticle = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSavedArticle = new android.arch.persistence.room.util.TableInfo("SavedArticle", _columnsSavedArticle, _foreignKeysSavedArticle, _indicesSavedArticle);
        // The live table's schema is read back; any difference in columns, keys or indices throws
        // and stops the database from opening.
        final android.arch.persistence.room.util.TableInfo _existingSavedArticle = android.arch.persistence.room.util.TableInfo.read(_db, "SavedArticle");
        if (! _infoSavedArticle.equals(_existingSavedArticle)) {
          throw new IllegalStateException("Migration didn't properly handle SavedArticle(ir.ac.fenvoro.uupr.models.plain.SavedArticle).\n"
                  + " Expected:\n" + _infoSavedArticle + "\n"
                  + " Found:\n" + _existingSavedArticle);
        }
      }
    }, "17e9192d4722c93cfc66da0f734cafb5", "ea828d8c9b1f93ae773a01b771764b53");
    final Context _context = configuration.context;
    // The file name comes from the Room configuration, and the RoomOpenHelper receives SQLite's
    // create, upgrade and open events.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(_context).name(configuration.name).callback(_openHelper).build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // SavedArticle is the only table tracked, matching the table names the DAO observers register.
    return new android.arch.persistence.room.InvalidationTracker(this, "SavedArticle");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming can block.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Every row is removed inside one transaction, so a failure leaves the table unchanged.
      _db.execSQL("DELETE FROM `SavedArticle`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, the write-ahead log is checkpointed and VACUUM runs only if no
      // outer transaction is still open, since SQLite does not allow VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SavedArticleDao getSavedArticleDao() {
    // Double-checked locking on a volatile field: the unlocked read serves the common case, and
    // the second check under the lock ensures that two racing threads still share one DAO.
    if (_savedArticleDao != null) {
      return _savedArticleDao;
    } else {
      synchronized(this) {
        if(_savedArticleDao == null) {
          _savedArticleDao = new SavedArticleDao_Impl(this);
        }
        return _savedArticleDao;
      }
    }
  }
}
