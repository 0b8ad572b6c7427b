/*
 * Debounces one delayed action on an Android Handler. Each scheduler reuses a single DelayedTask:
 * schedule removes its pending post, swaps in the new action and posts it again, so a newer call
 * replaces an older action that has not run yet. The Handler is built without a Looper argument,
 * so create must be called on a thread that has a Looper.
 */
package com.it.planbeauty_stylist.callbacks;

import android.os.Handler;

/**
 * Helper to schedule tasks
 *
 */

public final class Scheduler {

    public static DelayedScheduler create() {
        return new HandlerScheduler();
    }

    public interface Action {
        void run();
    }

    private static final class DelayedTask implements Runnable {
        private Action action;

        @Override
        public void run() {
            if (action != null) {
                action.run();
            }
        }
    }

    public interface DelayedScheduler {
        void schedule(Action action, long delayMillis);
    }

    private static class HandlerScheduler extends Handler implements DelayedScheduler {
        private final DelayedTask task = new DelayedTask();

        @Override
        public void schedule(Action action, long delayMillis) {
            removeCallbacks(task);
            task.action = action;
            postDelayed(task, delayMillis);
        }
    }
}
