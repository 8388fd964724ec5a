/*
 * Handles the simplepoll command. A player who gives a subcommand and a poll name can vote, show,
 * edit or create. Vote opens a 9-slot chooser with one item per answer, and show opens a 54-slot
 * results view with bar charts. Edit and create both open the PollCreation menu. Reload works for
 * any sender, including the console. Each subcommand checks its permission, and whether the poll
 * exists in main.pollConfig, before acting.
 */
package ca.evravo.simplepoll;

import ca.evravo.simplepoll.utils.Message;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PollCmd implements CommandExecutor {
	
	private Main main;
	public PollCmd(Main main) {
		this.main = main;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {
		
		// The method falls through to false when there are no arguments, or when the arguments
		// match neither a two-argument player subcommand nor reload. Returning false makes Bukkit
		// send the command's usage text.
		if (args.length > 0) {
			Message message = new Message(main);
			if (sender instanceof Player) {
				Player p = (Player) sender;
				
				// Any player call with two or more arguments ends at the return true below, even
				// if the first argument matches no subcommand.
				if (args.length >= 2) {
					String name = args[1];
					
					//vote
					if (args[0].equalsIgnoreCase("vote")) {
						if (p.hasPermission("simplepoll.vote")) {
							//si existe
							if (main.pollConfig.contains("poll."+name)) {
								Poll poll = new Poll(name, main);
								if (poll.canVote(p.getName())) {
									// The title is the vote-inventory colour prefix followed by
									// the poll name. PlayerListenner recognises the vote menu by
									// this prefix and strips it to recover the name, so both
									// classes must use the same message key.
									Inventory inv = Bukkit.createInventory(null, 9, message.get("color.vote-inventory")+name);
									Material mat = Material.matchMaterial(main.getConfig().getString("vote-item"));
									ItemStack vote = new ItemStack(mat, 1);
									ItemMeta voteM = vote.getItemMeta();
									voteM.setDisplayName(message.get("color.vote-question")+ChatColor.translateAlternateColorCodes('&', main.pollConfig.getString("poll."+name+".question")));
									String messageAnonym = message.get("is-anonym");
									if (!poll.isAnonym()) {
										messageAnonym = message.get("is-not-anonym");
									}
									// One item and meta are reused for every answer. Each pass
									// sets the lore to the answer text and the anonymity note
									// before adding the item. Every item therefore carries the
									// question name that PlayerListenner matches, with the answer
									// on the first lore line.
									for (String answer : main.pollConfig.getStringList("poll."+name+".vote")) {
										String a = answer.split(";")[0];
										voteM.setLore(Arrays.asList(message.get("color.vote-answer")+a, messageAnonym));
										vote.setItemMeta(voteM);
										inv.addItem(vote);
									}
									p.openInventory(inv);
								} else {
									p.sendMessage(message.get("error.cant-vote", "name", name));
								}
							} else {
								//il existe pas
								p.sendMessage(message.get("error.not-exist", "name", name));
							}
						} else {
							//error perms
							sender.sendMessage(message.get("error.no-perm", "perms", "simplepoll.vote"));
						}
					}
					
					//show
					if (args[0].equalsIgnoreCase("show")) {
						if (main.pollConfig.contains("poll."+args[1])) {
							// && binds tighter than ||, so the creator with simplepoll.show, or
							// anyone with simplepoll.show.other, may view the poll.
							if (p.hasPermission("simplepoll.show") && main.pollConfig.getString("poll."+name+".creator").equals(p.getName()) || p.hasPermission("simplepoll.show.other")) {
								Inventory inv = Bukkit.createInventory(null, 54, "§a§bView of "+name);
								
								Poll poll = new Poll(name, main);
								//question
								ItemStack question = new ItemStack(Material.BOOK, 1);
								ItemMeta questionM = question.getItemMeta();
								questionM.setDisplayName(ChatColor.BLUE+main.pollConfig.getString("poll."+name+".question"));
								// The lore gives the creator and the voter count. Voter names are
								// listed only for polls that are not anonymous.
								ArrayList<String> lore = new ArrayList<>(Arrays.asList("created by "+main.pollConfig.getString("poll."+name+".creator"), poll.nomberVoter()+" voter(s)"));
								if (!poll.isAnonym()) {
									lore.add("Voter list:");
									lore.addAll(main.pollConfig.getStringList("poll."+name+".voter"));
								}
								questionM.setLore(lore);
								question.setItemMeta(questionM);
								inv.setItem(4, question);
								
								//answer
								ItemStack a = new ItemStack(Material.PAPER);
								ItemMeta aM = a.getItemMeta();
								// Each answer takes one 9-slot row starting at the second row; 54
								// slots leave room for five answers, and further ones are not drawn.
								int position = 9;
								ArrayList<String> winner = poll.getWinner();
								for (String answer : poll.answer()) {
									if (position >= inv.getSize()) { break; }
									//graph
									int barLength = poll.getVote(answer);
									if (poll.nomberVoter() > 0) {
										barLength *= 8;
										barLength /= poll.nomberVoter();
									}
									
									aM.setDisplayName(answer);
									
									// Integer division truncates, so 1 vote out of 3 voters shows
									// 33%.
									int percent = 0;
									if (poll.nomberVoter() > 0)
										percent = poll.getVote(answer)*100/poll.nomberVoter();
									
									aM.setLore(Arrays.asList(percent+"% ("+poll.getVote(answer)+"/"+poll.nomberVoter()+")"));
									a.setItemMeta(aM);
									inv.setItem(position, a);
									
									Material mat;
									// Answers tied for the most votes get emerald blocks. With no
									// votes cast, every answer ties.
									if (winner.contains(answer)) {
										mat = Material.EMERALD_BLOCK;
									} else {
										mat = Material.IRON_BLOCK;
									}
									
									ItemStack graph = new ItemStack(mat);
									// The bar blocks reuse the answer's meta, so hovering over one
									// shows the same name and percentage.
									graph.setItemMeta(aM);
									for (int i = 1; i <= barLength; i++) {
										inv.setItem(position + i, graph);
									}
									
									position += 9;
								}
								
								p.openInventory(inv);
							} else {
								//error perms
								p.sendMessage(message.get("error.no-perm", "perms", "simplepoll.show"));
							}
						} else {
							//error not-exist
							p.sendMessage(message.get("error.not-exist", "name", name));
						}
					}
					
					//edit
					if (args[0].equalsIgnoreCase("edit")) {
						// Same check as show: the creator with simplepoll.edit, or anyone with
						// simplepoll.edit.other.
						if (main.pollConfig.contains("poll."+name)) {
							if (p.hasPermission("simplepoll.edit") && main.pollConfig.getString("poll."+name+".creator").equals(p.getName()) || p.hasPermission("simplepoll.edit.other")) {
								new PollCreation(p, args[1], main);
							} else {
								//error perms
								p.sendMessage(message.get("error.no-perm", "perms", "simplepoll.edit"));
							}
						} else {
							//error not-exist
							p.sendMessage(message.get("error.not-exist", "name", name));
						}
					}
					
					//create
					if (args[0].equalsIgnoreCase("create")) {
						if (p.hasPermission("simplepoll.create")) {
							if (!main.pollConfig.contains("poll."+args[1])) {
								new PollCreation(p, args[1], main);
							} else {
								//error already-exist
								p.sendMessage(message.get("error.already-exist", "name", args[1]));
							}
						} else {
							//error perms
							p.sendMessage(message.get("error.no-perm", "perms", "simplepoll.create"));
						}
					}
					return true;
				}
				
			}
			
			//reload
			if (args[0].equalsIgnoreCase("reload")) {
				// This branch is reached by non-player senders too. It can use message because
				// message is created before the player check.
				if (sender.hasPermission("simplepoll.reload")) {
					// Rereads config.yml and the poll file.
					main.reload();
					sender.sendMessage("§aSimplePoll has been reload");
				} else {
					sender.sendMessage(message.get("error.no-perm", "perms", "simplepoll.reload"));
				}
				return true;
			}
		}
		
		return false;
	}

}
