/*
 * An XPageActivity whose base context carries the user's saved text scale, applied in
 * attachBaseContext before any view is inflated.
 */
package com.pelbedex.transportMatch.core;

import android.content.Context;
import android.content.res.Configuration;

import com.pelbedex.transportMatch.utils.MMKVUtils;
import com.pelbedex.transportMatch.view.FontSizeView;
import com.xuexiang.xpage.base.XPageActivity;

/**
 * The activity that hosts the pages opened in a new activity.
 */
public class BaseActivity extends XPageActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(fontScaled(newBase));
    }

    /** The context with the text scale saved on the font size page (FontSizeView.FONT_SCALE_KEY). */
    public static Context fontScaled(Context base) {
        // Copies the current configuration so only fontScale changes; with nothing saved it is 1,
        // and a saved 1.2 makes text 20% larger.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.fontScale = MMKVUtils.getFloat(FontSizeView.FONT_SCALE_KEY, 1f);
        return base.createConfigurationContext(config);
    }
}
