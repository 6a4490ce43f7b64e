package com.privomex.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.adapter.AppsUsingAdapter
import com.github.kr328.clash.design.databinding.DesignLuxAppsUsingBinding
import com.github.kr328.clash.design.model.AppInfo
import com.github.kr328.clash.design.util.root

/**
 * List of the installed apps that use the network; tapping a row toggles it in selected.
 */
class LuxAppsUsingDesign(context: Context) : Design<LuxAppsUsingDesign.Request>(context) {

    val binding: DesignLuxAppsUsingBinding

    /**
     * Package names of the selected rows; the adapter adds and removes them.
     */
    val selected = mutableSetOf<String>()

    init {
        binding =
            DesignLuxAppsUsingBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        binding.rlStart.setOnClickListener {
            requests.trySend(Request.OnBack)
        }
        binding.rv.layoutManager = LinearLayoutManager(context)
    }

    fun updateApps(apps: List<AppInfo>) {
        binding.rv.adapter = AppsUsingAdapter(apps, context, selected)
        binding.loadingView.visibility = View.GONE
    }

    enum class Request {
        OnBack,
        LoadApps
    }

    override val root: View
        get() = binding.root
}
