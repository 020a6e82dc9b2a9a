package com.pingan.baselibs.utils.rxbus2;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus on RxJava 2. post() sends an event to every registered object's @Subscribe methods whose
 * parameter type accepts it, on the thread the method's ThreadMode names; toObservable() gives the
 * events of one type as a stream. Only events posted after a subscription are delivered.
 */
public class RxBus {

    private static final String TAG = "RxBus";

    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    /**
     * What each registered object listens to; disposed on unregister.
     */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        if (event != null) {
            bus.onNext(event);
        }
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscriber != null && subscriptions.containsKey(subscriber);
    }

    /**
     * Subscribes every @Subscribe method of subscriber (its class and superclasses). Registering
     * an object twice does nothing more.
     */
    public synchronized void register(final Object subscriber) {
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        Set<String> seen = new HashSet<>();
        for (Class<?> cls = subscriber.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (final Method method : cls.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                if (!Modifier.isPrivate(method.getModifiers())
                        && !seen.add(method.getName() + "(" + method.getParameterTypes()[0].getName() + ")")) {
                    continue;
                }
                method.setAccessible(true);
                Observable<?> events = toObservable(method.getParameterTypes()[0]);
                if (subscribe.threadMode() == ThreadMode.MAIN) {
                    events = events.observeOn(AndroidSchedulers.mainThread());
                }
                disposables.add(events.subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object event) {
                        invoke(subscriber, method, event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "event stream failed", throwable);
                    }
                }));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * A failing subscriber is logged; it stays subscribed and the other subscribers still get the
     * event.
     */
    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + method + " not accessible", e);
        }
    }
}
