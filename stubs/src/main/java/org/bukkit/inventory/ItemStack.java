// Stand-in of the Bukkit API (stubs/): only what SimplePoll and the stand-in server call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private Meta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	/** The amount is not kept: nothing reads it. */
	public ItemStack(Material type, int amount) {
		this(type);
	}

	public ItemStack(ItemStack item) {
		this(item.type);
		setItemMeta(item.meta);
	}

	public Material getType() {
		return type;
	}

	/**
	 * True for any meta set, even an empty one; Bukkit's is true only when the meta holds data.
	 */
	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: changing it changes the item only through setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : ((Meta) itemMeta).copy();
		return true;
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore;

		Meta copy() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.setLore(lore);
			return copy;
		}

		public boolean hasDisplayName() {
			return displayName != null;
		}

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public boolean hasLore() {
			return lore != null;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}
	}
}
