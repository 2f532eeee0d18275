/*
 * Stateless singleton used with Transformations.switchMap to take the network-state LiveData from
 * each subcategory Listing, so observers follow the current guid.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.ContentItem;

final class SubCategoryNetworkStateMapper implements Function<Listing<ContentItem>, LiveData<NetworkState>> {
    public static final SubCategoryNetworkStateMapper INSTANCE = new SubCategoryNetworkStateMapper();

    @Override
    public final LiveData<NetworkState> apply(Listing<ContentItem> listItem) {
        return listItem.getNetworkState();
    }
}
