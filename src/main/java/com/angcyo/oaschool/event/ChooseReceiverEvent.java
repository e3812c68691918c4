package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ChooseReceiverResult;

/**
 * Result is null until set, and code defaults to 0.
 */
public class ChooseReceiverEvent extends BaseEvent{
    public ChooseReceiverResult result;
}
