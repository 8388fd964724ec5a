// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

	/** Runs the task on the server's main thread, at its next tick. */
	BukkitTask runTask(Plugin plugin, Runnable task);
}
