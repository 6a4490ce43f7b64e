/*
 * Declares typed view handles for the design_lux_result layout, plus one bound variable of type
 * LuxResultDesign. Callers get an instance from inflate, which builds R.layout.design_lux_result
 * and returns the binding that the data binding library maps to that layout. The subclass fills
 * each final field from the inflated tree. The variable is written only through the abstract
 * setSelf, whose implementation stores it in mSelf and schedules a rebind, and it is read back
 * through getSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.design.LuxResultDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class DesignLuxResultBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout adHour1Btn;
    @NonNull
    public final RelativeLayout adHour2Btn;
    @NonNull
    public final LinearLayout addTimeLayout;
    @NonNull
    public final ImageView addTimeLayoutBg;
    @NonNull
    public final TextView content;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final FrameLayout frameAd;
    @NonNull
    public final FrameLayout frameTitle;
    @NonNull
    public final TextView hourTv;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final TextView minuteTv;
    @NonNull
    public final ProgressBar pbLocation;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final TextView secondTv;
    @NonNull
    public final ImageView statusIv;
    @NonNull
    public final TextView statusTv;

    /**
     * Backing field for the bound variable, null until setSelf runs. The subclass treats a null
     * value as a top padding of zero.
     */
    public LuxResultDesign mSelf;

    public DesignLuxResultBinding(Object obj, View view, RelativeLayout adHour1Btn, RelativeLayout adHour2Btn, LinearLayout addTimeLayout, ImageView addTimeLayoutBg, TextView content, LinearLayout contentLayout, FrameLayout frameAd, FrameLayout frameTitle, TextView hourTv, ImageView ivLocation, TextView minuteTv, ProgressBar pbLocation, RelativeLayout rlStart, TextView secondTv, ImageView statusIv, TextView statusTv) {
        // The 1 is the number of observable slots this binding watches; the subclass uses slot 0
        // for the Surface it reads from mSelf.
        super(obj, view, 1);
        this.adHour1Btn = adHour1Btn;
        this.adHour2Btn = adHour2Btn;
        this.addTimeLayout = addTimeLayout;
        this.addTimeLayoutBg = addTimeLayoutBg;
        this.content = content;
        this.contentLayout = contentLayout;
        this.frameAd = frameAd;
        this.frameTitle = frameTitle;
        this.hourTv = hourTv;
        this.ivLocation = ivLocation;
        this.minuteTv = minuteTv;
        this.pbLocation = pbLocation;
        this.rlStart = rlStart;
        this.secondTv = secondTv;
        this.statusIv = statusIv;
        this.statusTv = statusTv;
    }

    /**
     * Implementations must store the value, mark it dirty and request a rebind, so that the root
     * padding follows the new design's insets.
     */
    public abstract void setSelf(@Nullable LuxResultDesign luxResultDesign);

    @Nullable
    public LuxResultDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the view takes its layout params from root but is not added to
        // it. The default component supplies any custom binding adapters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
