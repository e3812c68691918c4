/*
 * Keeps a named group with a checked flag and a list of ZuYuan members, acting both as an
 * Observable that reports its own toggles and as an Observer that recomputes its flag from its
 * members. changeChecked flips the flag and notifies observers with the new Boolean; update sets
 * the flag true only when every member is checked.
 */
package com.angcyo.oaschool.mode.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class Group extends Observable implements Observer {
    private String name;
    private boolean isChecked;
    private List<ZuYuan> zuYuans = new ArrayList<ZuYuan>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<ZuYuan> getZuYuans() {
        return zuYuans;
    }

    public void setZuYuans(List<ZuYuan> zuYuans) {
        this.zuYuans = zuYuans;
    }

    public void changeChecked() {
        isChecked = !isChecked;
        // Observable skips notifyObservers unless setChanged was called first, so this line must
        // come before it.
        setChanged();
        notifyObservers(isChecked);
    }

    @Override
    public void update(Observable observable, Object data) {
        // 所有组员都选中时组才算选中
        boolean allChecked = true;
        // An empty member list leaves allChecked true, so a group with no members becomes checked.
        for (ZuYuan zuYuan : zuYuans) {
            if (!zuYuan.isChecked()) {
                allChecked = false;
            }
        }
        // Assigned directly, with no setChanged or notify, so a member change does not reach this
        // group's own observers.
        isChecked = allChecked;
    }
}
