package com.angcyo.oaschool.event;

/**
 * Response kept as a raw String, not a parsed result.
 */
public class PushSmsEvent extends BaseEvent{
    public String result;
}
