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

/**
 * Read-only view of the user's identity details and photos.
 */
@Page(name = "个人中心只读")
public class CertificationReadFragment extends BaseFragment<FragmentCertificaionReadBinding> {

    /**
     * Unlike the edit page, the user is parsed from the JSON string cached under the MMKV key
     * "userInfo", not from page arguments. The default "" is used when nothing is cached.
     */
    @Override
    protected void initView() {
        UserInfo userInfo = JSON.parseObject(MMKVUtils.getString2("userInfo", ""), UserInfo.class);
        ImageLoaderUtils.loadImageWithFragment(fragment,binding.ivIdCardFront, ScanUtils.bucketName, userInfo.getIdCardNoFront());
        ImageLoaderUtils.loadImageWithFragment(fragment,binding.ivIdCardBack, ScanUtils.bucketName, userInfo.getIdCardNoBack());
        ImageLoaderUtils.loadImageWithFragment(fragment,binding.ivDrivingLicense, ScanUtils.bucketName, userInfo.getDrivingLicensePhoto());
        binding.stvRealName.V(userInfo.getRealname());
        binding.stvMobilePhone.V(userInfo.getMobilePhone());
        binding.stvIdCardNo.V(userInfo.getIdCardNo());
        binding.stvLicenseNumber.V(userInfo.getIdCardNo());
        binding.stvDriverType.V(userInfo.getDriverType());
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.s("个人中心");
        return titleBar;
    }

    @NonNull
    @Override
    protected FragmentCertificaionReadBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCertificaionReadBinding.inflate(inflater, container, false);
    }

    /**
     * No listeners are added, because this page only displays data.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

    }
}
