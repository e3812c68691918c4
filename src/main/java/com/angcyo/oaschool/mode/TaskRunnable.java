/*
 * Declares an abstract Runnable that adds no members, so each concrete subclass must supply run().
 */
package com.angcyo.oaschool.mode;

public abstract class TaskRunnable implements Runnable {

}
