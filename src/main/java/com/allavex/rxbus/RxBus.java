/*
 * One shared processor carries every posted event to subscribers that filter it by class. A second
 * processor carries owners as they are unregistered, and each stream made from a Registration ends
 * when its own owner passes through it. LifecycleOwners are unregistered automatically on
 * ON_DESTROY.
 */
package com.allavex.rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus. Streams taken through register(owner) end when unregister(owner) is called,
 * or when the owner's lifecycle is destroyed.
 */
public class RxBus {

    private static volatile RxBus instance;

    /**
     * Serialized, so post and unregister may be called from several threads. A PublishProcessor
     * keeps nothing, so an event posted before a subscription is never seen by it.
     */
    private final FlowableProcessor<Object> events = PublishProcessor.create().toSerialized();
    private final FlowableProcessor<Object> unregistered = PublishProcessor.create().toSerialized();

    /**
     * Double-checked locking; volatile makes the built instance visible to other threads.
     */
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

    public static RxBus getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        events.onNext(event);
    }

    public Registration register(Object owner) {
        if (owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    unregister(owner);
                }
            });
        }
        return new Registration(owner);
    }

    public Registration with(Object owner) {
        return register(owner);
    }

    public Registration bind(Object owner) {
        return register(owner);
    }

    public Registration bindLifecycle(Object owner) {
        return register(owner);
    }

    /**
     * Ends the streams of this owner that are already subscribed, matching by reference. A stream
     * subscribed afterwards still receives events.
     */
    public void unregister(Object owner) {
        unregistered.onNext(owner);
    }

    public class Registration {

        private final Object owner;

        Registration(Object owner) {
            this.owner = owner;
        }

        public <T> Flowable<T> ofType(Class<T> type) {
            // takeUntil completes the stream when this owner is unregistered.
            return events.ofType(type).takeUntil(unregistered.filter(o -> o == owner));
        }

        public <T> Flowable<T> toObservable(Class<T> type) {
            return ofType(type);
        }

        public <T> Flowable<T> observeEvent(Class<T> type) {
            return ofType(type);
        }
    }
}
