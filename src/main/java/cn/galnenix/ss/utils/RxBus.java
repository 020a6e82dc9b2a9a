/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObservable filters
 * that stream down to one event type for subscribers.
 */
package cn.galnenix.ss.utils;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * rx 事件总线
 */
public class RxBus {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RxBus instance;

    private Subject<Object, Object> subject;

    private RxBus() {
        // SerializedSubject serializes onNext calls made from different threads; PublishSubject
        // means subscribers only see events posted after they subscribe.
        this.subject = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(@NonNull Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(@NonNull Class<T> eventType) {
        return subject.ofType(eventType);
    }

}
