// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit;

import ca.evravo.simplepoll.standin.ChestInventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is taken; Bukkit requires a multiple of 9.
		return new ChestInventory(size, title);
	}
}
