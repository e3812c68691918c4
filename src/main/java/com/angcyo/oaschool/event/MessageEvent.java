/*
 * Carries a MessageResult alongside the status code inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.MessageResult;

public class MessageEvent  extends BaseEvent{
    public MessageResult result;
}
