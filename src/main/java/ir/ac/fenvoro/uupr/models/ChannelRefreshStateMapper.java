/*
 * Stateless singleton used with Transformations.switchMap to take the refresh-state LiveData from
 * each channel Listing, so observers follow whichever Listing is current.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;

import ir.ac.fenvoro.uupr.models.data.ChannelItem;

final class ChannelRefreshStateMapper implements Function<Listing<ChannelItem>, LiveData<NetworkState>> {
    public static final ChannelRefreshStateMapper INSTANCE = new ChannelRefreshStateMapper();

    @Override
    public final LiveData<NetworkState> apply(Listing<ChannelItem> listItem) {
        return listItem.getRefreshState();
    }
}
