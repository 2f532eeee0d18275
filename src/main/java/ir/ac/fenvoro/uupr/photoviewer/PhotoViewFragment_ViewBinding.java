/*
 * Wires a PhotoViewFragment's photo view and play button to views found under the given root, and
 * clears them on unbind. The fragment's two fields must stay non-private for the direct
 * assignments to compile.
 */
package ir.ac.fenvoro.uupr.photoviewer;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import ir.ac.fenvoro.uupr.R;

public final class PhotoViewFragment_ViewBinding implements Unbinder {
    private PhotoViewFragment target;

    public PhotoViewFragment_ViewBinding(PhotoViewFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or of another view type, naming the
        // quoted field in its message.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.play_button, "field 'playButton'", ImageView.class);
    }

    // Releases the bound views
    @Override
    public void unbind() {
        PhotoViewFragment target = this.target;
        // A second unbind returns here, because the first one cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.photoView = null;
        target.playButton = null;
    }
}
