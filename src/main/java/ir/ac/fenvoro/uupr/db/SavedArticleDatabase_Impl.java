package ir.ac.fenvoro.uupr.db;

import android.arch.c.b.h;
import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema holds one table, SavedArticle, keyed by guid.
 */
public class SavedArticleDatabase_Impl extends SavedArticleDatabase {
  private volatile SavedArticleDao _savedArticleDao;

  @Override
  protected android.arch.c.a.c_2 b(android.arch.c.b.a_2 configuration) {
    final h _openHelper = new h(configuration, new h.a_2(1) {
      @Override
      public void a(android.arch.c.a.b_2 _db) {
        // Dropping the table discards every saved article.
        _db.c("DROP TABLE IF EXISTS `SavedArticle`");
      }

      @Override
      public void b(android.arch.c.a.b_2 _db) {
        // IF NOT EXISTS lets these run without failing on a database that already holds the
        // tables.
        _db.c("CREATE TABLE IF NOT EXISTS `SavedArticle` (`guid` TEXT NOT NULL, `news_title` TEXT, PRIMARY KEY(`guid`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row for this id no matter how often this runs.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"17e9192d4722c93cfc66da0f734cafb5\")");
      }

      @Override
      public void c(android.arch.c.a.b_2 _db) {
        // The field is set before a(_db) and the callbacks run, so they can reach the database
        // through it.
        SavedArticleDatabase_Impl.this.a = _db;
        SavedArticleDatabase_Impl.this.a(_db);
        // c may be null, in which case the loop is skipped.
        if (SavedArticleDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = SavedArticleDatabase_Impl.this.c.size(); _i < _size; _i++) {
            SavedArticleDatabase_Impl.this.c.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.c.a.b_2 _db) {
        if (SavedArticleDatabase_Impl.this.c != null) {
          for (int _i = 0, _size = SavedArticleDatabase_Impl.this.c.size(); _i < _size; _i++) {
            SavedArticleDatabase_Impl.this.c.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.c.a.b_2 _db) {
        // Expected layout: guid is TEXT, non-null, and the first primary-key column. news_title is
        // TEXT, nullable, and outside the key. There are no foreign keys or indices.
        final HashMap<String, android.arch.c.b.b.a_2.a_3> _columnsSavedArticle = new HashMap<String, android.arch.c.b.b.a_2.a_3>(2);
        _columnsSavedArticle.put("guid", new android.arch.c.b.b.a_2.a_3("guid", "TEXT", true, 1));
        _columnsSavedArticle.put("news_title", new android.arch.c.b.b.a_2.a_3("news_title", "TEXT", false, 0));
        final HashSet<android.arch.c.b.b.a_2.b_2> _foreignKeysSavedArticle = new HashSet<android.arch.c.b.b.a_2.b_2>(0);
        final HashSet<android.arch.c.b.b.a_2.d_2> _indicesSavedArticle = new HashSet<android.arch.c.b.b.a_2.d_2>(0);
        final android.arch.c.b.b.a_2 _infoSavedArticle = new android.arch.c.b.b.a_2("SavedArticle", _columnsSavedArticle, _foreignKeysSavedArticle, _indicesSavedArticle);
        final android.arch.c.b.b.a_2 _existingSavedArticle = android.arch.c.b.b.a_2.a(_db, "SavedArticle");
        // Any mismatch with the table on disk throws with both layouts printed, so every schema
        // change needs a matching upgrade.
        if (! _infoSavedArticle.equals(_existingSavedArticle)) {
          throw new IllegalStateException("Migration didn't properly handle SavedArticle(ir.ac.fenvoro.uupr.models.plain.SavedArticle).\n"
                  + " Expected:\n" + _infoSavedArticle + "\n"
                  + " Found:\n" + _existingSavedArticle);
        }
      }
    }, "17e9192d4722c93cfc66da0f734cafb5", "ea828d8c9b1f93ae773a01b771764b53");
    final Context _context = configuration.b;
    final android.arch.c.a.c_2.b_2 _sqliteConfig = android.arch.c.a.c_2.b_2.a(_context).a(configuration.c).a(_openHelper).a();
    final android.arch.c.a.c_2 _db = configuration.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  protected android.arch.c.b.d_2 c() {
    return new android.arch.c.b.d_2(this, "SavedArticle");
  }

  @Override
  public SavedArticleDao getSavedArticleDao() {
    // The volatile field plus the lock on this means concurrent first calls still create only one
    // DAO.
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
