// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final HumanEntity who;
	private final Inventory inventory;
	private final ItemStack current;

	public InventoryClickEvent(HumanEntity who, Inventory inventory, ItemStack current) {
		this.who = who;
		this.inventory = inventory;
		this.current = current;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The item in the clicked slot, or null. */
	public ItemStack getCurrentItem() {
		return current;
	}
}
