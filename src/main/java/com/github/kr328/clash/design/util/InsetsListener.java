/*
 * Converts incoming window insets into the app's start and end based insets and passes them to a
 * callback. It can also widen the side insets in landscape. System-bar insets are flipped for
 * right-to-left layouts. When centering is on and the display is wider than it is tall, start and
 * end grow to half the space left beside a content width. The original insets are returned
 * unconsumed.
 */
package com.github.kr328.clash.design.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.privomex.master.ae.safe.best.free.vpn.R;

import kotlin.jvm.functions.Function1;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final Function1 callback;
    public final boolean centerLandscape;

    public InsetsListener(Function1 callback, boolean centerLandscape) {
        this.callback = callback;
        this.centerLandscape = centerLandscape;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null);
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // In right-to-left layouts the right inset is passed first, so the first value is the
        // leading edge.
        com.github.kr328.clash.design.ui.Insets surfaceInsets = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_LTR ? new com.github.kr328.clash.design.ui.Insets(insets.left, insets.top, insets.right, insets.bottom) : new com.github.kr328.clash.design.ui.Insets(insets.right, insets.top, insets.left, insets.bottom);
        if (centerLandscape) {
            Context context = view.getContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.surface_landscape_min_width);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (width > height && width > dimensionPixelSize) {
                // Content width is the larger of the display height and the minimum width.
                // Example: 2000 by 1000 pixels with a 600 pixel minimum gives 1000, leaving 1000
                // spare, so each side gets 500 when the bars add nothing.
                int contentWidth = height >= dimensionPixelSize ? height : dimensionPixelSize;
                if (width > contentWidth) {
                    dimensionPixelSize = contentWidth;
                }
                int spare = width - dimensionPixelSize;
                int start = surfaceInsets.start;
                int end = surfaceInsets.end;
                // Each side keeps at least its system-bar inset. With start 600, end 100 and spare
                // 1000, side is 500, so start stays 600 and end becomes 500.
                int side = (spare >= start + end ? spare : start + end) / 2;
                surfaceInsets = new com.github.kr328.clash.design.ui.Insets(side >= start ? side : start, surfaceInsets.top, side >= end ? side : end, surfaceInsets.bottom);
            }
        }
        callback.invoke(surfaceInsets);
        return windowInsetsCompat.toWindowInsets();
    }
}
