/*
 * Typed handles for the item_apps_using layout: two ImageViews, IvSelected and appIcon, two
 * TextViews, appName and appPg, and the LinearLayout appsUsingItem. No variables are bound, so
 * callers set these views directly. inflate creates R.layout.item_apps_using and returns the
 * binding the library maps to it.
 */
package com.github.kr328.clash.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.privomex.master.ae.safe.best.free.vpn.R;

public abstract class ItemAppsUsingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView IvSelected;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView appPg;
    @NonNull
    public final LinearLayout appsUsingItem;

    public ItemAppsUsingBinding(Object obj, View view, ImageView IvSelected, ImageView appIcon, TextView appName, TextView appPg, LinearLayout appsUsingItem) {
        // 0 observable slots, because the layout has no bound data to watch.
        super(obj, view, 0);
        this.IvSelected = IvSelected;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appPg = appPg;
        this.appsUsingItem = appsUsingItem;
    }

    @NonNull
    public static ItemAppsUsingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_apps_using, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
