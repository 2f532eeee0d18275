/*
 * Checks that the category tree a MainActivity shows in its drawer is the one in the data file the
 * news server serves. A temp JSON file is written once for the class and handed to NewsServerRule.
 * The test builds the activity and takes its CategoriesViewModel through the activity's own
 * factory. It polls until the LiveData holds a list, then flattens categories and subcategories
 * into ordered lines and compares them.
 */
package ir.ac.fenvoro.uupr.models;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;

import ir.ac.fenvoro.uupr.NewsServerRule;
import ir.ac.fenvoro.uupr.main.MainActivity;
import ir.ac.fenvoro.uupr.models.data.Category;
import ir.ac.fenvoro.uupr.models.data.SubCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesViewModelTest {
    /**
     * The first category has two subcategories and the second an empty list, so the test covers
     * both a nested and an empty subCategories array. This runs during class initialisation, so
     * the file exists before any rule instance is built.
     */
    private static final Path DATA = write("{\"categories\": ["
            + "{\"id\": \"cat-a\", \"title\": \"گروه الف\", \"subCategories\": ["
            + "  {\"id\": \"sub-a1\", \"title\": \"زیرگروه یک\"}, {\"id\": \"sub-a2\", \"title\": \"زیرگروه دو\"}]},"
            + "{\"id\": \"cat-b\", \"title\": \"گروه ب\", \"subCategories\": []}]}");

    /**
     * A field rule is built for each test instance, each time over the same file.
     */
    @Rule
    public NewsServerRule news = new NewsServerRule(DATA);

    /**
     * Writes UTF-8 bytes so the Persian titles are stored as they appear in the literal, and
     * returns the path Files.write hands back. A static initializer cannot throw a checked
     * exception, so the IOException is rethrown as UncheckedIOException.
     */
    private static Path write(String json) {
        try {
            Path file = Files.createTempFile("categories", ".json");
            file.toFile().deleteOnExit();
            return Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void drawerCategoriesAreThoseOfTheServersDataFile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ViewModelProviders.of with the activity scopes the view model to that activity, so this
        // is the instance the activity itself holds, not a new one.
        LiveData<List<Category>> categories = ViewModelProviders.of(activity, activity.getViewModelFactory())
                .get(CategoriesViewModel.class).getCategories();
        // The categories load asynchronously from the server, so the value stays null until they
        // arrive.
        NewsServerRule.waitFor(() -> categories.getValue() != null);

        List<String> got = new ArrayList<>();
        for (Category c : categories.getValue()) {
            // A category gives "id title" and each subcategory the same with two leading spaces,
            // so one list checks order and nesting together. cat-b adds only its own line because
            // its subcategory list is empty.
            got.add(c.getCategory().getId() + " " + c.getCategory().getTitle());
            for (SubCategory s : c.getSubCategories())
                got.add("  " + s.getId() + " " + s.getTitle());
        }
        assertEquals(Arrays.asList("cat-a گروه الف", "  sub-a1 زیرگروه یک", "  sub-a2 زیرگروه دو", "cat-b گروه ب"), got);
    }
}
