/*
 * Dialog that offers three vehicle options. Each one closes the dialog and opens
 * CarIDInfoAddFragment with a "type" argument: llSelf sends 2, llGua sends 1 and llOther sends 3.
 * When the stored "isOwner" value is 2, the llOther option is hidden. The close icon only
 * dismisses.
 */
package com.pelbedex.transportMatch.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbedex.transportMatch.core.BaseDialog
import com.pelbedex.transportMatch.core.BaseFragment
import com.pelbedex.transportMatch.databinding.DialogTruckTypeBinding
import com.pelbedex.transportMatch.fragment.user.car.CarIDInfoAddFragment
import com.pelbedex.transportMatch.utils.MMKVUtils
import com.pelbedex.transportMatch.utils.clickWithTrigger

class TruckTypeDialog(fragment: BaseFragment<*>) : BaseDialog<DialogTruckTypeBinding>() {
    /**
     * Host page used to open the next page; set only in init.
     */
    var fragment: BaseFragment<*>
        private set
    override fun initView() {
        // A missing key reads as 0, so the third option stays visible unless the value is exactly
        // 2.
        if (MMKVUtils.getInt("isOwner",0)==2){
            binding.llOther.setVisibility(View.GONE)
        }
        initListeners()

    }

    override fun createBinding(inflater: LayoutInflater?, container: ViewGroup?): DialogTruckTypeBinding {
        return DialogTruckTypeBinding.inflate(inflater!!, container, false)

    }

    fun initListeners() {
        binding.ivClose.clickWithTrigger {
            dismiss()
        }
        binding.llSelf.clickWithTrigger {
            dismiss()
            // Dismisses first, then opens the page through the host fragment.
            fragment.openPage(CarIDInfoAddFragment::class.java, "type", 2)
        }
        binding.llGua.clickWithTrigger {
            dismiss()
            fragment.openPage(CarIDInfoAddFragment::class.java, "type", 1)
        }
        binding.llOther.clickWithTrigger {
            dismiss()
            fragment.openPage(CarIDInfoAddFragment::class.java, "type", 3)
        }

    }


    init {
        this.fragment = fragment
    }
}
