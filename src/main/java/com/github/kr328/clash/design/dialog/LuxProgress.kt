/*
 * Shows a progress dialog that cannot be cancelled and runs the caller's suspend block with a
 * scope that can update the dialog. The dialog is dismissed when the block returns or throws. Each
 * configure call switches to the main dispatcher and creates a new ModelProgressBarConfigure on
 * the same inflated views. It then runs the given block against it, so work on other threads
 * changes the views only on the UI thread. The dialog is shown before the block starts, on the
 * thread that calls this function.
 */
package com.github.kr328.clash.design.dialog

import android.content.Context
import android.view.LayoutInflater
import com.github.kr328.clash.design.databinding.LuxDialogFetchStatusBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.withModelProgressBar(block: suspend ModelProgressBarScope.() -> Unit) {
    val binding = LuxDialogFetchStatusBinding.inflate(LayoutInflater.from(this), null, false)
    val dialog = MaterialAlertDialogBuilder(this)
        .setCancelable(false)
        .setView(binding.root).create()
    dialog.show()
    val dialogContext = object : ModelProgressBarScope {
        override suspend fun configure(block: suspend ModelProgressBarConfigure.() -> Unit) {
            withContext(Dispatchers.Main) {
                object : ModelProgressBarConfigure {
                    override fun setIndeterminate(indeterminate: Boolean) {
                        binding.progressIndicator.isIndeterminate = indeterminate
                    }

                    override fun setMax(max: Int) {
                        binding.progressIndicator.max = max
                    }

                    override fun setProgress(progress: Int) {
                        // The true argument animates the change from the current value.
                        binding.progressIndicator.setProgressCompat(progress, true)
                    }

                    override fun setText(text: String) {
                        binding.text.text = text
                    }
                }.apply {
                    block()
                }
            }
        }
    }
    // The finally also covers exceptions and coroutine cancellation, so the dialog never outlives
    // the block.
    try {
        dialogContext.block()
    } finally {
        dialog.dismiss()
    }
}

interface ModelProgressBarConfigure {
    fun setIndeterminate(indeterminate: Boolean)

    fun setProgress(progress: Int)

    fun setMax(max: Int)

    fun setText(text: String)
}

/**
 * This is the receiver of the outer block, and configure is its only way to touch the progress
 * views.
 */
interface ModelProgressBarScope {
    suspend fun configure(block: suspend ModelProgressBarConfigure.() -> Unit)
}
