/* Stand-in for BetterVideoPlayer's BetterVideoPlayer: a video view with its own toolbar; the real library is not served here. */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * A VideoView filling the view, with the platform's MediaController for play, pause and seek, and a
 * Toolbar laid over its top. The source set by setSource starts playing once it is prepared.
 */
public class BetterVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final Toolbar toolbar;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controls = new MediaController(context);
        controls.setAnchorView(this);
        videoView.setMediaController(controls);
        videoView.setOnPreparedListener(player -> videoView.start());
        toolbar = new Toolbar(context);
        addView(toolbar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
