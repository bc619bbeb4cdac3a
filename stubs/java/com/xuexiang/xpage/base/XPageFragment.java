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
    protected abstract View w(LayoutInflater inflater, ViewGroup container);

    /** Reads the arguments. */
    protected void x() {
    }

    /** Sets up the views. */
    protected abstract void y();

    /** Sets up the listeners. */
    protected abstract void z();

    /** Runs the page set-up: views, then listeners. */
    protected void B() {
        y();
        z();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = w(inflater, container);
        x();
        B();
        return rootView;
    }

    /** The page's root view. */
    public View t() {
        return rootView;
    }

    /** The page's name, from its @Page. */
    public String s() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? "" : page.name();
    }

    /** The page's title; empty unless a page gives one. */
    public String r() {
        return "";
    }

    /** The context the page is attached to, or null. */
    public Object m() {
        return getContext();
    }

    /** Hides the soft keyboard of the page. */
    protected void v() {
        if (getActivity() != null) {
            Utils.j(getActivity().getCurrentFocus());
        }
    }

    /** Goes back: pops this page, or closes its activity when it is the first. */
    public void M() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        v();
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }
}
