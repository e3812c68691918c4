package com.angcyo.oaschool.mode.bean;

/**
 * 学校名称, read from the same login reply as UserResult.
 */
public class SchoolResult extends BaseResult {
    private String schoolname;

    public String getSchoolname() {
        return schoolname;
    }
}
