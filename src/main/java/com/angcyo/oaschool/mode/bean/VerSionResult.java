package com.angcyo.oaschool.mode.bean;

/**
 * 版本信息 (index/oaversion.asp): the server's app version and the address of its download.
 */
public class VerSionResult extends BaseResult {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
