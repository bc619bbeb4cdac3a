package com.pelbedex.transportMatch.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.databinding.FragmentAboutBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xutil.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Page(name = "关于")
public class AboutFragment extends BaseFragment<FragmentAboutBinding> {


    @Override
    protected void initViews() {
        binding.tvVersion.setText(String.format("版本号：%s", AppUtils.getAppVersionName()));
        // The current four-digit year is passed as the format argument to the about_copyright
        // string resource, so the line follows the device date without code changes.
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        binding.tvCopyright.setText(String.format(getResources().getString(R.string.about_copyright), year));
    }


    @NonNull
    @Override
    protected FragmentAboutBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAboutBinding.inflate(inflater, container, false);
    }


}
