package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.VerSionResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class VersionEvent  extends BaseEvent{
    public VerSionResult result;
}
