/*
 * Lists the regions of one country and marks the row whose "country-title" name equals nowGroup. A
 * click passes that name to the clicked callback, stores it as nowGroup and redraws every row, so
 * only the newly chosen row appears selected.
 */
package com.github.kr328.clash.design.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.kr328.clash.design.databinding.ItemChannelRegionBinding
import com.github.kr328.clash.design.model.Region
import com.privomex.master.ae.safe.best.free.vpn.R

class ChannelChildAdapter(
    var country: String,
    var nowGroup: String,
    var regionList: List<Region>,
    var ctx: Context,
    val clicked: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class VH(binding: ItemChannelRegionBinding) : RecyclerView.ViewHolder(binding.root) {
        var mItemBinding: ItemChannelRegionBinding? = null

        init {
            mItemBinding = binding
        }
    }

    override fun getItemCount(): Int {
        return regionList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(
            ItemChannelRegionBinding.inflate(
                LayoutInflater.from(ctx),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VH
        val item = regionList[position]
        holder.mItemBinding?.tvRegion?.text = item.title
        // For country "A" and title "B", the name is "A-B"; the row is selected only when nowGroup
        // is exactly that string.
        val name = "$country-${item.title}"
        if (nowGroup == name) {
            holder.mItemBinding?.ivSelect?.setImageResource(R.drawable.lux_selected_icon)
            holder.mItemBinding?.ivRegionSelect?.setImageResource(R.drawable.lux_region_selected_icon)
        } else {
            holder.mItemBinding?.ivSelect?.setImageResource(R.drawable.lux_un_selected_icon)
            holder.mItemBinding?.ivRegionSelect?.setImageResource(R.drawable.lux_region_un_select_icon)
        }
        // The callback receives the name before nowGroup is updated locally.
        holder.itemView.setOnClickListener {
            clicked(name)
            nowGroup = name
            // A full refresh is needed because the previously selected row, wherever it sits, must
            // also be rebound as unselected.
            notifyDataSetChanged()
        }
    }
}
