// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface HumanEntity {

	String getName();

	/** Closes the inventory that is open first, if any. */
	InventoryView openInventory(Inventory inventory);

	void closeInventory();
}
