/*
 * Delivers a ChooseReceiverResult, grouped receiver entries, with the status code inherited from
 * BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ChooseReceiverResult;

public class ChooseReceiverEvent extends BaseEvent{
    public ChooseReceiverResult result;
}
