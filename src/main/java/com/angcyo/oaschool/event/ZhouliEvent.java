package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ZhouliListResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class ZhouliEvent  extends BaseEvent{
    public ZhouliListResult result;

}
