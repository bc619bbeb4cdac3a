// Stand-in for XUpdate (com.xuexiang:xupdate), not served: parses the check response.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
