/*
 * Shows a list row with the state of a network load: a progress animation while running, a retry
 * button after failure, and the error message whenever one is present. Companion.create inflates
 * the row layout and builds the holder. The constructor looks up the three views once and wires
 * the retry button to the given callback. bindTo then only toggles visibility and text for each
 * state it receives.
 */
package ir.ac.fenvoro.uupr.main.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.models.NetworkState;
import ir.ac.fenvoro.uupr.models.NetworkStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkStateViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion(null);
    private final LottieAnimationView progressBar;
    private final Button retry;
    private final TextView errorMsg;
    /**
     * Invoked on every retry click; the holder never calls it otherwise.
     */
    private final Function0<Unit> retryCallback;

    public final void bindTo(NetworkState networkState) {
        // A null state hides all three views and clears the text. Example: status FAILED with
        // message "timeout" gives progress GONE, retry VISIBLE, message VISIBLE. Any status other
        // than RUNNING or FAILED hides both progress and retry.
        progressBar.setVisibility(Companion.toVisibility((networkState != null ? networkState.getStatus() : null) == NetworkStatus.RUNNING));
        retry.setVisibility(Companion.toVisibility((networkState != null ? networkState.getStatus() : null) == NetworkStatus.FAILED));
        errorMsg.setVisibility(Companion.toVisibility((networkState != null ? networkState.getMsg() : null) != null));
        errorMsg.setText(networkState != null ? networkState.getMsg() : null);
    }

    public NetworkStateViewHolder(View view, Function0<Unit> retryCallback) {
        super(view);
        this.retryCallback = retryCallback;
        this.progressBar = view.findViewById(R.id.progress_bar);
        this.retry = view.findViewById(R.id.retry_button);
        this.errorMsg = view.findViewById(R.id.error_msg);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                NetworkStateViewHolder.this.retryCallback.invoke();
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Maps a flag to View.VISIBLE or View.GONE
        public final int toVisibility(boolean visible) {
            return visible ? View.VISIBLE : View.GONE;
        }

        public final NetworkStateViewHolder create(ViewGroup parent, Function0<Unit> retryCallback) {
            // attachToRoot is false because the RecyclerView adds the row itself, while the parent
            // still supplies its layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network_state, parent, false);
            return new NetworkStateViewHolder(view, retryCallback);
        }
    }
}
