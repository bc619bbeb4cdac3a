// Stand-in for XUpdate (com.xuexiang:xupdate), not served: base of the app's parser.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.proxy.IUpdateParser;

public abstract class AbstractUpdateParser implements IUpdateParser {
}
