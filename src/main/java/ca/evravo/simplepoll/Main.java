/*
 * Plugin entry point. On enable it writes the default config if none exists, loads the poll store,
 * and registers the inventory-click listener and the simplepoll command executor, giving each this
 * instance. The poll file and its loaded YAML are public fields that the other classes read and
 * save through.
 */
package ca.evravo.simplepoll;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public File pollFile;
	public YamlConfiguration pollConfig;
	
	@Override
	public void onEnable() {
		this.saveDefaultConfig();
		
		reload();
		
		this.getServer().getPluginManager().registerEvents(new PlayerListenner(this), this);
		
		this.getCommand("simplepoll").setExecutor(new PollCmd(this));
		
	}
	
	private File createFile(String configFile) {
		File customFile = new File(this.getDataFolder(), configFile + ".yml");
		if (!customFile.exists()) {
			customFile.getParentFile().mkdirs();
			
			YamlConfiguration config = YamlConfiguration.loadConfiguration(customFile);	
			try {
				config.save(customFile);
			} catch (IOException e) {
				System.out.println("[SimplePoll] Error loading "+configFile+".yml");
				e.printStackTrace();
			}
		}
		
		return customFile;
	}
	
	/**
	 * Called on enable and by the reload command. pollConfig is replaced with a fresh copy read
	 * from disk.
	 */
	public void reload() {
		this.reloadConfig();
		
		pollFile = createFile("poll"); //obj polls
		pollConfig = YamlConfiguration.loadConfiguration(pollFile);
	}
	
}
