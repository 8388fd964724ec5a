// Stand-in of the Bukkit API (stubs/): only what SimplePoll and the stand-in server call.
package org.bukkit.command;

public abstract class Command {

	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
