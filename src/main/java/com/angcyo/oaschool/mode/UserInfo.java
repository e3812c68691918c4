/*
 * Holds mutable public fields: the strings default to empty and id to zero, so none starts out
 * null.
 */
package com.angcyo.oaschool.mode;

/**
 * 用户信息存储
 */
public class UserInfo {
    public String schoolName="";
    public String userName = "";
    public String appid = "";
    public String pw = "";
    public String tname = "";
    public int id = 0;
}
