/*
 * Shows a ChannelItem's videos and pictures as swipeable pages, with a caption for each page and
 * the toolbar subtitle giving the page position in Persian digits. onCreate reads the item from
 * the intent and fills medias, then builds the pager before the toolbar, because the toolbar reads
 * the pager adapter's count. The download menu action saves the current page's file through
 * DownloadManager after asking for write permission, and the permission result calls back into the
 * same download method. animateChromeVisibility fades the caption and toolbar together.
 */
package ir.ac.fenvoro.uupr.photoviewer

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import ir.ac.fenvoro.uupr.R
import ir.ac.fenvoro.uupr.helper.PersianUtilsKt.toPersianDigits
import ir.ac.fenvoro.uupr.models.data.ChannelItem
import ir.ac.fenvoro.uupr.models.data.Media
import java.io.File

class PhotoViewActivity: AppCompatActivity() {
    lateinit var toolbar: Toolbar
    lateinit var mViewPager: ViewPager
    lateinit var newsItem: ChannelItem

    private var pagerAdapter: PhotoPagerAdapter? = null
    /**
     * Holds the pages in pager order; the adapter is built over this list, and page positions
     * index straight into it.
     */
    private val medias: ArrayList<Media>

    init {
        medias = ArrayList()
    }

    private fun setupToolbar() {
        toolbar.inflateMenu(R.menu.menu_photo_view)
        this.toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                if (item.itemId == R.id.action_download_media)
                    requestDownload()
                return true
            }
        })
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.title = newsItem.title
        // Only sets the starting value, 1 out of count; later values come from the page-change
        // listener.
        if (toolbar.subtitle == null)
            toolbar.subtitle = toPersianDigits(1.toString() + "/" + pagerAdapter!!.count)
    }

    private fun setupViewPager() {
        this.pagerAdapter = PhotoPagerAdapter(this.supportFragmentManager, this.medias)
        mViewPager.setAdapter(pagerAdapter)
        // Needs at least one media item, since the first caption is read from index 0.
        caption.text = medias[0].caption
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The position is zero-based, so on the third of five pages position 2 gives "3/5"
                // before digit conversion.
                toolbar.subtitle = toPersianDigits((position + 1).toString() + "/" + pagerAdapter!!.count)
                caption.text = medias[position].caption
            }
            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun requestDownload() {
        // Without the permission, it asks for it and returns; onRequestPermissionsResult calls
        // this method again once the permission is granted.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), PERMISSION_CODE_WRITE_EXTERNAL_STORAGE)
            return
        }
        val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val p = path.absolutePath + "/Sample Academy/"
        val file = File(p)
        if (!file.exists())
            file.mkdir()

        // Downloads whichever page is showing; the same MIME type is set for every item.
        val url = medias[mViewPager.getCurrentItem()].path
        val media = Uri.parse(url)
        val request = DownloadManager.Request(media)
        request.setMimeType("image/jpeg")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setVisibleInDownloadsUi(true)
        // The file is saved as Pictures/Sample Academy/ followed by the URL's last path segment.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + "Sample Academy" + File.separator +  media.lastPathSegment)
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the picture extra, the activity returns before setContentView, so the lateinit
        // views stay unset.
        if (intent.extras == null || !getIntent().extras.containsKey(PICTURE_LIST_ARG))
            return
        setContentView(R.layout.activity_photo_view)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        mViewPager = findViewById<ViewPager>(R.id.container)
        caption = findViewById<TextView>(R.id.photoview_section_label)
        newsItem = getIntent().extras.getParcelable<ChannelItem>(PICTURE_LIST_ARG)
        // Videos come before pictures, which fixes page order.
        medias.addAll(newsItem.videos)
        medias.addAll(newsItem.pictures)
        setupViewPager()
        setupToolbar()
        // Postponing the enter transition is only called on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            postponeEnterTransition()
    }

    override fun onBackPressed() {
        // The subtitle starts with the Persian-digit form of "1/" only on the first page; page 10
        // shows "۱۰/", which doesn't match. So the default back handling runs on page one, and
        // finish() runs on any other page.
        if (toolbar.subtitle.toString().startsWith("۱/", false))
            super.onBackPressed()
        else
            finish()
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // An empty result array, as when the request is cancelled, is treated like a denial
            // and shows the explanation toast.
            PERMISSION_CODE_WRITE_EXTERNAL_STORAGE -> if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                        Toast.makeText(this, getString(R.string.download_permission_explanation), Toast.LENGTH_SHORT).show()
                    else
                        requestDownload()
        }
    }

    fun animateChromeVisibility() {
        // The caption's alpha is the shared state: at 0 both views fade in over 500 ms, otherwise
        // both fade out.
        val visible = caption.alpha == 0f
        for (view in listOf(caption, toolbar))
        view.animate().alpha(if (visible) 1f else 0f).setDuration(500).start()
    }

    companion object {
        const val PICTURE_LIST_ARG = "ir.ac.fenvoro.uupr.photoviewer.picture_list"
        /**
         * Must match the code passed to requestPermissions, so the result is routed back to
         * requestDownload.
         */
        private const val PERMISSION_CODE_WRITE_EXTERNAL_STORAGE = 1024
    }

    /**
     * Assigned in onCreate before setupViewPager, which writes the first caption.
     */
    lateinit var caption: TextView
}
