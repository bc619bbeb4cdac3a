/*
 * Shows a driver's identity details without allowing edits. The UserInfo arrives through the
 * "userInfo" argument via the companion injector. initViews loads preview images of the ID card
 * front and back and the driving licence, then fills the text rows from the same object. The page
 * adds no click handling beyond what BaseFragment provides.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentCertificaionReadBinding;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "身份信息只读")
public class CertificationDriverReadFragment extends BaseFragment<FragmentCertificaionReadBinding> {

    /**
     * Dereferenced throughout initViews, so injection must have set it before the views are built.
     */
    @AutoWired
    UserInfo userInfo;

    @Override
    protected void initViews() {
        //身份证-正面
        ImageLoaderUtils.loadPreviewImage(fragment, binding.ivCardInfo, ScanUtils.idCardType, userInfo.getIdCardNoFront());
        //身份证-反面
        ImageLoaderUtils.loadPreviewImage(fragment, binding.ivCardNation, ScanUtils.idCardType, userInfo.getIdCardNoBack());
        //驾驶证-正面
        ImageLoaderUtils.loadPreviewImage(fragment, binding.ivCardDrive, ScanUtils.idCardType, userInfo.getDrivingLicensePhoto());
        // Text rows take values directly from userInfo; the read-only layout uses right-hand
        // labels rather than edit fields.
        binding.stvRealName.setRightString(userInfo.getRealname());
        binding.stvPhone.setRightString(userInfo.getMobilePhone());
        binding.stvIdNo.setRightString(userInfo.getIdCardNo());
        binding.stvDirverLicenseNo.setRightString(userInfo.getIdCardNo());
        //准驾车型
        binding.stvDirverLicenseType.setRightString(userInfo.getDriverType());

    }


    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("身份信息");
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentCertificaionReadBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertificaionReadBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        // No listeners of its own; only the base class setup runs.
        super.initListeners();
    }

}
