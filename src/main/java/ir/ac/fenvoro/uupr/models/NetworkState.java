/*
 * Describes the outcome of a network load as a NetworkStatus plus an optional message. The success
 * and running states are shared singletons created once when the class loads, while failed states
 * are built per call, with their message, through the Companion. Equality compares status and
 * message, so two failures with the same message are equal and a success never equals a failure.
 */
package ir.ac.fenvoro.uupr.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
	public static final NetworkState.NetworkStateCompanion Companion = new NetworkState.NetworkStateCompanion((DefaultConstructorMarker)null);
	/**
	 * Both shared states pass mask 2, so msg is forced to null whatever is passed; getSuccess and
	 * getRunning hand back these same instances every time.
	 */
	private static final NetworkState successState = new NetworkState(NetworkStatus.SUCCESS, (String)null, 2, (DefaultConstructorMarker)null);
	private static final NetworkState runningState = new NetworkState(NetworkStatus.RUNNING, (String)null, 2, (DefaultConstructorMarker)null);
	private final NetworkStatus status;
	private final String msg;

	public static final NetworkState success() {
		return successState;
	}

	public static final NetworkState running() {
		return runningState;
	}

	public final NetworkStatus getStatus() {
		return this.status;
	}

	public final String getMsg() {
		return this.msg;
	}

	/**
	 * Reachable only through the two marker constructors, which keeps creation inside this class
	 * and its Companion.
	 */
	private NetworkState(NetworkStatus status, String msg) {
		this.status = status;
		this.msg = msg;
	}

	// bit 2 of the mask replaces msg with its default value null
	NetworkState(NetworkStatus status, String msg, int mask, DefaultConstructorMarker marker) {
		this(status, (mask & 2) != 0 ? (String)null : msg);
	}

	public NetworkState(NetworkStatus status, String msg, DefaultConstructorMarker marker) {
		this(status, msg);
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof NetworkState) {
				NetworkState other = (NetworkState)o;
				if (Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.msg, other.msg)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		NetworkStatus status = this.status;
		int result = (status != null ? status.hashCode() : 0) * 31;
		String msg = this.msg;
		return result + (msg != null ? msg.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "NetworkState(status=" + this.status + ", msg=" + this.msg + ")";
	}

	public static final class NetworkStateCompanion {
		private NetworkStateCompanion() {
		}

		public final NetworkState getSuccess() {
			return NetworkState.success();
		}

		/**
		 * Builds a new FAILED state on each call carrying msg, which may be null; unlike success
		 * and running, it is not cached.
		 */
		public final NetworkState failed(String msg) {
			return new NetworkState(NetworkStatus.FAILED, msg, (DefaultConstructorMarker)null);
		}

		public final NetworkState getRunning() {
			return NetworkState.running();
		}

		public NetworkStateCompanion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
