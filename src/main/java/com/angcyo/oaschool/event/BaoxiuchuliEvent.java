package com.angcyo.oaschool.event;

/**
 * Response kept as a raw String, left unparsed here.
 */
public class BaoxiuchuliEvent extends BaseEvent{
    public String result;
}
