/*
 * Applies adjustViewBounds and FIT_XY to ImageViews as they are added to a watched ViewGroup. Only
 * direct children trigger the listener, so ImageViews nested deeper are left unchanged.
 */
package com.zenredex.apex.ok.google.adlibrary.inner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * 新增的ImageView子View：调整边界并拉伸填充(FIT_XY)
 */
class ImageFitHierarchyListener: ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        if(child is ImageView){
            child.adjustViewBounds=true
            child.scaleType=ImageView.ScaleType.FIT_XY
        }

    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
    }
}
