package com.angcyo.oaschool.event;

/**
 * fileFullPath is null until the sender assigns it.
 */
public class DownEvent extends BaseEvent {
    public String fileFullPath;
}
