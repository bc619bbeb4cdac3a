/*
 * Dialog that shows sample photos chosen by the tag passed in. Tag 1 fills both slots with license
 * images and tag 2 with road transport samples. Tag 3 fills one slot and hides the second. Tapping
 * the panel closes the dialog.
 */
package com.pelbedex.transportMatch.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelbedex.transportMatch.R
import com.pelbedex.transportMatch.core.BaseDialog
import com.pelbedex.transportMatch.core.BaseFragment
import com.pelbedex.transportMatch.databinding.DialogDemoPicBinding
import com.pelbedex.transportMatch.utils.clickWithTrigger

class DemoPicDialog(
    fragment: BaseFragment<*>,
    tag: Int

) : BaseDialog<DialogDemoPicBinding>() {

    /**
     * Set once from the constructor's tag and only read in initView.
     */
    private var demoType: Int

    init {
        this.demoType = tag
    }

    override fun initView() {
        // Any tag other than 1, 2 or 3 leaves both slots as the layout defines them.
        if (demoType == 1) {
            binding.demoImage1.setImageResource(R.mipmap.vehicle_license_demo)
            binding.demoText1.text = "车辆行驶证正页"
            binding.demoImage2.setImageResource(R.mipmap.vehicle_license_back_demo)
            binding.demoText2.text = "车辆行驶证副页"

        } else if (demoType == 2) {
            binding.demoImage1.setImageResource(R.mipmap.road_demo1)
            binding.demoText1.text = "道路运输证 样式一"
            binding.demoImage2.setImageResource(R.mipmap.road_demo2)
            binding.demoText2.text = "道路运输证 样式二"
        } else if (demoType == 3) {
            binding.demoImage1.setImageResource(R.mipmap.driver_car_demo)
            binding.demoText1.text = "人车合照"
            // Type 3 sets only the first image and text and hides the second.
            binding.demoLayout2.visibility = View.GONE
        }

        // Attached after the content is set, so the panel listener exists every time the view is
        // built.
        initListener()
    }


    fun initListener() {

        binding.demoPanel.clickWithTrigger {
            dismiss()
        }
    }


    override fun createBinding(inflater: LayoutInflater?, container: ViewGroup?): DialogDemoPicBinding {
        // Throws if the base class passes a null inflater.
        return DialogDemoPicBinding.inflate(inflater!!, container, false)
    }
}
