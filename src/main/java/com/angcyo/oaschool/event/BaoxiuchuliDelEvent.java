/*
 * Carries a String result alongside the status code inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

public class BaoxiuchuliDelEvent extends  BaseEvent {
    public String result;
}
