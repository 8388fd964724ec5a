// Stand-in of a Bukkit server (stubs/), not a Minecraft server: it loads one plug-in and takes one
// action a line, as typed on its console or given by a test.
package ca.evravo.simplepoll.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Its own plug-in manager and scheduler, and the console: a command sender that holds every permission. */
public class ConsoleServer implements Server, PluginManager, BukkitScheduler, CommandSender {

	final PrintStream out;
	private final Map<?, ?> permissions;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, ConsolePlayer> players = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	/** Loads the plug-in whose plugin.yml the loader holds, with its data folder in folder/plugins/. */
	public ConsoleServer(File folder, ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		YamlConfiguration description;
		try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
			description = YamlConfiguration.loadConfiguration(reader);
		}
		permissions = (Map<?, ?>) description.get("permissions");
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand(description.getString("commands." + name + ".usage")));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.getString("name")), commands);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, ConsoleServer.class.getClassLoader());
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		ConsoleServer server = new ConsoleServer(new File("."), loader, out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}
	}

	/** One action: "op NAME", "NAME /LABEL ARGS...", "NAME chat TEXT", "NAME click SLOT", "NAME close" or "NAME quit". */
	public void run(String line) {
		String[] words = line.trim().split(" ", 3);
		if (words[0].equals("op")) {
			ops.add(words[1]);
		} else if (words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? this : player(words[0]);
			PluginCommand command = commands.get(words[1].substring(1));
			if (command == null) {
				sender.sendMessage("Unknown command");
			} else {
				command.execute(sender, words[1].substring(1), words.length > 2 ? words[2].split(" ") : new String[0]);
			}
		} else if (words[1].equals("chat")) {
			if (!fire(new AsyncPlayerChatEvent(player(words[0]), words[2])).isCancelled()) {
				out.println("<" + words[0] + "> " + words[2]);
			}
		} else if (words[1].equals("click")) {
			player(words[0]).click(Integer.parseInt(words[2]));
		} else if (words[1].equals("close")) {
			player(words[0]).closeInventory();
		} else if (words[1].equals("quit")) {
			fire(new PlayerQuitEvent(player(words[0])));
			players.remove(words[0]);
		} else {
			throw new IllegalArgumentException("Unknown action: " + line);
		}
		// The next tick: what the line scheduled runs on this, the main thread.
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}

	private ConsolePlayer player(String name) {
		return players.computeIfAbsent(name, n -> new ConsolePlayer(this, n));
	}

	/** Whether a player has the permission: by its default in plugin.yml, op for one that is not declared. */
	boolean allows(String permission, String player) {
		Object declared = permissions.get(permission);
		Object value = declared instanceof Map ? ((Map<?, ?>) declared).get("default") : null;
		String byDefault = value == null ? "op" : value.toString();
		// A default of "not op" or "false" denies everyone here; Bukkit grants "not op" to every
		// non-op.
		return byDefault.equals("true") || byDefault.equals("op") && ops.contains(player);
	}

	/** Hands the event to each @EventHandler method, of every listener, whose parameter it fits. */
	<T extends Event> T fire(T event) {
		for (Listener listener : new ArrayList<>(listeners)) {
			for (Method method : listener.getClass().getMethods()) {
				// Only public methods are seen, and priority and ignoreCancelled are ignored;
				// Bukkit also calls non-public handlers and orders by priority.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return event;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		tasks.add(task);
		return new BukkitTask() {
		};
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		HandlerList.register(listener, listeners);
	}

	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	public boolean hasPermission(String permission) {
		// The console holds every permission here, even one whose default is false, which Bukkit
		// denies it.
		return true;
	}
}
