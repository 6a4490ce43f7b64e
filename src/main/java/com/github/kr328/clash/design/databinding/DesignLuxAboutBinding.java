/*
 * Declares the typed view holder for the about screen layout. It keeps direct references to four
 * views of that layout and one bindable design object, and it leaves every view update to a
 * concrete subclass. The subclass resolves the views and passes them to the constructor. Callers
 * get an instance through inflate and then hand it the design through setSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.design.LuxAboutDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

/* 
* 该类是databinding产生的 
*
*/

public abstract class DesignLuxAboutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout clPrivacyPolicy;
    @NonNull
    public final FrameLayout frameTitle;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final TextView tvVersion;

    @Bindable
    public LuxAboutDesign mSelf;

    public DesignLuxAboutBinding(Object _bindingComponent, View _root,
                                    LinearLayout clPrivacyPolicy, FrameLayout frameTitle, RelativeLayout rlStart,
                                    TextView tvVersion) {
        // The 1 reserves one observable slot, which the concrete binding uses to watch the
        // design's surface.
        super(_bindingComponent, _root, 1);
        this.clPrivacyPolicy = clPrivacyPolicy;
        this.frameTitle = frameTitle;
        this.rlStart = rlStart;
        this.tvVersion = tvVersion;
    }

    public abstract void setSelf(@Nullable LuxAboutDesign self);

    @Nullable
    public LuxAboutDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, attached to root only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_about, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
