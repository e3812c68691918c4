/*
 * Carries a String result next to the status code from BaseEvent.
 */
package com.angcyo.oaschool.event;

public class SaveFileEvent  extends BaseEvent{
    public String result;
}
