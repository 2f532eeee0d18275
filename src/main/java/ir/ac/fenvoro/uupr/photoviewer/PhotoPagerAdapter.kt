/*
 * Feeds a view pager with one full-screen fragment per media item. Because it extends
 * FragmentStatePagerAdapter, pages far from the current one are destroyed with their state saved,
 * and getItem is called again when they return.
 */
package ir.ac.fenvoro.uupr.photoviewer

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import ir.ac.fenvoro.uupr.models.data.Media

/**
 * One PhotoViewFragment per media, in the order given. Section numbers start at 1, so only the
 * first page takes part in the shared-element transition.
 */
class PhotoPagerAdapter(fragmentManager: FragmentManager, private val medias: List<Media>) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * position is 0-based and the fragment gets position + 1, so the third media is created with
     * 3.
     */
    override fun getItem(position: Int): Fragment = PhotoViewFragment.newInstance(medias[position], position + 1)

    override fun getCount(): Int = medias.size
}
