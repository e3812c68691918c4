/*
 * Carries a String result plus the inherited status code, the same shape as PushSmsEvent.
 */
package com.angcyo.oaschool.event;

public class PushEmailEvent extends BaseEvent{
    public String result;
}
