// Stand-in of the Bukkit API (stubs/): knows which server's list holds each registered listener.
package org.bukkit.event;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HandlerList {

	private static final Map<Listener, Collection<Listener>> OWNERS = new HashMap<>();

	/** Called by the stand-in server when it registers a listener in its own list. */
	public static void register(Listener listener, Collection<Listener> owner) {
		owner.add(listener);
		OWNERS.put(listener, owner);
	}

	public static void unregisterAll(Listener listener) {
		Collection<Listener> owner = OWNERS.remove(listener);
		if (owner != null) {
			owner.remove(listener);
		}
	}
}
