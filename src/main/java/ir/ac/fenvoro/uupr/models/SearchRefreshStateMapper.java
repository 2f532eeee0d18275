/*
 * Stateless singleton used with Transformations.switchMap to take the refresh-state LiveData from
 * each search Listing, so observers follow the current search.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.ContentItem;

final class SearchRefreshStateMapper implements Function<Listing<ContentItem>, LiveData<NetworkState>> {
    public static final SearchRefreshStateMapper INSTANCE = new SearchRefreshStateMapper();

    @Override
    public final LiveData<NetworkState> apply(Listing<ContentItem> listItem) {
        return listItem.getRefreshState();
    }
}
