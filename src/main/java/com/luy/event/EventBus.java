/*
 * Keeps one process-wide list of subscriber objects and delivers each posted event to them in
 * registration order, on the thread that calls post.
 */
package com.luy.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：post 把事件交给每个已注册对象的 onEvent(Event) 方法。
 */
public class EventBus {
	private static final EventBus instance = new EventBus();
	private final List<Object> subscribers = new ArrayList<Object>();

	public static EventBus getDefault() {
		return instance;
	}

	public synchronized void register(Object subscriber) {
		// Duplicates are found with equals, so registering an object twice leaves a single entry.
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Event event) {
		List<Object> targets;
		synchronized (this) {
			// Delivery iterates over a copy taken under the lock, so subscribers can register or
			// unregister during post without changing the current pass.
			targets = new ArrayList<Object>(subscribers);
		}
		for (Object subscriber : targets) {
			try {
				// getMethod finds only a public onEvent(Event), inherited ones included. A
				// subscriber without it, or a handler that throws, makes post throw and stops
				// delivery to the rest.
				Method method = subscriber.getClass().getMethod("onEvent", Event.class);
				method.invoke(subscriber, event);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
}
