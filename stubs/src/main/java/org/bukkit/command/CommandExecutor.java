// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
