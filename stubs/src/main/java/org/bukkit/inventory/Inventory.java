// Stand-in of the Bukkit API (stubs/): only what SimplePoll and the stand-in server call.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	String getName();

	int getSize();

	/** The item in that slot, or null. */
	ItemStack getItem(int slot);

	/** Puts a copy of the item in that slot; null empties it. */
	void setItem(int slot, ItemStack item);

	/** Puts copies of the items in the first empty slots; returns those that found no room, by index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
