// Stand-in for XPage (com.xuexiang:xpage), not served: the activity that hosts page fragments.
package com.xuexiang.xpage.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.core.CoreSwitchBean;

public class XPageActivity extends AppCompatActivity {
    private static final String KEY_PAGE = "xpage_page";
    private static final String KEY_BUNDLE = "xpage_bundle";
    private FrameLayout container;

    /** Starts the configured container activity with the page. */
    public static void start(Context context, CoreSwitchBean bean) {
        Intent intent = new Intent(context, PageConfig.getInstance().getContainer());
        intent.putExtra(KEY_PAGE, bean.getPage().getName());
        intent.putExtra(KEY_BUNDLE, bean.getBundle());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // The extra holds the fragment's class name, so pages open without the @Page name registry
        // that XPage resolves them through.
        String page = getIntent().getStringExtra(KEY_PAGE);
        if (page != null && savedInstanceState == null) {
            try {
                CoreSwitchBean bean = new CoreSwitchBean(Class.forName(page).asSubclass(Fragment.class));
                bean.setBundle(getIntent().getBundleExtra(KEY_BUNDLE));
                show(bean, false);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(page, e);
            }
        }
    }

    /** Opens a page here (on the back stack), or in a new container activity. */
    public void changePage(CoreSwitchBean bean) {
        if (bean.isNewActivity() || container == null || container.getParent() == null) {
            start(this, bean);
        } else {
            show(bean, getSupportFragmentManager().findFragmentById(container.getId()) != null);
        }
    }

    private void show(CoreSwitchBean bean, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), bean.getPage().getName());
        fragment.setArguments(bean.getBundle());
        androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();
        if (addToBackStack) {
            // The page below stays alive (hidden) under the new one, and shows again when it pops.
            tx.hide(fm.findFragmentById(container.getId())).addToBackStack(bean.getPage().getName());
        }
        tx.add(container.getId(), fragment);
        tx.commit();
    }
}
