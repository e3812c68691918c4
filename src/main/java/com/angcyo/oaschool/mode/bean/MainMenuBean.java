/*
 * Main-menu tile data: an icon number, a label and an unread count.
 */
package com.angcyo.oaschool.mode.bean;

/**
 * 主菜单项: icon, name and the unread count shown when above 0.
 */
public class MainMenuBean {
    private int icon;
    private String name;
    /**
     * The only field with a setter; icon and name stay as the constructor set them.
     */
    private int count;

    public MainMenuBean(int icon, String name, int count) {
        this.icon = icon;
        this.name = name;
        this.count = count;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
