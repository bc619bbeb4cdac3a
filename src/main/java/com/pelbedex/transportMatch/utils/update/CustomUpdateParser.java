/*
 * Turns the update server's JSON into an UpdateEntity. A null response or a missing data section
 * yields an entity with no update. Missing fields get defaults; the server's version code is
 * compared with the installed app's.
 */
package com.pelbedex.transportMatch.utils.update;

import com.alibaba.fastjson.JSON;
import com.pelbedex.transportMatch.entity.Update;
import com.xuexiang.xui.XUI;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.impl.AbstractUpdateParser;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * 自定义更新接口数据解析器
 */
public class CustomUpdateParser extends AbstractUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        Update update = JSON.parseObject(json, Update.class);
        Boolean hasUpdate = false;
        UpdateEntity updateEntity = null;
        Update.Data data = update == null ? null : update.getData();
        // An empty response or one without a data section counts as no update rather than an error.
        if (data == null) {
            return new UpdateEntity().setHasUpdate(false); // 无更新，直接返回即可
        }
        // Defaults keep the later unboxing and string calls from failing: with versionCode
        // defaulted to 1, isMustUpdate to 0 and appFile to an empty string, a sparse payload
        // parses as an optional, not-newer version.
        if (data.getVersionCode() == null) {
            data.setVersionCode(1);
        }
        if (data.getIsMustUpdate() == null) {
            data.setIsMustUpdate(0);
        }
        if (StringUtils.isEmpty(data.getVersionName())) {
            data.setVersionName("V1");
        }
        if (StringUtils.isEmpty(data.getUpdateContent())) {
            data.setUpdateContent("解决了一些问题");
        }
        if (StringUtils.isEmpty(data.getAppFile())) {
            data.setAppFile("");
        }
        // Only a strictly higher code counts as an update: server 12 against installed 11 sets it,
        // while 11 against 11 returns an entity with hasUpdate false.
        if (data.getVersionCode() > UpdateUtils.getVersionCode(XUI.getContext())) {
            hasUpdate = true; // 有更新
        }
        if (update != null) {
            // Force is set only when isMustUpdate equals 1. Backslash-n pairs in the update text
            // become real line breaks.
            updateEntity = new UpdateEntity()
                    .setHasUpdate(hasUpdate)
                    .setForce(data.getIsMustUpdate() == 1)
                    .setVersionCode(data.getVersionCode())
                    .setVersionName(data.getVersionName())
                    .setUpdateContent(data.getUpdateContent().replace("\\n", "\n"))
                    .setDownloadUrl(data.getAppFile());// 设置新版本的下载地址
        }
        return updateEntity;
    }
}
