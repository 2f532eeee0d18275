/*
 * Stateless singleton used with Transformations.switchMap to take the network-state LiveData from
 * each search Listing, so observers follow the current search.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.ContentItem;

final class SearchNetworkStateMapper implements Function<Listing<ContentItem>, LiveData<NetworkState>> {
    public static final SearchNetworkStateMapper INSTANCE = new SearchNetworkStateMapper();

    @Override
    public final LiveData<NetworkState> apply(Listing<ContentItem> listItem) {
        return listItem.getNetworkState();
    }
}
