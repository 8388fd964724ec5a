package ca.evravo.simplepoll;

import ca.evravo.simplepoll.utils.Message;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Cancels clicks in the vote and view inventories and turns a click on a vote item into a recorded
 * vote.
 */
public class PlayerListenner implements Listener {
	
	private Main main;
	public PlayerListenner(Main main) {
		this.main = main;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory() == null) { return; }
		if (event.getInventory().getName() == null) { return; }
		if (event.getCurrentItem() == null) { return; }
		if (event.getCurrentItem().getType() == Material.AIR) { return; }
		
		Message message = new Message(main);
		// The poll name is recovered from the inventory title by removing the vote-inventory
		// colour prefix, so that prefix must match what PollCmd puts in the title.
		if (event.getInventory().getName().contains(message.get("color.vote-inventory"))) {
			String name = event.getInventory().getName();
			name = name.replace(message.get("color.vote-inventory"), "");
			//c'est un item de vote
			if (main.pollConfig.contains("poll."+name)) {
				if (event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName()) {
					// Only items whose name contains the stored question, colour codes translated as
					// PollCmd does, and that carry lore count as answers; the first lore line is the
					// answer text with its colour prefix removed.
					if (event.getCurrentItem().getItemMeta().getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', main.pollConfig.getString("poll."+name+".question"))) && event.getCurrentItem().getItemMeta().hasLore()) {
						String answer = event.getCurrentItem().getItemMeta().getLore().get(0);
						answer = answer.substring(message.get("color.vote-answer").length());
						//c'est un item réponse
						Poll poll = new Poll(name, main);
						Player p = (Player) event.getWhoClicked();
						// A player already in the voter list just gets the inventory closed, with
						// no message.
						if (poll.canVote(p.getName())) {
							poll.vote(p.getName(), answer);
							poll.save();
							p.closeInventory();
							p.sendMessage(message.get("vote-confirm", "name", name));
						} else {
							p.closeInventory();
						}
						
					}
				}
				// Cancels every click in a vote inventory of an existing poll, answer item or not,
				// so items cannot be taken out.
				event.setCancelled(true);
			}
		}
		else if (event.getInventory().getName().contains("§a§bView of ")) {
			event.setCancelled(true);
		}
	}
	
	
	
}
