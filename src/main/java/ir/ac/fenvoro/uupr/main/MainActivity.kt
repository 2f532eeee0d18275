/*
 * Hosts the main screen: a navigation drawer, a search bar and one container, main_fragment, whose
 * fragment is swapped between home, subcategory and search views. onCreate binds views, injects
 * dependencies, sets up the drawer and search handlers, shows the home fragment, subscribes to a
 * push topic and asks the API whether an update exists. Which home fragment appears depends on the
 * ENABLED flag in the CHANNEL preferences. The options menu toggles that flag, and a preference
 * listener, live between onResume and onPause, answers by reloading home. Drawer menu ids double
 * as indexes into subCategoryGuids.
 */
package ir.ac.fenvoro.uupr.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.app.AppCompatDelegate
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetSequence
import com.google.firebase.messaging.FirebaseMessaging
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.about.AboutActivity
import ir.ac.fenvoro.uupr.api.ApiService
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigureActivity
import ir.ac.fenvoro.uupr.helper.HistoryAutoCompleteTextView
import ir.ac.fenvoro.uupr.helper.PersianUtilsKt.toPersianDate
import ir.ac.fenvoro.uupr.helper.PersianUtilsKt.applyFontToMenu
import ir.ac.fenvoro.uupr.main.fragments.ChannelFragment
import ir.ac.fenvoro.uupr.main.fragments.FrontpageFragment
import ir.ac.fenvoro.uupr.main.fragments.SearchFragment
import ir.ac.fenvoro.uupr.main.fragments.SubcategoryFragment
import ir.ac.fenvoro.uupr.models.CategoriesViewModel
import ir.ac.fenvoro.uupr.models.data.UpdateInfo
import ir.ac.fenvoro.uupr.savednews.SavedNewsActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject

/**
 * Acts as the fragment injector host, so Dagger can inject the fragments placed into
 * main_fragment.
 */
class MainActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @BindView(R.id.activity_main_search_bar)
    lateinit var searchBar: AppCompatAutoCompleteTextView

    @BindView(R.id.nav_view)
    lateinit var navigationView: NavigationView

    @BindView(R.id.drawer_layout)
    lateinit var drawer: DrawerLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var webservice: ApiService
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    internal lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    /**
     * Holds one guid per drawer item, indexed by that item's menu id. It is rebuilt together with
     * the menu so that index and id stay aligned.
     */
    private val subCategoryGuids = ArrayList<String>()

    /**
     * Shows the update prompt only when the reply has a body whose result is true. The positive
     * button opens info.url through ACTION_VIEW. Any exception from parsing the url or showing the
     * dialog is swallowed.
     */
    private val updateCallback: Callback<UpdateInfo> = object : Callback<UpdateInfo> {
            override fun onResponse(call: Call<UpdateInfo>, response: Response<UpdateInfo>) {
                val info = response.body() ?: return
                if (!info.result) return
                try {
                    val url = Uri.parse(info.url)
                    AlertDialog.Builder(this@MainActivity)
                            .setMessage(R.string.update_message)
                            .setPositiveButton("بله") { _, _ ->
                                val intent = Intent(Intent.ACTION_VIEW, url)
                                startActivity(intent)
                            }
                            .setNegativeButton("خیر", NoOpClickListener)
                            .show()
                } catch (e: Throwable) {
                    // no op
                }

            }

            // Network failures are ignored, so the update check is simply skipped.
            override fun onFailure(call: Call<UpdateInfo>, t: Throwable) {

            }
        }

    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly. Any change in the
     * CHANNEL file, whatever the key, reloads the home fragment.
     */
    private var channelModeListener: SharedPreferences.OnSharedPreferenceChangeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
                loadHomeFragment()
            }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }

    /**
     * Resets the search bar, then picks ChannelFragment when CHANNEL/ENABLED is true (default
     * false) and FrontpageFragment otherwise, replacing what main_fragment holds.
     */
    private fun loadHomeFragment() {
        searchBar.clearFocus()
        searchBar.setText("")
        val channelMode = getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).getBoolean("ENABLED", false)
        val fragment: Fragment = if (channelMode)
            ChannelFragment.newInstance()
        else
            with(FrontpageFragment.Companion) { create() }
        supportFragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).commit()
    }

    private fun setupDrawer() {
        val toggle = ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        // Any id other than HOME or ABOUT is treated as an index into subCategoryGuids, so those
        // two constants must stay outside the 0-based range that the observer below assigns.
        navigationView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                HOME -> loadHomeFragment()
                ABOUT -> startActivity(Intent(this@MainActivity, AboutActivity::class.java))
                else -> {
                    // Example: categories A (subs a1, a2) and B give ids 0=A, 1=a1, 2=a2, 3=B.
                    // Picking B reads subCategoryGuids[3], which is B's own id, so top-level
                    // categories also open a SubcategoryFragment.
                    val subCategoryGuid = subCategoryGuids[item.itemId]
                    val fragment = SubcategoryFragment.newInstance(subCategoryGuid)
                    supportFragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).commit()
                }
            }
            drawer.closeDrawer(Gravity.START)
            // Returning true marks the item as handled, so the drawer shows it as selected.
            true
        }

        // Uses the injected viewModelFactory, so setupDrawer must run after
        // AndroidInjection.inject.
        val categoriesViewModel = ViewModelProviders.of(this@MainActivity, viewModelFactory)
                .get(CategoriesViewModel::class.java)
        categoriesViewModel.loadCategories()

        val menu = navigationView.menu
        val categories = categoriesViewModel.getCategories()
        // The observer may fire more than once. Clearing both the list and the menu first keeps
        // ids and indexes in step, and a null list leaves the drawer empty.
        categories?.observe(this@MainActivity, Observer {
            subCategoryGuids.clear()
            menu.clear()
            if (it == null)
                return@Observer
            // Categories and subcategories share the counter c, so each new item's id equals its
            // position in subCategoryGuids.
            var c = 0
            menu.add(0, HOME, 0, "خانه").setIcon(R.drawable.ic_home)
            for (category in it) {
                menu.add(0, c++, 0, category.category.title).setIcon(R.drawable.ic_category)
                subCategoryGuids.add(category.category.id)
                for (subCategory in category.subCategories) {
                    menu.add(0, c++, 0, subCategory.title).setIcon(R.drawable.ic_subcategory)
                    subCategoryGuids.add(subCategory.id)
                }
            }
            menu.add(0, ABOUT, 0, "درباره").setIcon(R.drawable.ic_about)
        })

        val header = navigationView.getHeaderView(0)
        val dayTextView = header.findViewById<TextView>(R.id.nav_header_day)

        // Maps the Calendar weekday to its Persian name for the drawer header; the date line below
        // comes from toPersianDate.
        val day = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            Calendar.SATURDAY -> "شنبه"
            Calendar.SUNDAY -> "یک شنبه"
            Calendar.MONDAY -> "دوشنبه"
            Calendar.TUESDAY -> "سه شنبه"
            Calendar.WEDNESDAY -> "چهارشنبه"
            Calendar.THURSDAY -> "پنج شنبه"
            Calendar.FRIDAY -> "جمعه"
            else -> ""
        }
        dayTextView.text = day
        val dateTextView = header.findViewById<TextView>(R.id.nav_header_date)
        dateTextView.text = toPersianDate(Calendar.getInstance().time)
    }

    private fun setupSearch() {

        // Saves the query to history first, which requires the layout's view to be a
        // HistoryAutoCompleteTextView, or the cast throws. Returning false lets the default editor
        // action also run.
        searchBar.setOnEditorActionListener { _, _, _ ->
            (searchBar as HistoryAutoCompleteTextView).saveHistory(this@MainActivity)
            val keyword = searchBar.text.toString()
            val fragment = SearchFragment.newInstance(keyword)
            supportFragmentManager.beginTransaction().replace(R.id.main_fragment, fragment).commit()
            searchBar.clearFocus()
            false
        }
    }

    private fun showTour() {
        // The tour runs once. MAIN in the TOUR preferences is set only when the whole sequence
        // finishes, so a cancelled tour shows again the next time the options menu is created.
        val pref = getSharedPreferences("TOUR", Context.MODE_PRIVATE)
        if (pref.getBoolean("MAIN", false))
            return
        val vazir = ResourcesCompat.getFont(this, R.font.vazir)

        val toolbarNav = TapTarget.forToolbarNavigationIcon(toolbar, "خوش آمدید!", "از این جا می توانید به دسته بندی های مختلف برنامه دسترسی داشته باشید. ")
                .outerCircleColor(R.color.accent)
                .transparentTarget(false)
                .textTypeface(vazir)

        val toolbarChannel = TapTarget.forToolbarOverflow(toolbar, "حالت کانال، اخبار نشانه گذاری شده و صفحه اول شما", "در حالت کانال اخبار به ترتیب زمانی و به شکل کامل در صفحه اول نمایش داده خواهند شد.\n\n" +
                "در قسمت نشانه گذاری می توانید اخباری که نشانه گذاری کرده اید را ببینید.\n\nدر قسمت شخصی سازی، می توانید صفحه اول را باب میل خود و با توجه به دانشکده تحصیلتان تغییر دهید")
                .outerCircleColor(R.color.intro2)
                .transparentTarget(false)
                .textTypeface(vazir)

        // The two targets play in order: first the drawer's navigation icon, then the overflow
        // menu.
        TapTargetSequence(this)
                .targets(toolbarNav, toolbarChannel)
                .listener(object : TapTargetSequence.Listener {
                    override fun onSequenceFinish() {
                        pref.edit().putBoolean("MAIN", true).apply()
                    }
                    override fun onSequenceStep(lastTarget: TapTarget, targetClicked: Boolean) {

                    }
                    override fun onSequenceCanceled(lastTarget: TapTarget) {

                    }
                })
                .start()
    }
    /**
     * Back first closes an open drawer, then leaves search results for the home fragment, then
     * drops search-bar focus. Only after all of these does it fall back to the default behaviour.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START)
        else {
            val fragments = supportFragmentManager.fragments
            if (fragments[0] is SearchFragment) {
                searchBar.setText("")
                searchBar.clearFocus()
                loadHomeFragment()
            } else {
                if (searchBar.isFocused)
                    searchBar.clearFocus()
                else
                    super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the vector drawables the layout references from resources
        // can load.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_main)
        // Injection and ButterKnife binding come before setupDrawer and setupSearch, which use the
        // injected factory and the bound views.
        AndroidInjection.inject(this)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)

        setupDrawer()
        setupSearch()

        // On recreation the fragment manager restores main_fragment itself, so home is loaded only
        // on a fresh start.
        if (savedInstanceState == null)
            loadHomeFragment()
        FirebaseMessaging.getInstance().subscribeToTopic("PinnedNews")
        // Sends the app's version string; updateCallback decides from the reply whether to prompt.
        webservice.checkApkVersion(getString(R.string.version)).enqueue(updateCallback)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        applyFontToMenu(menu, this, 3)
        val action_channel_mode = menu.findItem(R.id.action_channel_mode)
        // The check mark mirrors the stored flag each time the menu is built.
        action_channel_mode.isChecked = getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).getBoolean("ENABLED", false)
        try {
            // Called after the menu is inflated, so the overflow target the tour points at is in
            // place.
            showTour()
        } catch (e: Exception) {
            // the tour is skipped if it cannot be shown
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var intent: Intent? = null
        when (item.itemId) {
            R.id.action_customize_feed -> intent = Intent(this, FeedConfigureActivity::class.java)
            R.id.action_channel_mode -> {
                // Options-menu items do not toggle their own check state, so it is flipped by
                // hand. Writing the preference triggers channelModeListener, which reloads the
                // home fragment while the activity is resumed.
                val current = !item.isChecked
                getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).edit().putBoolean("ENABLED", current).apply()
                item.isChecked = current
            }
            R.id.action_saved_news -> intent = Intent(this, SavedNewsActivity::class.java)
        }

        if (intent != null)
            startActivity(intent)
        return super.onOptionsItemSelected(item)
    }

    /**
     * The listener is active only between onResume and onPause, so preference changes made while
     * paused do not reload the home fragment.
     */
    override fun onPause() {
        getSharedPreferences("CHANNEL", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(channelModeListener)
        super.onPause()
    }

    override fun onResume() {
        getSharedPreferences("CHANNEL", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(channelModeListener)
        super.onResume()
    }

    companion object {

        /**
         * These are the drawer ids for the fixed Home and About items. They only need to differ
         * from each other and from the 0-based category ids.
         */
        private const val HOME = 909231
        private const val ABOUT = 909230
    }
}
