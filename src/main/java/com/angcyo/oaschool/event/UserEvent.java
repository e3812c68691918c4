package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.SchoolResult;
import com.angcyo.oaschool.mode.bean.UserResult;

/**
 * Carries both a school and a user result. Either may be null.
 */
public class UserEvent extends BaseEvent{
    public SchoolResult schoolResult;
    public UserResult result;
}
