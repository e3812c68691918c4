/*
 * Holds a String result beside the status code that BaseEvent supplies.
 */
package com.angcyo.oaschool.event;

public class BaoxiushenqingEvent extends BaseEvent{
    public String result;
}
