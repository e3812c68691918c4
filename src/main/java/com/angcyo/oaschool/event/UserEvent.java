/*
 * Carries both a UserResult and a SchoolResult, so one event delivers two payloads plus the code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SchoolResult;
import com.angcyo.oaschool.mode.bean.UserResult;

public class UserEvent extends BaseEvent{
    public SchoolResult schoolResult;
    public UserResult result;
}
