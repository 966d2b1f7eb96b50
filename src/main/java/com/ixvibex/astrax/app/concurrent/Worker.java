/*
 * Runs scheduled tasks on its own named thread, popping them from a stack and storing each result
 * under the task's id until a caller collects it with getTaskResult. start must be called for
 * anything to run, and stop ends the loop after the current pass.
 */
package com.ixvibex.astrax.app.concurrent;

import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class Worker implements Runnable {

    private String name;
    private Thread thread;
    private boolean running;

    private Stack<WorkerTask> tasks;
    private ConcurrentHashMap<Long, Object> results;

    public Worker(String name) {
        this.name = name;
        this.running = true;

        this.tasks = new Stack<WorkerTask>();
        this.results = new ConcurrentHashMap<Long, Object>();
    }

    public void start() {
        thread = new Thread(this, "AstraX-" + name);

        thread.start();
    }

    public void stop() {
        running = false;
    }

    /**
     * Tasks come off a stack, so the most recently scheduled runs first.
     */
    public long scheduleTask(WorkerTask task) {
        tasks.push(task);

        return task.id;
    }

    /**
     * Removing the entry means each result can be taken once; a later call, or one made before the
     * task finishes, returns null.
     */
    public Object getTaskResult(long scheduleId) {
        return results.remove(scheduleId);
    }


    @Override
    public void run() {
        while (running) {
            if (!tasks.isEmpty()) {
                WorkerTask task = tasks.pop();
                try {
                    System.out.println("Execution Task " + task.id);
                    Object result = task.execute();

                    results.put(task.id, result);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    public static abstract class WorkerTask {
        private static long globalId;
        private long id;

        public WorkerTask() {
            globalId = globalId+1;
            id = globalId;
        }

        public abstract Object execute();
    }
}
