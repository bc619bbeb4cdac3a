/*
 * Login host activity that opens PreLoginFragment on a fresh start only.
 */
package com.pelbedex.transportMatch.activity;

import android.os.Bundle;

import com.pelbedex.transportMatch.core.BaseActivity;
import com.pelbedex.transportMatch.fragment.other.PreLoginFragment;
import com.xuexiang.xpage.core.CoreSwitchBean;

/**
 * 登录页: opens PreLoginFragment.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragments come back from the saved state, so opening the page again
        // would add a second copy.
        if (savedInstanceState == null) {
            changePage(new CoreSwitchBean(PreLoginFragment.class));
        }
    }
}
