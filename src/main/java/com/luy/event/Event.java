/*
 * Event with a fixed type and an optional payload; CreateEvent creates it with no data, and
 * setData returns the same event so the payload can be attached in one expression.
 */
package com.luy.event;

public class Event {
	private final EventEnum type;
	private Object data;

	private Event(EventEnum type) {
		this.type = type;
	}

	public static Event CreateEvent(EventEnum type) {
		return new Event(type);
	}

	public EventEnum getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

	public Event setData(Object data) {
		this.data = data;
		return this;
	}
}
