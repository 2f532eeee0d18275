/*
 * Checks the saved-article DAO against a fresh in-memory Room database for each test. Inserting
 * keeps guid and title and rejects a second row with the same guid; deleting removes only the
 * named guid. Reads come back as LiveData, so the value helper observes each one and drives the
 * main looper until the first value arrives.
 */
package ir.ac.fenvoro.uupr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.models.data.SavedArticle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedArticleDaoTest {
    /**
     * allowMainThreadQueries is needed because inserts and deletes run directly on the test's main
     * thread, which Room otherwise refuses.
     */
    private final SavedArticleDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SavedArticleDatabase.class)
            .allowMainThreadQueries().build();
    private final SavedArticleDao dao = db.getSavedArticleDao();

    @After
    public void close() {
        // Closing after each test drops the in-memory data, so no test sees another's rows.
        db.close();
    }

    @Test
    public void insertStoresGuidAndTitleAndADuplicateGuidAborts() {
        dao.insertArticles(new SavedArticle("g1", "one"), new SavedArticle("g2", "two"));
        try {
            // This insert must throw SQLiteConstraintException, and the earlier g1 row keeps its
            // title "one".
            dao.insertArticles(new SavedArticle("g1", "again"));
            fail("a second g1 was inserted");
        } catch (SQLiteConstraintException expected) {
        }
        List<String> rows = new ArrayList<>();
        for (SavedArticle article : value(dao.getAllArticles()))
            rows.add(article.key + "=" + article.label);
        // Expected rows follow insertion order: g1 first, then g2.
        assertEquals(List.of("g1=one", "g2=two"), rows);
    }

    @Test
    public void deleteRemovesThatGuidOnlyAndAMissingGuidReadsNull() {
        dao.insertArticles(new SavedArticle("g1", "one"), new SavedArticle("g2", "two"));
        dao.deleteArticle("g1");
        // For a guid with no row, getArticle emits null rather than never emitting, so value
        // returns null instead of timing out.
        assertNull(value(dao.getArticle("g1")));
        assertEquals("two", value(dao.getArticle("g2")).label);
        // Only g2 is left, so the deletion touched one row.
        assertEquals(1, value(dao.getAllArticles()).size());
    }

    /** The first value the LiveData hands out (computed on Room's thread). */
    private static <T> T value(LiveData<T> data) {
        List<T> seen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the LiveData starts its query at once.
        data.observeForever(seen::add);
        NewsServerRule.waitFor(() -> !seen.isEmpty());
        // Only the first value counts, so a later emission cannot change the result.
        return seen.get(0);
    }
}
