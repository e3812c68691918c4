package com.angcyo.oaschool.mode.bean;

import java.util.Observable;
import java.util.Observer;

/**
 * 组员. Observes its Group and is observed by it: a group's changeChecked sets every member to the
 * group's new state, and a member's changeChecked makes the group recompute its own flag.
 */
public class ZuYuan extends Observable implements Observer {
    private String name;
    private boolean isChecked;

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

    public void changeChecked() {
        isChecked = !isChecked;
        setChanged();
        notifyObservers(isChecked);
    }

    @Override
    public void update(Observable observable, Object data) {
        isChecked = (Boolean) data;
    }
}
