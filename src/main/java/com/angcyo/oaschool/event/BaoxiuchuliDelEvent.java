package com.angcyo.oaschool.event;

/**
 * Carries the response as an unparsed String, not a BaseResult subclass.
 */
public class BaoxiuchuliDelEvent extends  BaseEvent {
    public String result;
}
