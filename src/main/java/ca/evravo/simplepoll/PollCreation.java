/*
 * Runs one player's poll editing session as a listener registered per session. The constructor
 * loads an existing poll's question, answers and anonymity, or starts empty, then opens a 45-slot
 * menu. Menu clicks either ask for chat input, toggle anonymity, save, reset votes or delete the
 * poll. Chat replies fill in the question or the answers and reopen a rebuilt menu. The end method
 * unregisters the session when the player closes the menu, saves, deletes or leaves.
 */
package ca.evravo.simplepoll;

import ca.evravo.simplepoll.utils.Edit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PollCreation implements Listener {
	
	private Main main;
	private Player player;
	private String name;
	/**
	 * Set just before the plugin itself closes or replaces the menu, so the next matching close
	 * event does not end the session.
	 */
	private boolean quitInv = false;
	private Inventory inv;
	/**
	 * Which chat input is awaited: QUESTION or ANSWER after the matching button is clicked,
	 * NOTHING otherwise.
	 */
	private Edit edit = Edit.NOTHING;
	private String question = null;
	private ArrayList<String> answer = null;
	private boolean isAnonym = false;
	
	public PollCreation(Player player, String name, Main main) {
		this.player = player;
		this.main = main;
		this.name = name;
		answer = new ArrayList<>();
		
		if (main.pollConfig.contains("poll."+name)) {
			question = main.pollConfig.getString("poll."+name+".question");
			for (String a : main.pollConfig.getStringList("poll."+name+".vote")) {
				// Only the text before ';' in each stored "answer;count" entry is kept. Saving
				// from this menu therefore writes every count back as zero and clears the voters.
				answer.add(ChatColor.translateAlternateColorCodes('&', a.split(";")[0]));
			}
			isAnonym = main.pollConfig.getBoolean("poll."+name+".anonym");
		}
		
		main.getServer().getPluginManager().registerEvents(this, main);
		updateInventory();
		player.openInventory(inv);
	}
	
	private void updateInventory() {
		// A new inventory is created on every rebuild, so inv must be reopened for the player to
		// see any change.
		inv = Bukkit.createInventory(null, 45, "§bCreation "+name);
		
		//item Name
		inv.setItem(4, createItem(new ItemStack(Material.BOOK), "§a"+name+" poll"));
		//question
		String itemName = "§cNot define";
		if (question != null) {
			itemName = question;
		}
		inv.setItem(20, createItem(new ItemStack(Material.BOOKSHELF), "§bDefine Question", "§b"+itemName));
		//answer
		inv.setItem(22, createItem(new ItemStack(Material.PAPER), "§bDefine Answer", answer));
		//anonym
		itemName = "Is currently not anonym";
		if (isAnonym) {
			itemName = "Is currently anonym";
		}
		inv.setItem(24, createItem(new ItemStack(Material.PUMPKIN), "§bIs anonym", itemName));
		//reset
		inv.setItem(30, createItem(new ItemStack(Material.BARRIER), "§cReset vote"));
		//delete
		inv.setItem(32, createItem(new ItemStack(Material.TNT), "§4Delete Poll"));
		//save
		inv.setItem(40, createItem(new ItemStack(Material.EMERALD_BLOCK), "§aSave poll"));
	}
	
	/**
	 * A poll can be saved once it has a question and at least one answer.
	 */
	private boolean canSave() {
		if (question != null && !answer.isEmpty()) {
			return true;
		}
		return false;
	}
	
	public void end() {
		HandlerList.unregisterAll(this);
	}
	
	@EventHandler
	public void onMessageReceive(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		
		// Chat text is used only while waiting for input; once taken, edit goes back to NOTHING.
		if (p.getUniqueId().equals(player.getUniqueId())) {
			//edit question
			if (edit == Edit.QUESTION) {
				question = ChatColor.translateAlternateColorCodes('&', event.getMessage());
				edit = Edit.NOTHING;
				
				// The chat event is async: the menu is rebuilt and opened on the main thread.
				main.getServer().getScheduler().runTask(main, () -> {
					updateInventory();
					p.openInventory(inv);
				});
				event.setCancelled(true);
			}
			
			//edit answer
			if (edit == Edit.ANSWER) {
				answer = new ArrayList<>();
				edit = Edit.NOTHING;
				
				// The new list replaces the old answers. Pieces of one character or less are
				// dropped, so "Yes;No; ;Maybe" gives Yes, No and Maybe.
				for (String a : event.getMessage().split(";")) {
					if (a.length() > 1) {
						answer.add(ChatColor.translateAlternateColorCodes('&', a));
					}
				}
				
				main.getServer().getScheduler().runTask(main, () -> {
					updateInventory();
					p.openInventory(inv);
				});
				event.setCancelled(true);
				return;
			}
		}
	}
	
	@EventHandler
	public void onInvQuit(InventoryCloseEvent event) {
		if (!event.getPlayer().getName().equals(player.getName())) {
			return;
		}
		
		if (!event.getInventory().getName().contains(name)) {
			return;
		}
		
		// A close started by the menu only clears the flag. A close by the player ends the
		// session.
		if (!quitInv) {
			end();
		} else {
			quitInv = false;
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent event) {
		if (!event.getWhoClicked().getName().equals(player.getName())) {
			return;
		}
		
		if (event.getInventory() == null) { return; }
		if (event.getInventory().getName() == null) { return; }
		if (event.getCurrentItem() == null) { return; }
		if (event.getCurrentItem().getType() == Material.AIR) { return; }
		if (event.getInventory().getName().contains("§bCreation ")) {
			
			if (event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName()) {
				String itemName = event.getCurrentItem().getItemMeta().getDisplayName();
				
				//edit question
				if (itemName.equalsIgnoreCase("§bDefine Question")) {
					// quitInv is set before closing, so onInvQuit keeps the listener registered
					// while the player types.
					quitInv = true;
					player.closeInventory();
					player.sendMessage("§aWrite your question in the chat:");
					edit = Edit.QUESTION;
				}
				
				//edit answer
				if (itemName.equalsIgnoreCase("§bDefine Answer")) {
					quitInv = true;
					player.closeInventory();
					player.sendMessage("§aWrite the answers in the chat, put ; beetween answer:");
					edit = Edit.ANSWER;
				}
				
				//save
				if (itemName.equalsIgnoreCase("§aSave poll")) {
					if (canSave()) {
						// The clicking player becomes the creator, even when editing another
						// player's poll.
						Poll p = new Poll(player.getName(), name, question, answer, isAnonym, main);
						p.save();
						quitInv = true;
						player.closeInventory();
						player.sendMessage("§a"+name+" has been created");
						end();
					}
				}
				
				//delete
				if (itemName.equalsIgnoreCase("§4Delete Poll")) {
					if (main.pollConfig.contains("poll."+name)) {
						// Setting the path to null removes poll.<name> with all its keys before
						// the file is saved.
						main.pollConfig.set("poll."+name, null);
						try {
							main.pollConfig.save(main.pollFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					player.sendMessage("§c"+name+" has been deleted");
					// quitInv is not set, so this close already runs end through onInvQuit. The
					// end call below unregisters again.
					player.closeInventory();
					end();
				}
				
				// reset
				if (itemName.equalsIgnoreCase("§cReset vote")) {
					if (main.pollConfig.contains("poll."+name)) {
						// Acts only on the stored poll. Voters are cleared and each entry is
						// rewritten as "answer;0", while the menu and its unsaved edits stay as
						// they are.
						main.pollConfig.set("poll."+name+".voter", new ArrayList<String>());
						ArrayList<String> vote = new ArrayList<>();
						for (String v : main.pollConfig.getStringList("poll."+name+".vote")) {
							String a = v.split(";")[0];
							a += ";0";
							vote.add(a);
						}
						main.pollConfig.set("poll."+name+".vote", vote);
						try {
							main.pollConfig.save(main.pollFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					player.sendMessage("§c"+name+" vote has been reset");
				}
				
				//anonym
				if (itemName.equalsIgnoreCase("§bIs anonym")) {
					// Reopening replaces the old window, and quitInv keeps that close from ending
					// the session.
					isAnonym = !isAnonym;
					quitInv = true;
					updateInventory();
					player.openInventory(inv);
				}
			}
			
			// Every click in the creation menu is cancelled, whether or not it hit a button.
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if (!event.getPlayer().getName().contentEquals(player.getName())) {
			return;
		}
		end();
	}
	
	/**
	 * The three createItem overloads set a name plus one lore line, a lore list, or no lore on the
	 * given stack, then return that stack.
	 */
	private ItemStack createItem(ItemStack item, String name, String lore) {
		ItemMeta itemM = item.getItemMeta();
		itemM.setDisplayName(name);
		itemM.setLore(Arrays.asList(lore));
		item.setItemMeta(itemM);
		return item;
	}
	
	private ItemStack createItem(ItemStack item, String name, List<String> lore) {
		ItemMeta itemM = item.getItemMeta();
		itemM.setDisplayName(name);
		itemM.setLore(lore);
		item.setItemMeta(itemM);
		return item;
	}
	
	private ItemStack createItem(ItemStack item, String name) {
		ItemMeta itemM = item.getItemMeta();
		itemM.setDisplayName(name);
		item.setItemMeta(itemM);
		return item;
	}

}
