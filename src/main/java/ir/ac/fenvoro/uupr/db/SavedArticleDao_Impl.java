package ir.ac.fenvoro.uupr.db;

import android.arch.c.b.b_2;
import android.arch.c.b.c_2;
import android.arch.c.b.d_2;
import android.arch.c.b.f;
import android.arch.c.b.i;
import android.arch.c.b.j;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import ir.ac.fenvoro.uupr.models.plain.SavedArticle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every write runs between __db.f() and __db.g(). h() is reached only if the write did not throw.
 */
public class SavedArticleDao_Impl implements SavedArticleDao {
  private final f __db;

  private final c_2<SavedArticle> __insertionAdapterOfSavedArticle;

  private final b_2<SavedArticle> __deletionAdapterOfSavedArticle;

  private final j __preparedStmtOfDeleteArticle;

  public SavedArticleDao_Impl(f __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedArticle = new c_2<SavedArticle>(__db) {
      @Override
      public String a() {
        // Because of OR ABORT, inserting an existing guid fails on the primary key instead of
        // replacing the row. A null guid fails the NOT NULL rule.
        return "INSERT OR ABORT INTO `SavedArticle`(`guid`,`news_title`) VALUES (?,?)";
      }

      @Override
      public void a(android.arch.c.a.f stmt, SavedArticle value) {
        if (value.guid == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.guid);
        }
        if (value.newsTitle == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.newsTitle);
        }
      }
    };
    this.__deletionAdapterOfSavedArticle = new b_2<SavedArticle>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `SavedArticle` WHERE `guid` = ?";
      }
    };
    this.__preparedStmtOfDeleteArticle = new j(__db) {
      @Override
      public String a() {
        final String _query = "DELETE FROM SavedArticle WHERE guid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertArticles(SavedArticle... articles) {
    __db.f();
    try {
      __insertionAdapterOfSavedArticle.a(articles);
      __db.h();
    } finally {
      // This is in finally, so it runs even when an insert throws.
      __db.g();
    }
  }

  @Override
  public void deleteArticle(String guid) {
    final android.arch.c.a.f _stmt = __preparedStmtOfDeleteArticle.c();
    __db.f();
    try {
      // A null guid binds SQL NULL. "guid = NULL" never matches, so nothing is deleted.
      if (guid == null) {
        _stmt.a(1);
      } else {
        _stmt.a(1, guid);
      }
      _stmt.a();
      __db.h();
    } finally {
      __db.g();
      // The statement is handed back after g(), even when execution throws.
      __preparedStmtOfDeleteArticle.a(_stmt);
    }
  }

  @Override
  public LiveData<List<SavedArticle>> getAllArticles() {
    final String _sql = "SELECT * FROM SavedArticle";
    final i _statement = i.a(_sql, 0);
    return new android.arch.lifecycle.b_2<List<SavedArticle>>() {
      private d_2.b_2 _observer;

      @Override
      protected List<SavedArticle> c() {
        // The observer is created and registered once, on the first computation. Later recomputes
        // reuse it.
        if (_observer == null) {
          _observer = new d_2.b_2("SavedArticle") {
            @Override
            public void a(Set<String> tables) {
              b();
            }
          };
          __db.i().b(_observer);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfNewsTitle = _cursor.getColumnIndexOrThrow("news_title");
          // An empty table yields an empty list, never null.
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

      @Override
      protected void finalize() {
        // The bound statement is released only when this LiveData object is finalized.
        _statement.b();
      }
    }.a();
  }

  @Override
  public LiveData<SavedArticle> getArticle(String guid) {
    // SQLite table names ignore case, so SAVEDARTICLE names the same table as SavedArticle.
    final String _sql = "SELECT * FROM SAVEDARTICLE WHERE guid = ?";
    final i _statement = i.a(_sql, 1);
    if (guid == null) {
      _statement.a(1);
    } else {
      _statement.a(1, guid);
    }
    return new android.arch.lifecycle.b_2<SavedArticle>() {
      private d_2.b_2 _observer;

      @Override
      protected SavedArticle c() {
        if (_observer == null) {
          _observer = new d_2.b_2("SAVEDARTICLE") {
            @Override
            public void a(Set<String> tables) {
              b();
            }
          };
          __db.i().b(_observer);
        }
        final Cursor _cursor = __db.a(_statement);
        try {
          final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
          final int _cursorIndexOfNewsTitle = _cursor.getColumnIndexOrThrow("news_title");
          final SavedArticle _result;
          // guid is the primary key, so at most one row matches. When none matches, the result is
          // null.
          if(_cursor.moveToFirst()) {
            final String _tmpGuid;
            _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            final String _tmpNewsTitle;
            _tmpNewsTitle = _cursor.getString(_cursorIndexOfNewsTitle);
            _result = new SavedArticle(_tmpGuid,_tmpNewsTitle);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    }.a();
  }
}
