package ca.evravo.simplepoll;

import ca.evravo.simplepoll.standin.ConsoleServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The stand-in server over a folder, with the plug-in loaded from the test class path, driven with
 * console lines.
 */
class Console {
	
	/** A poll of alice's with three votes, anonymous. */
	static final String FAV = "poll:\n  fav:\n    creator: alice\n    question: Which colour?\n"
			+ "    vote: [Red;2, Blue;1]\n    anonym: true\n    voter: [bob, carol, dave]\n";
	
	/**
	 * The server puts the data folder at plugins/ plus the name in plugin.yml, so this path must
	 * match that name.
	 */
	final File data;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final ConsoleServer server;
	
	/**
	 * The plug-in is enabled inside this constructor, so withPolls must write poll.yml before
	 * calling it.
	 */
	Console(File folder) throws Exception {
		data = new File(folder, "plugins/SimplePoll");
		server = new ConsoleServer(folder, Console.class.getClassLoader(), new PrintStream(printed, true, "UTF-8"));
	}
	
	/** Writes poll.yml before the server starts. */
	static Console withPolls(File folder, String pollYml) throws Exception {
		File polls = new File(folder, "plugins/SimplePoll/poll.yml");
		polls.getParentFile().mkdirs();
		Files.write(polls.toPath(), pollYml.getBytes(StandardCharsets.UTF_8));
		return new Console(folder);
	}
	
	/** Runs the lines and returns what they printed. */
	String run(String... lines) throws Exception {
		// Cleared first so the result holds only what these lines printed, not earlier runs.
		printed.reset();
		for (String line : lines) {
			server.run(line);
		}
		return printed.toString("UTF-8");
	}
	
	YamlConfiguration polls() {
		return YamlConfiguration.loadConfiguration(new File(data, "poll.yml"));
	}
	
	/** The "answer;count" entries of a poll in poll.yml, in any order. */
	Set<String> votes(String name) {
		return new HashSet<>(polls().getStringList("poll." + name + ".vote"));
	}
}
