/*
 * addTask is synchronized, so callers racing on the first task still create and start a single
 * RWorkThread.
 */
package com.angcyo.oaschool;

import com.angcyo.oaschool.components.RWorkThread;
import com.angcyo.oaschool.mode.TaskRunnable;

/**
 * 任务服务: 所有任务排进同一个工作线程, 线程在第一个任务到来时启动.
 */
public class OaService {

    private static RWorkThread workThread;

    public static synchronized void addTask(TaskRunnable task) {
        if (workThread == null) {
            workThread = new RWorkThread();
            workThread.start();
        }
        workThread.addTask(task);
    }
}
