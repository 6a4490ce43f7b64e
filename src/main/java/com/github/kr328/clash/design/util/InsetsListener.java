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

/**
 * Reports system bar, cutout and similar insets to the callback in start and end terms; can also
 * widen them to center content on wide landscape screens.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final Function1 callback;
    public final boolean centerLandscape;

    public InsetsListener(Function1 function1, boolean z) {
        this.callback = function1;
        this.centerLandscape = z;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Function1 function1 = this.callback;
        boolean z = this.centerLandscape;
        WindowInsetsCompat windowInsets2 = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null);
        // Mask 7 combines status bars, navigation bars and caption bar.
        Insets insets = windowInsets2.getInsets(7);
        // In right to left layout left and right are swapped so start and end follow reading
        // direction.
        com.github.kr328.clash.design.ui.Insets insets2 = ViewCompat.getLayoutDirection(view) == 0 ? new com.github.kr328.clash.design.ui.Insets(insets.left, insets.top, insets.right, insets.bottom) : new com.github.kr328.clash.design.ui.Insets(insets.right, insets.top, insets.left, insets.bottom);
        if (z) {
            Context context = view.getContext();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.surface_landscape_min_width);
            int i = displayMetrics.widthPixels;
            int i2 = displayMetrics.heightPixels;
            // Only applies when the screen is landscape and wider than the minimum surface width.
            if (i > i2 && i > dimensionPixelSize) {
                // Content width is the larger of the screen height and the minimum width, capped
                // below the screen width.
                int i3 = i2 >= dimensionPixelSize ? i2 : dimensionPixelSize;
                if (i > i3) {
                    dimensionPixelSize = i3;
                }
                int i4 = i - dimensionPixelSize;
                int i5 = insets2.start;
                int i6 = insets2.end;
                // Each side gets half the spare width, but never less than its own inset. Example:
                // width 2000, content 1200, insets 40 and 0 give 400 on both sides.
                int i7 = (i4 >= i5 + i6 ? i4 : i5 + i6) / 2;
                insets2 = new com.github.kr328.clash.design.ui.Insets(i7 >= i5 ? i7 : i5, insets2.top, i7 >= i6 ? i7 : i6, insets2.bottom);
            }
        }
        function1.invoke(insets2);
        // The original insets are returned unchanged, so children still receive them.
        return windowInsets2.toWindowInsets();
    }
}
