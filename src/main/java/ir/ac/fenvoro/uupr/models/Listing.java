/*
 * Bundles what a paged screen needs from one data source: the LiveData of paged lists, two
 * LiveData streams of NetworkState for ongoing loads and for refreshes, and two callbacks to
 * refresh or retry. Instances are immutable value holders, and equals, hashCode and toString each
 * cover all five parts.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.LiveData;
import android.arch.paging.PagedList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

//simple data class bundling a paged list with its states and actions
public final class Listing<T> {
	//the LiveData of paged lists
	private final LiveData<PagedList<T>> pagedList;

	//represents the network request status
	private final LiveData<NetworkState> networkState;

	//represents the refresh status, separate from networkState
	private final LiveData<NetworkState> refreshState;

	//refreshes the data
	private final Function0<Unit> refresh;

	//retries failed requests
	private final Function0<Unit> retry;

	/**
	 * Each argument is checked by Kotlin's Intrinsics, which throws, naming the parameter, if it
	 * is null, so every field of a constructed Listing is non-null.
	 */
	public Listing(LiveData<PagedList<T>> pagedList, LiveData<NetworkState> networkState, LiveData<NetworkState> refreshState, Function0<Unit> refresh, Function0<Unit> retry) {
		Intrinsics.checkParameterIsNotNull(pagedList, "pagedList");
		Intrinsics.checkParameterIsNotNull(networkState, "networkState");
		Intrinsics.checkParameterIsNotNull(refreshState, "refreshState");
		Intrinsics.checkParameterIsNotNull(refresh, "refresh");
		Intrinsics.checkParameterIsNotNull(retry, "retry");
		this.pagedList = pagedList;
		this.networkState = networkState;
		this.refreshState = refreshState;
		this.refresh = refresh;
		this.retry = retry;
	}

	public final LiveData<PagedList<T>> getPagedList() {
		return this.pagedList;
	}

	public final LiveData<NetworkState> getNetworkState() {
		return this.networkState;
	}

	public final LiveData<NetworkState> getRefreshState() {
		return this.refreshState;
	}

	public final Function0<Unit> getRetry() {
		return this.retry;
	}

	/**
	 * The same reference is equal at once; otherwise the other object must be a Listing whose five
	 * parts each match by Intrinsics.areEqual, which treats two nulls as equal and otherwise calls
	 * equals. The type argument T is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof Listing) {
				Listing other = (Listing)o;
				if (Intrinsics.areEqual(this.pagedList, other.pagedList) && Intrinsics.areEqual(this.networkState, other.networkState) && Intrinsics.areEqual(this.refreshState, other.refreshState) && Intrinsics.areEqual(this.refresh, other.refresh) && Intrinsics.areEqual(this.retry, other.retry)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Folds the five part hashes in field order with the factor 31, taking 0 for null; with hashes
	 * a to e the result is (((a*31+b)*31+c)*31+d)*31+e, wrapping on overflow as int arithmetic
	 * does.
	 */
	@Override
	public int hashCode() {
		LiveData liveData = this.pagedList;
		int result = (liveData != null ? liveData.hashCode() : 0) * 31;
		liveData = this.networkState;
		result = (result + (liveData != null ? liveData.hashCode() : 0)) * 31;
		liveData = this.refreshState;
		result = (result + (liveData != null ? liveData.hashCode() : 0)) * 31;
		Function0 action = this.refresh;
		result = (result + (action != null ? action.hashCode() : 0)) * 31;
		action = this.retry;
		return result + (action != null ? action.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "Listing(pagedList=" + this.pagedList + ", networkState=" + this.networkState + ", refreshState=" + this.refreshState + ", refresh=" + this.refresh + ", retry=" + this.retry + ")";
	}
}
