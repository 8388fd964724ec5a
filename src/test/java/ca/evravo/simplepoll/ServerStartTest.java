/*
 * Starts the console server over an empty folder and checks that enabling writes config.yml and
 * poll.yml to the data folder and that a bare /simplepoll answers with the usage.
 */
package ca.evravo.simplepoll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ServerStartTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void enablingWritesTheFilesAndBindsTheCommand() throws Exception {
		Console console = new Console(folder.getRoot());
		assertTrue(new File(console.data, "config.yml").isFile());
		assertTrue(new File(console.data, "poll.yml").isFile());
		assertEquals("[alice] /simplepoll <vote|show|edit|create> <name> or /simplepoll reload\n", console.run("alice /simplepoll"));
	}
}
