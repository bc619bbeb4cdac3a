package com.pelbedex.transportMatch.core;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * The activity that hosts the pages opened in a new activity.
 */
public class BaseActivity extends XPageActivity {
}
