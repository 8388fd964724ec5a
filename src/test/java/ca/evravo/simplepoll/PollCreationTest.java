/*
 * Checks the creation and edit menu: slot 20 takes the question and 22 the answers from the next
 * chat line, one click on 24 makes the poll anonymous, 40 saves, and on a saved poll 30 resets and
 * 32 deletes it. Results are read back from poll.yml.
 */
package ca.evravo.simplepoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PollCreationTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void createsAPollFromTheMenuAndTheChat() throws Exception {
		Console console = new Console(folder.getRoot());
		String printed = console.run("op alice", "alice /simplepoll create fav", "alice click 20", "alice chat Which colour?",
				"alice click 22", "alice chat Red;Blue;G", "alice click 24", "alice click 40");
		assertTrue(printed.endsWith("[alice] §afav has been created\n"));
		YamlConfiguration polls = console.polls();
		assertEquals("alice", polls.getString("poll.fav.creator"));
		assertEquals("Which colour?", polls.getString("poll.fav.question"));
		// Of the three answers typed, only Red and Blue are saved, each at 0 votes.
		assertEquals(new HashSet<>(Arrays.asList("Red;0", "Blue;0")), console.votes("fav"));
		assertTrue(polls.getBoolean("poll.fav.anonym"));
		assertEquals(Collections.emptyList(), polls.getStringList("poll.fav.voter"));
	}
	
	@Test
	public void editLoadsTheSavedPollThenResetsAndDeletesIt() throws Exception {
		Console console = Console.withPolls(folder.getRoot(), Console.FAV);
		String menu = console.run("op alice", "alice /simplepoll edit fav");
		assertTrue(menu.contains("20 BOOKSHELF \"§bDefine Question\" §bWhich colour?\n"));
		assertTrue(menu.contains("22 PAPER \"§bDefine Answer\" Red | Blue\n"));
		assertTrue(menu.contains("24 PUMPKIN \"§bIs anonym\" Is currently anonym\n"));
		// Resetting brings Red from 2 and Blue from 1 back to 0 and empties the voter list, while
		// the poll itself stays.
		console.run("alice click 30");
		assertEquals(new HashSet<>(Arrays.asList("Red;0", "Blue;0")), console.votes("fav"));
		assertEquals(Collections.emptyList(), console.polls().getStringList("poll.fav.voter"));
		console.run("alice click 32");
		assertFalse(console.polls().contains("poll.fav"));
	}
	
	@Test
	public void createAndEditRefuseWhatTheyCannotDo() throws Exception {
		Console console = Console.withPolls(folder.getRoot(), Console.FAV);
		// Made op, alice gets past the permission checks to the poll checks; bob, not op, is
		// stopped by the permission.
		assertEquals("[alice] §cfav already exists\n[alice] §cnope does not exist\n"
				+ "[bob] §cYou need the permission simplepoll.create\n[bob] §cYou need the permission simplepoll.edit\n",
				console.run("op alice", "alice /simplepoll create fav", "alice /simplepoll edit nope",
						"bob /simplepoll create other", "bob /simplepoll edit fav"));
	}
	
	@Test
	public void theMenuTakesOneChatLineAndSavesOnlyWithAnswers() throws Exception {
		Console console = new Console(folder.getRoot());
		console.run("op alice", "alice /simplepoll create fav", "alice click 20", "alice chat Which colour?", "alice click 40");
		// With no answers yet, saving writes nothing; the later click on 22 still reaching the
		// menu shows it stays open.
		assertFalse(console.polls().contains("poll.fav"));
		console.run("alice click 22", "alice chat Red;Blue");
		// The menu takes only one chat line: the second comes out as plain chat and is not saved.
		assertEquals("<alice> Green;Pink\n", console.run("alice chat Green;Pink"));
		console.run("alice click 40");
		assertEquals(new HashSet<>(Arrays.asList("Red;0", "Blue;0")), console.votes("fav"));
	}
	
	@Test
	public void closingOrQuittingEndsTheMenu() throws Exception {
		Console console = new Console(folder.getRoot());
		console.run("op alice", "alice /simplepoll create fav", "alice close", "alice /simplepoll create fav");
		// Clicking 20 closes the menu before asking for the question in the chat.
		assertEquals("[alice] closes \"§bCreation fav\"\n[alice] §aWrite your question in the chat:\n", console.run("alice click 20"));
		console.run("alice quit");
		// After quitting, alice is a new player to the server and her question is no longer
		// awaited, so the line is plain chat.
		assertEquals("<alice> Which colour?\n", console.run("alice chat Which colour?"));
	}
}
