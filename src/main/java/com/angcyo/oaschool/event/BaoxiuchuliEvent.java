/*
 * Carries a String result next to the code field every BaseEvent has.
 */
package com.angcyo.oaschool.event;

public class BaoxiuchuliEvent extends BaseEvent{
    public String result;
}
