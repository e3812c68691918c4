package com.angcyo.oaschool.mode;

/**
 * Adds nothing to Runnable, so subclasses must implement run().
 */
public abstract class TaskRunnable implements Runnable {

}
