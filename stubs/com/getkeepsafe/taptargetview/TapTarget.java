/* Stand-in for TapTargetView's TapTarget: the title and description of one step of a tour; the real library is not served here. */
package com.getkeepsafe.taptargetview;

import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * TapTargetSequence shows each target's title and description in a small dialog coloured with the
 * outer circle colour; the dialog does not point at the view or toolbar item, so they are not kept,
 * and transparentTarget has nothing to draw.
 */
public class TapTarget {
    final CharSequence title;
    final CharSequence description;
    int outerCircleColorRes = -1;
    boolean transparentTarget;
    Typeface typeface;

    protected TapTarget(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    public static TapTarget forToolbarNavigationIcon(Toolbar toolbar, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    public static TapTarget forToolbarOverflow(Toolbar toolbar, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    public static TapTarget forToolbarMenuItem(Toolbar toolbar, int itemId, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    /** color is a colour resource id. */
    public TapTarget outerCircleColor(int color) {
        this.outerCircleColorRes = color;
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        this.transparentTarget = transparent;
        return this;
    }

    public TapTarget textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }
}
