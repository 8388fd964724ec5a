// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {

	UUID getUniqueId();
}
