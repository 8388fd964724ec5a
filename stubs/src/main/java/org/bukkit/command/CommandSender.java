// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String name);
}
