/*
 * Carries a VerSionResult alongside the status code inherited from BaseEvent.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.VerSionResult;

public class VersionEvent  extends BaseEvent{
    public VerSionResult result;
}
