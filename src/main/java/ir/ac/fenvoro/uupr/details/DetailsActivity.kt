/*
 * Shows one news article whose guid arrives in the launching intent. onCreate shows any title and
 * hero image passed as extras right away, then asks NewsViewModel to load the article, and
 * renderArticle fills the screen when the observed value arrives. SavedArticlesViewModel backs the
 * bookmark toggle: its observed entry for the guid sets notBookmarked, which onOptionsItemSelected
 * reads to choose between saving and deleting. The body text size is kept in a private preferences
 * file. The font-size dialog writes it, and preferenceListener applies each change to the body
 * while the activity is resumed. A one-time tour points at the font-size menu item once the
 * toolbar is laid out.
 */
package ir.ac.fenvoro.uupr.details

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Picasso

import dagger.android.AndroidInjection

import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.PersianCalendar
import ir.ac.fenvoro.uupr.helper.PersianUtilsKt.toPersianDigits
import ir.ac.fenvoro.uupr.models.NewsViewModel
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel
import ir.ac.fenvoro.uupr.models.data.ChannelItem
import ir.ac.fenvoro.uupr.models.data.SavedArticle
import ir.ac.fenvoro.uupr.photoviewer.PhotoViewActivity

import javax.inject.Inject

import org.sufficientlysecure.htmltextview.HtmlTextView

class DetailsActivity : AppCompatActivity() {
    /**
     * Tracks whether a SavedArticle exists for guid. Only the observer in onCreateOptionsMenu sets
     * it, so it stays true until that observer first fires.
     */
    private var notBookmarked = true
    private lateinit var savedArticlesViewModel: SavedArticlesViewModel

    private lateinit var content: String

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.details_title)
    lateinit var titleTextView: TextView

    @BindView(R.id.details_text_body)
    lateinit var bodyTextView: TextView

    @BindView(R.id.details_hero_imageview)
    lateinit var heroImageView: ImageView

    @BindView(R.id.animation_view)
    lateinit var animationView: LottieAnimationView

    @BindView(R.id.details_date)
    lateinit var dateTextView: TextView

    @BindView(R.id.details_has_video_hint)
    lateinit var videoHint: TextView

    @BindView(R.id.details_has_gallery_hint)
    lateinit var galleryHint: TextView

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var model: NewsViewModel

    /**
     * Starts as the intent extra, or empty if that extra is absent. renderArticle replaces it with
     * the loaded title, and the bookmark and share actions use it.
     */
    lateinit var title: String

    /**
     * Read from the "article_guid" extra; it keys both the article load and the saved-article
     * lookup.
     */
    lateinit var guid: String

    /**
     * Reapplies the body text size whenever the preferences it is registered on change, defaulting
     * to 16 sp if SIZE is absent. Any changed key triggers it, but it reads only SIZE.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, _ -> bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getInt("SIZE", 16).toFloat()) }

    /**
     * Does nothing on click; the dialog dismisses itself, and the size was already stored while
     * the bar moved.
     */
    private object OkClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
        }
    }

    /**
     * Defers runnable to the next global layout pass of view; GlobalLayoutListener unregisters
     * itself before running it, so it runs once.
     */
    private fun runWhenLaidOut(view: View, runnable: Runnable) {
        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(viewTreeObserver, view, runnable))
    }

    private fun renderArticle(article: ChannelItem) {
        animationView.visibility = View.GONE
        // Two or more pictures show the gallery hint; for example, 2 pictures show it and 1 hides
        // it.
        if (article.pictures.size > 1)
            galleryHint.visibility = View.VISIBLE
        else
            galleryHint.visibility = View.GONE

        // Hero priority is the first video's thumbnail with the video hint, then the first
        // picture's path, and otherwise the hero view is hidden. Each branch needs its first entry
        // to be non-null with a non-empty path.
        if (article.videos.isNotEmpty() && article.videos[0] != null && article.videos[0]?.path != "") {
            heroImageView.visibility = View.VISIBLE
            Picasso.get().load(article.videos[0]!!.thumbnail.replace("https", "http")).into(heroImageView)
            videoHint.visibility = View.VISIBLE
        } else if (article.pictures.isNotEmpty() && article.pictures[0] != null && article.pictures[0]?.path != "") {
            heroImageView.visibility = View.VISIBLE
            videoHint.visibility = View.GONE
            Picasso.get().load(article.pictures[0]!!.path.replace("https", "http")).into(heroImageView)
        } else {
            heroImageView.visibility = View.GONE
            videoHint.visibility = View.GONE
        }
        titleTextView.text = article.title
        // A null title is stored as empty, so the bookmark and share actions always get a string.
        title = article.title ?: ""
        (bodyTextView as HtmlTextView).setHtml(article.content)
        content = article.content
        dateTextView.text = PersianCalendar.instance.formatPersianDateTime(article.dateTime)
        // Tapping the hero opens the photo viewer with the whole article as a Parcelable extra,
        // animating a shared-element transition from heroImageView under the named transition.
        heroImageView.setOnClickListener {
            val picIntent = Intent(this@DetailsActivity, PhotoViewActivity::class.java).apply {
                putExtra("ir.ac.fenvoro.uupr.photoviewer.picture_list", article as Parcelable)
            }
            startActivity(picIntent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, heroImageView, getString(R.string.transition_details_to_photoview)).toBundle())
        }
    }

    /**
     * The tour runs only while the DETAILS flag in the TOUR preferences is still false.
     */
    private fun showFontSizeTour() {
        val preferences = getSharedPreferences("TOUR", Context.MODE_PRIVATE)
        val isDone = preferences.getBoolean("DETAILS", false)
        if (isDone)
            return

        val vazir = ResourcesCompat.getFont(this, R.font.vazir)
        val tourConfig = TapTargetSequence(this).targets(*arrayOf(
                TapTarget.forToolbarMenuItem(toolbar,
                        R.id.action_font_size,
                        "\u0633\u0627\u06cc\u0632 \u0641\u0648\u0646\u062a",
                        "\u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0633\u0627\u06cc\u0632 \u0645\u062a\u0646 \u0627\u062e\u0628\u0627\u0631 \u0631\u0627 \u0628\u0647 \u062f\u0644\u062e\u0648\u0627\u0647\u062f \u062e\u0648\u062f \u062a\u0646\u0638\u06cc\u0645 \u06a9\u0646\u06cc\u062f")
                        .outerCircleColor(R.color.accent)
                        .transparentTarget(false)
                        .textTypeface(vazir)
        ))
        // Only a finished sequence stores the flag; a canceled one leaves it false, so the tour
        // appears again on a later visit.
        tourConfig.listener(object : TapTargetSequence.Listener {
            override fun onSequenceFinish() {
                preferences.edit()
                        .putBoolean("DETAILS", true)
                        .apply()
            }

            override fun onSequenceStep(lastTarget: TapTarget, clicked: Boolean) {

            }

            override fun onSequenceCanceled(lastTarget: TapTarget) {

            }

        }).start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // Injection has to happen before viewModelFactory is used below.
        AndroidInjection.inject(this)

        if (intent.extras == null) {
            // Without an article there is nothing to show, so the screen closes.
            finish()
            return
        }

        guid = intent.extras.getString("article_guid")
        title = intent.extras.getString("ir.ac.fenvoro.uupr.details.article_title", "")

        // A preview image supplied by the caller is shown before the article loads; renderArticle
        // later replaces or hides it.
        val heroImageLink = intent.extras?.getString("ir.ac.fenvoro.uupr.details.article_hero_image", "")
        if (heroImageLink != "")
            Picasso.get().load(heroImageLink).into(heroImageView)

        if (title != "")
            titleTextView.text = title

        // Both view models come from the injected factory and are scoped to this activity, so they
        // survive configuration changes.
        savedArticlesViewModel = ViewModelProviders.of(this, viewModelFactory)[SavedArticlesViewModel::class.java]
        savedArticlesViewModel.loadSavedArticles()

        model = ViewModelProviders.of(this, viewModelFactory)[NewsViewModel::class.java]
        model.loadArticle(guid)
        // A null article counts as a failed load: a short toast is shown and the screen is left
        // through onBackPressed.
        model.getArticle()?.observe(this, Observer<ChannelItem> { article ->
            if (article == null) {
                Toast.makeText(this, "\u062e\u0637\u0627\u06cc\u06cc \u062f\u0631 \u0627\u062a\u0635\u0627\u0644 \u0631\u062e \u062f\u0627\u062f", Toast.LENGTH_SHORT).show()
                onBackPressed()
            } else {
                renderArticle(article)
            }
        })
        // The starting size is read directly because preferenceListener fires only on later
        // changes and is registered only from onResume.
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                getSharedPreferences("ir.ac.fenvoro.uup.details.text_size_in_sp", Context.MODE_PRIVATE)
                        .getInt("SIZE", 16).toFloat())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.details, menu)

        // The first menu item's icon follows the saved state, showing an outline when the article
        // is not saved and a filled icon when it is.
        savedArticlesViewModel.getSavedArticle(guid).observe(this, Observer<SavedArticle> {
            notBookmarked = (it == null)
            if (notBookmarked) {
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_border_white_24dp)
            } else {
                menu.getItem(0).setIcon(R.drawable.ic_bookmark_white_24dp)
            }
        })

        // The tour waits for layout so the toolbar menu item exists when the tap target looks it
        // up. Any exception thrown while scheduling is caught and ignored.
        try {
            runWhenLaidOut(toolbar, Runnable {
                showFontSizeTour()
            })
        } catch (e: Exception) {
        }

        return true
    }

    @SuppressLint("InflateParams")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_bookmark -> {
                // Neither notBookmarked nor the icon is changed here; both follow the observer set
                // in onCreateOptionsMenu.
                if (notBookmarked) {
                    val article = SavedArticle(guid, title)
                    savedArticlesViewModel.saveArticle(article)
                } else {
                    savedArticlesViewModel.deleteSavedArticle(guid)
                }
            }
            R.id.action_share -> {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    // The body's displayed text is used, so the shared plain text carries the
                    // rendered words rather than the HTML source.
                    putExtra(Intent.EXTRA_TEXT, "$title\n${bodyTextView.text}")
                    startActivity(Intent.createChooser(this, "\u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc"))
                }
            }
            R.id.action_font_size -> {
                val mContext = this
                val inflater = LayoutInflater.from(mContext)
                // A null parent is passed because the AlertDialog supplies the container, which is
                // why the InflateParams lint warning is suppressed.
                val dialogView = inflater.inflate(R.layout.dialog_font_size, null)
                val seekBar: SeekBar = dialogView.findViewById(R.id.dialog_font_size_seekbar)

                seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {

                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {

                    }

                    // Every progress change updates the label in Persian digits and writes SIZE.
                    // While the activity is resumed, preferenceListener then resizes the body live
                    // behind the dialog.
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        val textView = dialogView.findViewById<TextView>(R.id.dialog_font_size_text)
                        textView.text = toPersianDigits(progress.toString())

                        getSharedPreferences("ir.ac.fenvoro.uup.details.text_size_in_sp", Context.MODE_PRIVATE)
                                .edit()
                                .putInt("SIZE", progress)
                                .apply()
                    }

                })

                // This runs after the listener is attached, so it fills the label and rewrites
                // SIZE. It fires onProgressChanged only when the stored value differs from the
                // bar's current progress.
                seekBar.progress = getSharedPreferences("ir.ac.fenvoro.uup.details.text_size_in_sp", Context.MODE_PRIVATE).getInt("SIZE", 16)

                AlertDialog.Builder(mContext)
                        .setView(dialogView)
                        .setPositiveButton("\u0627\u0646\u062c\u0627\u0645 \u0634\u062f", OkClickListener)
                        .show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * This pairs with onResume, so the listener is registered only while the activity is in the
     * foreground.
     */
    override fun onPause() {
        getSharedPreferences("ir.ac.fenvoro.uup.details.text_size_in_sp", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onPause()
    }

    override fun onResume() {
        getSharedPreferences("ir.ac.fenvoro.uup.details.text_size_in_sp", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(preferenceListener)
        super.onResume()
    }

    companion object

}
