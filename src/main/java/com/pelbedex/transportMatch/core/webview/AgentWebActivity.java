/*
 * Builds the web view in code and adds it under the toolbar of the inflated layout, with
 * JavaScript on, links kept inside the view, and the page title copied to the toolbar as it
 * arrives. Back steps through the page history before the activity closes; the close button
 * finishes it at once.
 */
package com.pelbedex.transportMatch.core.webview;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbedex.transportMatch.databinding.FragmentAgentwebBinding;

/**
 * Shows the web page whose address comes in the extra KEY_URL, under a toolbar with its title.
 */
public class AgentWebActivity extends AppCompatActivity {

    /**
     * Callers put the page address in the intent under this key.
     */
    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";

    private LollipopFixedWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentAgentwebBinding binding = FragmentAgentwebBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        webView = new LollipopFixedWebView(this);
        // Height 0 and weight 1 let it fill the space below the toolbar in the root LinearLayout.
        binding.getRoot().addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading in this view instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                binding.toolbar.toolbarTitle.setText(title);
            }
        });
        binding.toolbar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.toolbar.ivFinish.setOnClickListener(v -> finish());
        // The page loads last, after both clients are set, so its title reaches the toolbar.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        // Goes back in the page history first, and only with no history left does it close the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
