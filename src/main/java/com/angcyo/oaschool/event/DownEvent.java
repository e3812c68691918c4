/*
 * Carries a fileFullPath string with the status code inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

public class DownEvent extends BaseEvent {
    public String fileFullPath;
}
