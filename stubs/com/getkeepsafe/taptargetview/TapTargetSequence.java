/* Stand-in for TapTargetView's TapTargetSequence: shows a tour's targets one after another; the real library is not served here. */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * start() shows the first target's title and description in a dialog on the activity. Tapping the
 * dialog steps on (onSequenceStep with targetClicked true) and shows the next target; after the
 * last one onSequenceFinish is called. Back or a tap outside cancels the tour (onSequenceCanceled
 * with the target shown) and nothing more is shown.
 */
public class TapTargetSequence {
    private final Activity activity;
    private final ArrayDeque<TapTarget> targets = new ArrayDeque<>();
    private Listener listener;

    public interface Listener {
        void onSequenceFinish();

        void onSequenceStep(TapTarget lastTarget, boolean targetClicked);

        void onSequenceCanceled(TapTarget lastTarget);
    }

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    public TapTargetSequence listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        final TapTarget target = targets.poll();
        if (target == null) {
            if (listener != null) {
                listener.onSequenceFinish();
            }
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setText(target.title);
        title.setTextSize(20);
        title.setTypeface(target.typeface);
        TextView description = new TextView(activity);
        description.setText(target.description);
        description.setTextSize(16);
        description.setTypeface(target.typeface);
        if (target.outerCircleColorRes != -1) {
            content.setBackgroundColor(ContextCompat.getColor(activity, target.outerCircleColorRes));
            title.setTextColor(Color.WHITE);
            description.setTextColor(Color.WHITE);
        }
        content.addView(title);
        content.addView(description);

        content.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSequenceStep(target, true);
            }
            showNext();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelled -> {
            targets.clear();
            if (listener != null) {
                listener.onSequenceCanceled(target);
            }
        });
        dialog.setContentView(content);
        dialog.show();
    }
}
