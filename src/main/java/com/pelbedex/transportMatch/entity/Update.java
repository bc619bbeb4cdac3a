/*
 * Holds the reply of the app-version check as a plain bean with getters and setters: the outer
 * object carries only data, and Data carries the newest version's code, name, change text,
 * download address and whether the update is forced.
 */
package com.pelbedex.transportMatch.entity;

/**
 * Reply of the app-version check: the newest version is in data.
 */
public class Update {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Boxed Integer rather than int, so a field left unset stays null instead of 0; unboxing
         * it for a comparison with the installed version would throw.
         */
        private Integer versionCode;
        /** 1: the update is required. */
        private Integer isMustUpdate;
        private String versionName;
        private String updateContent;
        /** Download address of the APK. */
        private String appFile;

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public Integer getIsMustUpdate() {
            return isMustUpdate;
        }

        public void setIsMustUpdate(Integer isMustUpdate) {
            this.isMustUpdate = isMustUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public String getAppFile() {
            return appFile;
        }

        public void setAppFile(String appFile) {
            this.appFile = appFile;
        }
    }
}
