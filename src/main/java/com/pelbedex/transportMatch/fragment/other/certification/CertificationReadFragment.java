/*
 * Shows the user's certification details without editing. It parses the UserInfo JSON cached in
 * MMKV under "userInfo", then fills three photo previews and five text rows from it. No listeners
 * are added beyond the base class's.
 */
package com.pelbedex.transportMatch.fragment.other.certification;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentCertificaionReadBinding;
import com.pelbedex.transportMatch.entity.user.UserInfo;
import com.pelbedex.transportMatch.utils.ImageLoaderUtils;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.ScanUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "个人中心只读")
public class CertificationReadFragment extends BaseFragment<FragmentCertificaionReadBinding> {

    @Override
    protected void initViews() {
        // The data comes from the local cache rather than a server call, so it reflects the last
        // stored copy.
        UserInfo userInfo = JSON.parseObject(MMKVUtils.getString("userInfo", ""), UserInfo.class);
        // Each photo is resolved from the idCardType folder by its stored file name, the same
        // folder the edit page uploads to.
        ImageLoaderUtils.loadPreviewImage(fragment,binding.ivCardInfo, ScanUtils.idCardType, userInfo.getIdCardNoFront());
        ImageLoaderUtils.loadPreviewImage(fragment,binding.ivCardNation, ScanUtils.idCardType, userInfo.getIdCardNoBack());
        ImageLoaderUtils.loadPreviewImage(fragment,binding.ivCardDrive, ScanUtils.idCardType, userInfo.getDrivingLicensePhoto());
        binding.stvRealName.setRightString(userInfo.getRealname());
        binding.stvPhone.setRightString(userInfo.getMobilePhone());
        binding.stvIdNo.setRightString(userInfo.getIdCardNo());
        binding.stvDirverLicenseNo.setRightString(userInfo.getIdCardNo());
        binding.stvDirverLicenseType.setRightString(userInfo.getDriverType());
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.setTitle("个人中心");
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentCertificaionReadBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertificaionReadBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }
}
