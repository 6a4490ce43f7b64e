/*
 * Declares the typed view holder for the main screen layout. It exposes 25 views that a concrete
 * subclass resolves, among them a DrawerLayout, a custom circular progress view, a ProgressBar,
 * several TextViews, ImageViews and layout containers, and one plain View. It also holds four
 * bindable values: an area name, a running flag, a profile name and the design object. The
 * constructor only stores the views it is given, and every update is left to the subclass's
 * setters. inflate is the entry point that builds the layout and its binding together.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.kr328.clash.design.view.CircleProgressBar;
import com.privomex.design.LuxMainDesign;
import com.privomex.master.ae.safe.best.free.vpn.R;

/* 
* 该类是databinding产生的 
*
*/

public abstract class DesignLuxMainBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout adHour1Btn;
    @NonNull
    public final RelativeLayout adHour2Btn;
    @NonNull
    public final LinearLayout addTimeLayout;
    @NonNull
    public final ImageView addTimeLayoutBg;
    @NonNull
    public final LinearLayout appsUsing;
    /**
     * Custom progress view type from the design module's view package, not a platform widget.
     */
    @NonNull
    public final CircleProgressBar circlePB;
    /**
     * Typed as DrawerLayout, so drawer calls can be made on it without a cast.
     */
    @NonNull
    public final DrawerLayout drawerRoot;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView hour1FreeTv;
    @NonNull
    public final TextView hour2FreeTv;
    @NonNull
    public final TextView hourTv;
    @NonNull
    public final ImageView ivConnection;
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final LinearLayout llAbout;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    public final TextView minuteTv;
    @NonNull
    public final LinearLayout notworkErrorLayout;
    @NonNull
    public final ProgressBar pbLocation;
    @NonNull
    public final TextView secondTv;
    @NonNull
    public final TextView tvAreaName;
    @NonNull
    public final LinearLayout tvChannelInfoTitle;
    @NonNull
    public final TextView tvTapConnection;
    /**
     * Held only as a plain View, so just generic View operations are available on it without a
     * cast.
     */
    @NonNull
    public final View vConnectionBg;

    @Bindable
    public String mAreaName;
    /**
     * A primitive boolean, so it starts false and, unlike the other three values, can never be
     * null.
     */
    @Bindable
    public boolean mClashRunning;
    @Bindable
    public String mProfileName;
    @Bindable
    public LuxMainDesign mSelf;

    public DesignLuxMainBinding(Object _bindingComponent, View _root,
                                   RelativeLayout adHour1Btn, RelativeLayout adHour2Btn, LinearLayout addTimeLayout,
                                   ImageView addTimeLayoutBg, LinearLayout appsUsing, CircleProgressBar circlePB,
                                   DrawerLayout drawerRoot, FrameLayout frameLayout, TextView hour1FreeTv,
                                   TextView hour2FreeTv, TextView hourTv, ImageView ivConnection,
                                   ImageView ivLocation, ImageView ivStart, LinearLayout llAbout,
                                   LinearLayout llShare, LinearLayout loadingView, TextView minuteTv,
                                   LinearLayout notworkErrorLayout, ProgressBar pbLocation, TextView secondTv,
                                   TextView tvAreaName, LinearLayout tvChannelInfoTitle, TextView tvTapConnection,
                                   View vConnectionBg) {
        // Tracks one observable local field, the same count the other screen bindings use.
        super(_bindingComponent, _root, 1);
        this.adHour1Btn = adHour1Btn;
        this.adHour2Btn = adHour2Btn;
        this.addTimeLayout = addTimeLayout;
        this.addTimeLayoutBg = addTimeLayoutBg;
        this.appsUsing = appsUsing;
        this.circlePB = circlePB;
        this.drawerRoot = drawerRoot;
        this.frameLayout = frameLayout;
        this.hour1FreeTv = hour1FreeTv;
        this.hour2FreeTv = hour2FreeTv;
        this.hourTv = hourTv;
        this.ivConnection = ivConnection;
        this.ivLocation = ivLocation;
        this.ivStart = ivStart;
        this.llAbout = llAbout;
        this.llShare = llShare;
        this.loadingView = loadingView;
        this.minuteTv = minuteTv;
        this.notworkErrorLayout = notworkErrorLayout;
        this.pbLocation = pbLocation;
        this.secondTv = secondTv;
        this.tvAreaName = tvAreaName;
        this.tvChannelInfoTitle = tvChannelInfoTitle;
        this.tvTapConnection = tvTapConnection;
        this.vConnectionBg = vConnectionBg;
    }

    public abstract void setAreaName(@Nullable String areaName);

    public abstract void setClashRunning(boolean clashRunning);

    /**
     * These three setters take no value, so any state they change must be held by the
     * implementation; their effect is not defined here.
     */
    public abstract void setColorClashStarted();

    public abstract void setColorClashStopped();

    public abstract void setForwarded();

    public abstract void setProfileName(@Nullable String profileName);

    public abstract void setSelf(@Nullable LuxMainDesign self);

    /**
     * Returns the stored field directly; it stays null until a design is set.
     */
    @Nullable
    public LuxMainDesign getSelf() {
        return mSelf;
    }

    @NonNull
    public static DesignLuxMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Ties this binding to the main layout resource; passing attachToRoot as false leaves
        // adding the view to the caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.design_lux_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
