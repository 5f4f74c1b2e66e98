// Stand-in for FastLib's TaskEngine: runs TimerTasks once after a delay on a worker thread; the same task may be scheduled again.
package com.fast.library.tools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskEngine {

    private static final TaskEngine INSTANCE = new TaskEngine();

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskEngine");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<TimerTask, ScheduledFuture<?>> mPending = new HashMap<>();
    // tasks cancelled while their run() is going on: a reschedule from that run() is dropped
    private final Set<TimerTask> mCancelled = new HashSet<>();
    private final ThreadLocal<TimerTask> mRunning = new ThreadLocal<>();

    public static TaskEngine getInstance() {
        return INSTANCE;
    }

    /** A pending run of the same task is replaced. */
    public synchronized void schedule(TimerTask task, long delay) {
        if (mRunning.get() == task) {
            if (mCancelled.contains(task)) {
                return;
            }
        } else {
            mCancelled.remove(task);
        }
        ScheduledFuture<?> old = mPending.remove(task);
        if (old != null) {
            old.cancel(false);
        }
        Run run = new Run(task);
        run.future = mExecutor.schedule(run, delay, TimeUnit.MILLISECONDS);
        mPending.put(task, run.future);
    }

    private class Run implements Runnable {
        final TimerTask task;
        ScheduledFuture<?> future;

        Run(TimerTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            synchronized (TaskEngine.this) {
                if (mPending.get(task) == future) {
                    mPending.remove(task);
                }
            }
            mRunning.set(task);
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mRunning.set(null);
                synchronized (TaskEngine.this) {
                    mCancelled.remove(task);
                }
            }
        }
    }

    public synchronized void cancelScheduledTask(TimerTask task) {
        ScheduledFuture<?> future = mPending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        mCancelled.add(task);
    }
}
