/*
 * Bottom sheet that lists strings in a vlayout RecyclerView under a title. All rows share the one
 * caller-supplied click listener. Each row's container carries its list position as the view tag,
 * so the listener reads the tag to know which item was tapped. Row clicks do not dismiss the
 * sheet; only the back view does.
 */
package com.pelbedex.transportMatch.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.pelbedex.transportMatch.R
import com.pelbedex.transportMatch.adapter.base.delegate.SimpleDelegateAdapter
import com.pelbedex.transportMatch.core.BaseBottomSheetDialog
import com.pelbedex.transportMatch.databinding.DialogSimpleChooseBinding
import com.pelbedex.transportMatch.utils.RecyclerViewUtils
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder

class NormalBottomDialog(
    list: List<String>,
    title: String,
    clickListener: View.OnClickListener
) : BaseBottomSheetDialog<DialogSimpleChooseBinding>() {

    /**
     * Filled from the constructor list, so later adds or removals on the caller's list do not
     * change the rows.
     */
    private var items: MutableList<String> = mutableListOf()
    private var clickListener: View.OnClickListener
    private var title: String?

    init {
        items.addAll(list)
        this.clickListener = clickListener
        this.title = title

    }

    override fun initView() {
        binding.title.text = title ?: "请选择"
        val titleAdapter = object :
            SimpleDelegateAdapter<String>(
                R.layout.adapter_title, LinearLayoutHelper(), items
            ) {
            override fun bindData(
                holder: RecyclerViewHolder,
                position: Int,
                item: String?
            ) {
                holder.text(R.id.tv_title, item)

                // Position is stored as an Int tag; a click on the third row gives the listener a
                // view whose tag is 2, the index into items.
                holder.findViewById<FrameLayout>(R.id.container)
                    .setTag(position)
                // The listener must dismiss the dialog itself if picking an item should close it.
                holder.click(
                    R.id.container,
                    getClickListener()
                )

            }
        }

        binding.back.setOnClickListener { v: View? ->
            dismiss()
        }
        binding.recyclerView.addItemDecoration(
            RecyclerViewUtils.createDefaultDivider()
        )
        // The single title adapter is added to the delegate adapter that the helper builds for
        // this RecyclerView.
        RecyclerViewUtils.setupDelegateLayout(
            requireContext(),
            binding.recyclerView, object :
                RecyclerViewUtils.Adapter {
                override fun wrapDelegate(adapter: DelegateAdapter): DelegateAdapter {
                    adapter.addAdapter(titleAdapter)
                    return adapter
                }
            })

    }

    fun getClickListener(): View.OnClickListener {
        return clickListener
    }


    /**
     * Throws if the base class passes a null inflater.
     */
    override fun createBinding(inflater: LayoutInflater?, container: ViewGroup?): DialogSimpleChooseBinding {
        return DialogSimpleChooseBinding.inflate(inflater!!, container, false)
    }


}
