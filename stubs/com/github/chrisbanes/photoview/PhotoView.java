/* Stand-in for PhotoView's PhotoView: an image view; the real library is not served here. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** Shows its image as an AppCompatImageView does; this stand-in has no pinch zoom, so setZoomable only records the choice. */
public class PhotoView extends AppCompatImageView {
    private boolean zoomable = true;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
