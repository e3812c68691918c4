/*
 * Delivers a ContactsResult, a list of Tongxinlu entries, with the inherited status code.
 */
package com.angcyo.oaschool.event;

import com.angcyo.oaschool.mode.bean.ContactsResult;

public class ContactsEvent extends BaseEvent{
    public ContactsResult result;
}
