package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.MessageResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class MessageEvent  extends BaseEvent{
    public MessageResult result;
}
