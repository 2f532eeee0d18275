/*
 * Assigns FrontpageFragment's grid, loading animation, error container and refresh button from an
 * inflated view, and nulls them on unbind. The fragment reads these fields from onCreateView on,
 * so every id must exist in its layout.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import ir.ac.fenvoro.uupr.R;

public final class FrontpageFragment_ViewBinding implements Unbinder {
    private FrontpageFragment target;

    public FrontpageFragment_ViewBinding(FrontpageFragment target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.fragment_frontpage_rv, "field 'rv'", RecyclerView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorLayout'", LinearLayout.class);
        target.refreshButton = Utils.findRequiredViewAsType(source, R.id.error_container_refresh_button, "field 'refreshButton'", Button.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        FrontpageFragment target = this.target;
        if (target == null) {
            return;
        }
        // Nulling the stored target first turns later unbind calls into no-ops.
        this.target = null;
        target.rv = null;
        target.animationView = null;
        target.errorLayout = null;
        target.refreshButton = null;
    }
}
