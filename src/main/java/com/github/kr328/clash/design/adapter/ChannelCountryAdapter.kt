/*
 * Shows a list of Country entries as expandable rows, each with a nested list of regions. Tapping
 * a row flips that entry's isOpen flag and rebinds only that row, which shows or hides the nested
 * list and swaps the arrow icon. The flag is changed on the list's own entries, so expansion state
 * stays with the data when views are recycled. Each bind builds a ChannelChildAdapter for the row,
 * and that adapter passes the selected group string up to the clicked callback.
 */
package com.github.kr328.clash.design.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.kr328.clash.design.databinding.ItemChannelCountryBinding
import com.github.kr328.clash.design.model.Country
import com.privomex.master.ae.safe.best.free.vpn.R

class ChannelCountryAdapter(
    private var countryList: List<Country>,
    private var ctx: Context,
    private val clicked: (group: String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns VH.
        val vh = holder as VH
        val data = countryList[position]
        // The state comes from the model rather than the view, so a recycled view shows the state
        // of the entry it is bound to now.
        if (data.isOpen) {
            vh.mItemBinding?.flExpand?.visibility = View.VISIBLE
            vh.mItemBinding?.flExpand?.visibility = View.VISIBLE
            vh.mItemBinding?.ivExpand?.setImageResource(R.drawable.ic_arrow_up)
        } else {
            vh.mItemBinding?.flExpand?.visibility = View.GONE
            vh.mItemBinding?.flExpand?.visibility = View.GONE
            vh.mItemBinding?.ivExpand?.setImageResource(R.drawable.ic_arrow_bottom)
        }
        val country = data.title
        vh.mItemBinding?.tvCountry?.text = country
        vh.itemView.setOnClickListener {
            // The position is read when the click happens, not taken from bind time, because rows
            // can move after binding. The lower bound rejects -1, which is what adapterPosition
            // returns for a detached holder.
            if (vh.adapterPosition >= 0 && vh.adapterPosition < countryList.size) {
                countryList[vh.adapterPosition].isOpen =
                    !countryList[vh.adapterPosition].isOpen
                // This reruns onBindViewHolder for the one row, which redraws its visibility and
                // arrow.
                notifyItemChanged(vh.adapterPosition)
            }
        }


        // A new child adapter is built on every bind, including each toggle, from this entry's
        // title, current group and regions.
        val adapter = ChannelChildAdapter(
            country = data.title,
            nowGroup = data.now,
            regionList = data.region,
            ctx = ctx
        ) {
            // A group string picked in the child list goes to this adapter's callback unchanged.
            clicked.invoke(it)
        }
        vh.mItemBinding?.rvChild?.layoutManager = LinearLayoutManager(ctx)
        vh.mItemBinding?.rvChild?.adapter = adapter
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(ctx)
        return VH(
            ItemChannelCountryBinding.inflate(inflater, parent, false)
        )
    }

    override fun getItemCount(): Int = countryList.size

    class VH(mItemBinding: ItemChannelCountryBinding) :
        RecyclerView.ViewHolder(mItemBinding.root) {
        var mItemBinding: ItemChannelCountryBinding? = mItemBinding
    }
}
