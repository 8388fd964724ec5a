// Stand-in of the Bukkit API (stubs/): what openInventory returns; SimplePoll reads nothing of it.
package org.bukkit.inventory;

public class InventoryView {
}
