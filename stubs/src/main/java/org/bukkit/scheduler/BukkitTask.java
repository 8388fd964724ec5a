// Stand-in of the Bukkit API (stubs/): a task that runTask returned.
package org.bukkit.scheduler;

public interface BukkitTask {
}
