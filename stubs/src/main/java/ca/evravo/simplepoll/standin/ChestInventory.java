// Stand-in of a server's inventory (stubs/): a titled row of slots.
package ca.evravo.simplepoll.standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestInventory implements Inventory {

	private final String name;
	private final ItemStack[] items;

	public ChestInventory(int size, String name) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null ? null : new ItemStack(item);
	}

	/**
	 * Each item goes whole into the first empty slot, without first filling like stacks as
	 * Bukkit's addItem does.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, add[i]);
			} else {
				setItem(slot, add[i]);
			}
		}
		return left;
	}
}
