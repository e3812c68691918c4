package com.angcyo.oaschool.event;

/**
 * Response kept as a raw String, with no typed result.
 */
public class BaoxiushenqingEvent extends BaseEvent{
    public String result;
}
