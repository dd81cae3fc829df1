package net.fabricmc.fabric.api.event;

import java.util.ArrayList;

/**
 * Stand-in for Fabric API's events: the listeners in the order they registered, for the client to call.
 */
public final class Event<T> extends ArrayList<T> {
	public void register(T listener) {
		add(listener);
	}
}
