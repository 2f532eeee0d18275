/*
 * Stateless singleton used with Transformations.switchMap to take the refresh-state LiveData from
 * each subcategory Listing, so observers follow the current guid.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.ContentItem;

final class SubCategoryRefreshStateMapper implements Function<Listing<ContentItem>, LiveData<NetworkState>> {
    public static final SubCategoryRefreshStateMapper INSTANCE = new SubCategoryRefreshStateMapper();

    @Override
    public final LiveData<NetworkState> apply(Listing<ContentItem> listItem) {
        return listItem.getRefreshState();
    }
}
