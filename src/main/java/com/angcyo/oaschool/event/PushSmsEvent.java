/*
 * Carries a String result plus the status code inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

public class PushSmsEvent extends BaseEvent{
    public String result;
}
