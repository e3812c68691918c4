package com.angcyo.oaschool.components;

import com.angcyo.oaschool.mode.TaskRunnable;

import java.util.Vector;

public class RWorkThread extends Thread{

    private Vector<TaskRunnable> workTask;

    public RWorkThread(){
        workTask = new Vector<>();
    }

    /**
     * 添加任务
     * @param task
     */
    public void addTask(TaskRunnable task){
        workTask.add(task);

        //唤醒当前线程
        synchronized (this) {
            this.notify(); // 唤醒wait状态的线程
        }
    }

    /**
     * 获取任务
     * @return
     */
    private TaskRunnable getTask(){
        return workTask.size() > 0 ? workTask.remove(0) : null;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        while(!this.isInterrupted()) {
            TaskRunnable task = getTask();
            try {
                if(task==null){
                    // Only the wait holds the lock, so addTask never waits for a running task.
                    synchronized (this) {
                        if (workTask.isEmpty()) {
                            this.wait();
                        }
                    }
                }else{
                    task.run();
                }
            } catch (InterruptedException e) {
                // wait cleared the interrupt flag; setting it again ends the loop.
                interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
