// Stand-in of a player on the console server (stubs/): what it is sent and what it opens is printed.
package ca.evravo.simplepoll.standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

class ConsolePlayer implements Player {

	private final ConsoleServer server;
	private final String name;
	private Inventory open;

	ConsolePlayer(ConsoleServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A name-based UUID of the name alone, unlike a real player's id.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public boolean hasPermission(String permission) {
		return server.allows(permission, name);
	}

	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + message);
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		server.out.println("[" + name + "] opens \"" + inventory.getName() + "\"");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				server.out.println("  " + slot + " " + item.getType() + " \"" + (meta.hasDisplayName() ? meta.getDisplayName() : "") + "\""
						+ (meta.hasLore() ? " " + String.join(" | ", meta.getLore()) : ""));
			}
		}
		// A new view not built from the inventory, where Bukkit's view holds it as the top
		// inventory.
		return new InventoryView();
	}

	public void closeInventory() {
		Inventory closed = open;
		if (closed != null) {
			open = null;
			server.out.println("[" + name + "] closes \"" + closed.getName() + "\"");
			server.fire(new InventoryCloseEvent(this, closed));
		}
	}

	/** Clicks that slot of the open inventory; unless the click is cancelled, the item is taken. */
	void click(int slot) {
		Inventory clicked = open;
		if (clicked == null) {
			return;
		}
		ItemStack item = clicked.getItem(slot);
		if (!server.fire(new InventoryClickEvent(this, clicked, item)).isCancelled() && item != null) {
			clicked.setItem(slot, null);
			server.out.println("[" + name + "] takes " + slot);
		}
	}
}
