// Stand-in of the Bukkit API (stubs/).
package org.bukkit.event;

public interface Listener {
}
