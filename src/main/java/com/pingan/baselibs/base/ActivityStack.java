/*
 * Keeps one process-wide list of Activity instances, with the most recently pushed one at the end
 * treated as the top. A lazily created singleton owns a single static Stack, and callers push
 * activities onto it and then look them up, remove them or finish them by instance or by class.
 * Lookups by class compare exact runtime classes, so instances of subclasses never match.
 */
package com.pingan.baselibs.base;

import android.app.Activity;

import java.util.Stack;

/**
 * activity 栈管理类
 */

public class ActivityStack {


    private static Stack<Activity> activityStack;

    private static ActivityStack instance;

    private ActivityStack() {}

    /**
     * Synchronized so that concurrent first calls still create only one instance and one stack.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            if (activityStack == null) {
                activityStack = new Stack<Activity>();
            }
        }

        return instance;
    }

    /**
     * Returns the live stack itself, so changes made through it are seen by every other caller.
     */
    public Stack<Activity> getStack() {
        return activityStack;
    }


    /**
     * 获取最顶端的Activity
     *
     * @return 最顶层Activity
     */
    public Activity getTopActivity() {
        // An empty stack yields null rather than letting lastElement throw NoSuchElementException.
        if (activityStack.size() == 0) {
            return null;
        }

        return activityStack.lastElement();
    }


    /**
     * activity实例是否存在
     *
     * @param clazz activity的类
     * @return true 存在；false 不存在
     */
    public boolean hasActivity(Class<?> clazz) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取指定类名Activity的实例
     *
     * @param clazz 指定类名
     * @return activity实例
     */
    public Activity getActivity(Class<?> clazz) {
        // Scans from the bottom, so when several instances share a class, the earliest pushed one
        // is returned.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                return activity;
            }
        }

        return null;
    }

    /**
     * 加入activity到栈中
     *
     * @param activity 待加入堆栈的Activity
     */
    public void push(Activity activity) {
        // There is no duplicate check, so pushing the same activity twice stores it twice, and
        // remove then drops only the first occurrence.
        activityStack.add(activity);
    }


    /**
     * 移除指定的activity
     *
     * @param activity 指定activity
     */
    public void remove(Activity activity) {
        if (activity != null) {
            // The activity is removed from the stack before it is finished, and finish is skipped
            // if the activity is already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }

        }
    }

    /**
     * 结束指定类之外的所有Activity
     *
     * @param cls 指定类
     */
    public void finishAllExcept(Class cls) {
        // Only the last non-finishing instance of cls survives. For example, with [A1, B, A2]
        // where both A1 and A2 are class A, B is finished and the stack becomes [A2], while A1 is
        // dropped from the stack without being finished.
        Activity last = null;
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null && !activityStack.get(i).isFinishing()) {
                if (activityStack.get(i).getClass().equals(cls)) {
                    last = activityStack.get(i);
                } else {
                    activityStack.get(i).finish();
                }
            }
        }
        // The stack is cleared after the loop rather than during it, so the indices stay stable
        // while iterating.
        activityStack.clear();
        if (last != null) {
            activityStack.add(last);
        }
    }

    /**
     * 结束所有Activity
     */
    public void clearAll() {
        // Entries that are null or already finishing are skipped for finish but are still cleared
        // below.
        for (int i = 0; i < activityStack.size(); i++) {
            if (activityStack.get(i) != null && !activityStack.get(i).isFinishing()) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
}
