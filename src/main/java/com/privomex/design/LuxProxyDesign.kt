/*
 * Builds the proxy-channel picker screen and turns every user tap into a Request sent on the
 * inherited requests channel. The constructor inflates the layout and marks the smart-channel row
 * as selected or not from smartSelected. It then either sends LoadConfig when the country list is
 * empty, or fills a RecyclerView whose name callback becomes a Select request. The consumer
 * reading requests decides what each request does; this class keeps no selection state.
 */
package com.privomex.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.privomex.master.ae.safe.best.free.vpn.R
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.adapter.ChannelCountryAdapter
import com.github.kr328.clash.design.databinding.DesignLuxProxyBinding
import com.github.kr328.clash.design.model.Country
import com.github.kr328.clash.design.util.root

class LuxProxyDesign(context: Context, list: List<Country>, smartSelected:Boolean) : Design<LuxProxyDesign.Request>(context) {
    override val root: View

    /**
     * Stays null when the list is empty, so any caller reading it must null-check it.
     */
    var adapter:ChannelCountryAdapter? = null
    init {
        val binding =
            DesignLuxProxyBinding.inflate(LayoutInflater.from(context), context.root, false)
        root = binding.root
        binding.self = this

        // The row's icon and card border are set once here; a later SmartChannel tap does not
        // repaint them, so a new design has to be built to change them.
        if (smartSelected){
            binding.vSmartSelected.setImageResource(R.drawable.lux_selected_icon)
            binding.llSmartChannel.setBackgroundResource(R.drawable.lux_drw_stroke_card_select)
        }else{
            binding.vSmartSelected.setImageResource(R.drawable.lux_un_selected_icon)
            binding.llSmartChannel.setBackgroundResource(R.drawable.lux_drw_stroke_card_bg)
        }

        binding.llSmartChannel.setOnClickListener {
            requests.trySend(Request.SmartChannel)
        }

        // With an empty list, LoadConfig is sent and the RecyclerView gets no layout manager or
        // adapter, so the list stays blank.
        if (list.isEmpty()){
            requests.trySend(Request.LoadConfig)
        }else{
            // The adapter calls this callback with a channel name, which is wrapped with the
            // one-argument Select constructor.
            adapter = ChannelCountryAdapter(list, context, object : (String) -> Unit {
                override fun invoke(name: String) {
                    requests.trySend(Request.Select(name))
                }

            })
            binding.rv.layoutManager = LinearLayoutManager(context)
            binding.rv.adapter = adapter
        }
        binding.rlStart.setOnClickListener {
            requests.trySend(Request.OnBack)
        }
    }
    sealed class Request {
        object OnBack: Request()
        object LoadConfig: Request()
        object PatchSelector: Request()
        object SmartChannel: Request()
        data class Select(val index: Int,val name: String) : Request() {
            /**
             * Puts index at 0, so Select("x") equals Select(0, "x"); selections from this screen
             * therefore always carry index 0.
             */
            constructor(name: String) : this(0, name)
        }
    }
}
