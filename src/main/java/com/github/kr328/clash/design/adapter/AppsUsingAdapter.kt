/*
 * Shows a list of apps with label, package name and icon, and lets the user toggle each app in a
 * caller-supplied mutable set of package names. The set is changed in place, so the caller sees
 * selections as they happen. Each bind chooses the selected or unselected icon and card background
 * from set membership, and a click adds or removes the package, then asks for that row to be
 * rebound.
 */
package com.github.kr328.clash.design.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.github.kr328.clash.design.databinding.ItemAppsUsingBinding
import com.github.kr328.clash.design.model.AppInfo
import com.privomex.master.ae.safe.best.free.vpn.R

class AppsUsingAdapter(
    private var infoList: List<AppInfo>,
    private var ctx: Context,
    private var selected:MutableSet<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder keeps the inflated binding so onBindViewHolder can reach the row's views.
     */
    class VH(binding: ItemAppsUsingBinding) : RecyclerView.ViewHolder(binding.root) {
        var mItemBinding: ItemAppsUsingBinding? = null

        init {
            mItemBinding = binding
        }
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VH(
            ItemAppsUsingBinding.inflate(
                LayoutInflater.from(ctx),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VH
        val item=infoList[position]
        holder.mItemBinding?.appName?.text = item.label
        holder.mItemBinding?.appPg?.text=item.packageName
        holder.mItemBinding?.appIcon?.setImageDrawable(item.icon)

        // Membership alone decides the look: if the set holds the item's package name, the row
        // shows the selected icon and card.
        var isSelect: Boolean = selected.contains(item.packageName)
        if (isSelect) {
            holder.mItemBinding?.IvSelected?.setImageResource(R.drawable.lux_selected_icon)
            holder.mItemBinding?.appsUsingItem?.setBackgroundResource(R.drawable.lux_drw_stroke_card_select)
        } else {
            holder.mItemBinding?.IvSelected?.setImageResource(R.drawable.lux_un_selected_icon)
            holder.mItemBinding?.appsUsingItem?.setBackgroundResource(R.drawable.lux_drw_stroke_card_bg)
        }

        // A click flips membership in the shared set, then notifyItemChanged rebinds the row so
        // its drawables follow the set again.
        holder.itemView.setOnClickListener {
            isSelect = if (isSelect) {
                selected.remove(item.packageName)
                false
            } else {
                selected.add(item.packageName)
                true
            }
            notifyItemChanged(holder.adapterPosition)
        }
    }

}
