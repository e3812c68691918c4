package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ContactsResult;

/**
 * Result is null until set. The list inside may also be null.
 */
public class ContactsEvent extends BaseEvent{
    public ContactsResult result;
}
