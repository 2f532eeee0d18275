/*
 * Binds eight view fields of a DetailsActivity to views looked up by id in a source view, and
 * clears them again. The constructor keeps the target and fills each field through
 * Utils.findRequiredViewAsType, which finds the id under source and casts the view to the given
 * class. The quoted field name is only used to name the field if that lookup fails. unbind has to
 * follow construction and can succeed only once, because it sets target to null.
 */
package ir.ac.fenvoro.uupr.details;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import ir.ac.fenvoro.uupr.R;

public final class DetailsActivity_ViewBinding implements Unbinder {
    private DetailsActivity target;

    public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
        this.target = target;

        target.heroImageView =
                Utils.findRequiredViewAsType(source, R.id.details_hero_imageview, "field 'heroImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.details_title, "field 'titleTextView'",
                TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.details_date, "field 'dateTextView'",
                TextView.class);
        target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.details_text_body, "field 'bodyTextView'",
                TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'",
                LottieAnimationView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoHint = Utils.findRequiredViewAsType(source, R.id.details_has_video_hint, "field 'videoHint'",
                TextView.class);
        target.galleryHint = Utils.findRequiredViewAsType(source, R.id.details_has_gallery_hint, "field 'galleryHint'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the field can be cleared first while the fields are
        // still reachable through the local.
        DetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each bound field lets the views be released even though the activity object
        // lives on.
        target.heroImageView = null;
        target.titleTextView = null;
        target.dateTextView = null;
        target.bodyTextView = null;
        target.animationView = null;
        target.toolbar = null;
        target.videoHint = null;
        target.galleryHint = null;
    }
}
