/*
 * Uses Main and Poll without a server: a poll read straight from a poll.yml, and a message whose
 * key the written default config lacks.
 */
package ca.evravo.simplepoll;

import static org.junit.Assert.assertEquals;

import ca.evravo.simplepoll.utils.Message;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PollTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void readsAnswerCountEntriesAndTiedAnswersShareTheWin() throws Exception {
		Main main = new Main();
		main.pollFile = folder.newFile("poll.yml");
		Files.write(main.pollFile.toPath(), "poll:\n  p:\n    vote: [Yes;3, No;3, Maybe;1]\n".getBytes(StandardCharsets.UTF_8));
		Poll poll = new Poll("p", main);
		assertEquals(1, poll.getVote("Maybe"));
		// Yes and No tie at 3, so both are winners, and Maybe, at 1, is not.
		assertEquals(new HashSet<>(Arrays.asList("Yes", "No")), new HashSet<>(poll.getWinner()));
	}
	
	@Test
	public void aMessageThatConfigLacksSaysSo() throws Exception {
		Main main = new Main();
		main.init(null, folder.getRoot(), null);
		main.saveDefaultConfig();
		assertEquals("§cError loading message error.missing", new Message(main).get("error.missing"));
	}
}
