/*
 * Declares the typed view holder for the apps screen layout. It keeps references to a title frame,
 * a loading view, a start container and a RecyclerView, plus one bindable design object, and it
 * leaves view updates to a concrete subclass. The subclass resolves the views and passes them in.
 * Callers obtain an instance with inflate and supply the design with setSelf.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privomex.design.LuxAppsUsingDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

/* 
* 该类是databinding产生的 
*
*/

public abstract class DesignLuxAppsUsingBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameTitle;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    public final RelativeLayout rlStart;
    @NonNull
    public final RecyclerView rv;

    @Bindable
    public LuxAppsUsingDesign mSelf;

    public DesignLuxAppsUsingBinding(Object _bindingComponent, View _root,
                                        FrameLayout frameTitle, LinearLayout loadingView, RelativeLayout rlStart,
                                        RecyclerView rv) {
        // One observable slot is reserved; the concrete binding uses it for the design's surface.
        super(_bindingComponent, _root, 1);
        this.frameTitle = frameTitle;
        this.loadingView = loadingView;
        this.rlStart = rlStart;
        this.rv = rv;
    }

    public abstract void setSelf(@Nullable LuxAppsUsingDesign self);

    @Nullable
    public LuxAppsUsingDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxAppsUsingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component set through DataBindingUtil, if any, along with
        // this screen's layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_apps_using, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
