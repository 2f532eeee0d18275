/*
 * Shows the saved articles as a plain list of titles and opens one in DetailsActivity when tapped.
 * Dagger fills viewModelFactory, which builds SavedArticlesViewModel. The observer copies each new
 * list into savedArticles and into the adapter. The click listener looks up savedArticles by
 * position, so both must be refreshed together and in the same order.
 */
package ir.ac.fenvoro.uupr.savednews

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import dagger.android.AndroidInjection

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.details.DetailsActivity
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.data.SavedArticle

import javax.inject.Inject

/**
 * Lists the titles of the saved (bookmarked) articles; a tap opens the article in DetailsActivity.
 * The list follows the database, so an article un-saved elsewhere drops out of it.
 */
class SavedNewsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept beside the adapter, which holds only labels, so a tap can recover the article's key.
     * Starts empty to match the empty adapter.
     */
    private var savedArticles: List<SavedArticle> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_news)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "اخبار نشانه گذاری شده"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // Must run before the factory is used to build the view model below.
        AndroidInjection.inject(this)

        val listView = findViewById<ListView>(R.id.saved_news_list)
        // The empty view is shown whenever the adapter has no rows, including before the first
        // list arrives.
        listView.emptyView = findViewById<TextView>(R.id.saved_news_empty)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val article = savedArticles[position]
            val intent = Intent(this, DetailsActivity::class.java)
            // The key goes out under "article_guid", the same extra the tests use to open an
            // article in DetailsActivity; the label travels as the title.
            intent.putExtra("article_guid", article.key)
            intent.putExtra("ir.ac.fenvoro.uupr.details.article_title", article.label)
            startActivity(intent)
        }

        // ViewModelProviders keeps the model across configuration changes, so a recreated activity
        // receives the same instance and its data.
        val model = ViewModelProviders.of(this, viewModelFactory)[SavedArticlesViewModel::class.java]
        // Loading is requested before observing. A LiveData observer still receives the current
        // value when it becomes active, so this order loses nothing.
        model.loadSavedArticles()
        model.savedArticles.observe(this, Observer<List<SavedArticle>> {
            // A null value is treated as an empty list, which clears the rows and shows the empty
            // view.
            savedArticles = it ?: emptyList()
            // Clearing first, then adding the labels in list order, keeps each row position equal
            // to its index in savedArticles.
            adapter.clear()
            adapter.addAll(savedArticles.map { article -> article.label })
        })
    }
}
