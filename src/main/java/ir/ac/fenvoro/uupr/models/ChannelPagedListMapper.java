/*
 * Stateless singleton used with Transformations.switchMap to take the paged-list LiveData from
 * each channel Listing, so the list shown always comes from the current Listing.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.models.data.ChannelItem;

final class ChannelPagedListMapper implements Function<Listing<ChannelItem>, LiveData<PagedList<ChannelItem>>> {
    public static final ChannelPagedListMapper INSTANCE = new ChannelPagedListMapper();

    @Override
    public final LiveData<PagedList<ChannelItem>> apply(Listing<ChannelItem> listItem) {
        return listItem.getPagedList();
    }
}
