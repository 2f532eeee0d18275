/*
 * Stateless singleton used with Transformations.switchMap to take the paged-list LiveData from
 * each subcategory Listing, so the list shown always belongs to the current guid.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;

import ir.ac.fenvoro.uupr.models.data.ContentItem;

final class SubCategoryPagedListMapper implements Function<Listing<ContentItem>, LiveData<PagedList<ContentItem>>> {
    public static final SubCategoryPagedListMapper INSTANCE = new SubCategoryPagedListMapper();

    @Override
    public final LiveData<PagedList<ContentItem>> apply(Listing<ContentItem> listItem) {
        return listItem.getPagedList();
    }
}
