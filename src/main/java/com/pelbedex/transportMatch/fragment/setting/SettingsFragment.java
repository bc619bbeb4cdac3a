/*
 * Wires the settings menu rows to their actions: opening the about and font size pages, the
 * privacy web page, cache clearing, an update check, and two confirmed log-out flows. clearCache
 * empties the app cache directory through the recursive delete. logout tears down the local
 * session once the OK/cancel dialog reports its choice. Account cancel and log out both end in
 * that same logout method.
 */
package com.pelbedex.transportMatch.fragment.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.activity.LoginActivity;
import com.pelbedex.transportMatch.core.BaseFragment;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.databinding.FragmentSettingsBinding;
import com.pelbedex.transportMatch.fragment.other.AboutFragment;
import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.utils.TokenUtils;
import com.pelbedex.transportMatch.utils.Utils;
import com.pelbedex.transportMatch.utils.XToastUtils;
import com.pelbedex.transportMatch.utils.sdkinit.XUpdateInit;
import com.xuexiang.xpage.annotation.Page;

import java.io.File;

/**
 * 设置: about, font size, privacy, cache, update check, account cancel and log out.
 */
@Page(name = "设置")
public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> {

    @NonNull
    @Override
    protected FragmentSettingsBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initListeners() {
        binding.menuAbout.setOnClickListener(v -> openPage(AboutFragment.class));
        binding.menuFont.setOnClickListener(v -> openPage(FontSizeFragment.class));
        binding.menuPrivacy.setOnClickListener(v -> Utils.openWebPage(getContext(), ApiService.driverAgreementUrl));
        binding.menuCatch.setOnClickListener(this::clearCache);
        binding.menuCheckUpdate.setOnClickListener(v -> XUpdateInit.checkUpdate(getContext(), true));
        // Account cancel only shows a different warning; on OK it runs the same local logout, and
        // the shown code sends no cancel request.
        binding.menuAccountCancel.setOnClickListener(v -> Utils.showOkCancelDialog(getContext(),
                "注销后账号信息将无法找回，确定要注销账号么？", this::logout));
        binding.menuLogout.setOnClickListener(v -> Utils.showOkCancelDialog(getContext(), "确定要退出登录么？", this::logout));
    }

    private void clearCache(View v) {
        delete(requireContext().getCacheDir());
        XToastUtils.showSuccessToast("缓存已清除");
    }

    /**
     * Deletes depth-first, so each entry's contents go before the entry itself, since File.delete
     * fails on a non-empty directory. listFiles gives null for a plain file, which ends the
     * recursion; dir itself is kept, so the cache folder stays in place.
     */
    private static void delete(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f);
                f.delete();
            }
        }
    }

    /** Forgets the session (the server has no log-out endpoint) and goes back to the login screen. */
    private void logout(Boolean confirm) {
        // Only a true confirm logs out; otherwise nothing changes.
        if (confirm) {
            requireActivity().stopService(MyApp.locationServiceHolder.serviceIntent);
            TokenUtils.clearToken();
            for (String key : new String[]{"userInfo", "driverId", "isOwner", "createTime"}) {
                MMKVUtils.remove(key);
            }
            // NEW_TASK with CLEAR_TASK finishes every activity in the task and starts login as the
            // new root, so back cannot return to the settings page.
            startActivity(new Intent(getContext(), LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
