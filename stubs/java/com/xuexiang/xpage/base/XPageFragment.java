// Stand-in for XPage (com.xuexiang:xpage), not served: the base of page fragments.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.Utils;

public abstract class XPageFragment extends Fragment {
    private View rootView;

    /** Inflates the content view. */
    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    /** Reads the arguments. */
    protected void initArgs() {
    }

    /** Sets up the views. */
    protected abstract void initViews();

    /** Sets up the listeners. */
    protected abstract void initListeners();

    /** Runs the page set-up: views, then listeners. */
    protected void initPage() {
        initViews();
        initListeners();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflateView(inflater, container);
        initArgs();
        initPage();
        return rootView;
    }

    /** The page's root view. */
    public View getRootView() {
        return rootView;
    }

    /** The page's name, from its @Page. */
    public String getPageName() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    /** The page's title; empty unless a page gives one. */
    public String getPageTitle() {
        return "";
    }

    /** The context the page is attached to, or null. */
    public Object getAttachContext() {
        return getContext();
    }

    /** Hides the soft keyboard of the page. */
    protected void hideCurrentPageSoftInput() {
        if (getActivity() != null) {
            Utils.hideSoftInputClearFocus(getActivity().getCurrentFocus());
        }
    }

    /** Goes back: pops this page, or closes its activity when it is the first. */
    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        hideCurrentPageSoftInput();
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
