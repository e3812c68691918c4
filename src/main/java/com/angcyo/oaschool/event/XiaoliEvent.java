package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.XiaoliListResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class XiaoliEvent  extends BaseEvent{
    public XiaoliListResult result;
}
