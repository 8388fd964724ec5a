/*
 * Drives the plug-in through the console server with console lines and checks voting on a saved
 * poll, the result view, and reloading, reading both the printed lines and poll.yml. Each test has
 * its own temporary folder. Console.run clears the output first, so each assertion sees only what
 * its own lines printed.
 */
package ca.evravo.simplepoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PollCmdTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void twoPlayersVoteOnceEach() throws Exception {
		Console console = Console.withPolls(folder.getRoot(), Console.FAV);
		// Answers take slots in the order of the vote list: slot 1 carries Blue, so the clicks on
		// 0 and 1 raise Red from 2 to 3 and Blue from 1 to 2.
		assertTrue(console.run("erin /simplepoll vote fav").contains("  1 PAPER \"§6Which colour?\" §eBlue | §7This poll is anonymous\n"));
		assertTrue(console.run("erin click 0").endsWith("[erin] §aYour vote for fav has been counted\n"));
		console.run("frank /simplepoll vote fav", "frank click 1");
		assertEquals(new HashSet<>(Arrays.asList("Red;3", "Blue;2")), console.votes("fav"));
		assertEquals(Arrays.asList("bob", "carol", "dave", "erin", "frank"), console.polls().getStringList("poll.fav.voter"));
		assertEquals("[erin] §cYou have already voted for fav\n", console.run("erin /simplepoll vote fav"));
	}
	
	@Test
	public void colourCodesInTheQuestionOrAnAnswerTakeTheVote() throws Exception {
		// The question is quoted because a bare & starts a YAML anchor; Red keeps its § code, so
		// the saved entry goes from §eRed;2 to §eRed;3.
		Console console = Console.withPolls(folder.getRoot(), Console.FAV.replace("Which colour?", "'&cWhich colour?'").replace("Red", "§eRed"));
		assertTrue(console.run("erin /simplepoll vote fav", "erin click 0").endsWith("[erin] §aYour vote for fav has been counted\n"));
		assertEquals(new HashSet<>(Arrays.asList("§eRed;3", "Blue;1")), console.votes("fav"));
	}
	
	@Test
	public void showDrawsTheResultsForTheCreator() throws Exception {
		Console console = Console.withPolls(folder.getRoot(), Console.FAV);
		String view = console.run("alice /simplepoll show fav");
		assertTrue(view.contains("  4 BOOK \"§9Which colour?\" created by alice | 3 voter(s)\n"));
		// A split with limit -1 keeps trailing empty pieces, so the piece count less one is the
		// number of matches; 66 for 2 of 3 shows the share is cut, not rounded.
		assertEquals(5, view.split(Pattern.quote("EMERALD_BLOCK \"Red\" 66% (2/3)\n"), -1).length - 1);
		assertEquals(2, view.split(Pattern.quote("IRON_BLOCK \"Blue\" 33% (1/3)\n"), -1).length - 1);
		assertEquals("", console.run("alice click 10"));
		// alice is never made op here, yet as creator of fav she gets the view; bob, neither op
		// nor creator, is refused.
		assertEquals("[bob] §cYou need the permission simplepoll.show\n", console.run("bob /simplepoll show fav"));
	}
	
	@Test
	public void showOpensForSixAnswers() throws Exception {
		Console console = Console.withPolls(folder.getRoot(), Console.FAV.replace("Blue;1", "Blue;1, A;0, B;0, C;0, D;0"));
		assertTrue(console.run("alice /simplepoll show fav").startsWith("[alice] opens \"§a§bView of fav\"\n"));
	}
	
	@Test
	public void reloadRereadsTheConfigAndThePolls() throws Exception {
		Console console = new Console(folder.getRoot());
		File config = new File(console.data, "config.yml");
		String messages = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
		Files.write(config.toPath(), messages.replace("{name} does not exist", "No poll called {name}").getBytes(StandardCharsets.UTF_8));
		// Both files change after the plug-in is enabled, so the new message and the saved voters
		// only show once alice, made op, reloads.
		Files.write(new File(console.data, "poll.yml").toPath(), Console.FAV.getBytes(StandardCharsets.UTF_8));
		assertEquals("[bob] §cYou need the permission simplepoll.reload\n", console.run("bob /simplepoll reload"));
		assertEquals("[alice] §aSimplePoll has been reload\n[bob] §cYou have already voted for fav\n[erin] §cNo poll called nope\n",
				console.run("op alice", "alice /simplepoll reload", "bob /simplepoll vote fav", "erin /simplepoll vote nope"));
	}
}
