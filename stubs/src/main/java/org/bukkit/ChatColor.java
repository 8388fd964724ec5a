// Stand-in of the Bukkit API (stubs/): only what SimplePoll calls.
package org.bukkit;

public enum ChatColor {

	BLUE('9');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}

	/** Turns altColorChar followed by a colour or format code into § and that code. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		StringBuilder out = new StringBuilder(text);
		for (int i = 0; i + 1 < out.length(); i++) {
			char next = Character.toLowerCase(out.charAt(i + 1));
			if (out.charAt(i) == altColorChar && CODES.indexOf(next) >= 0) {
				out.setCharAt(i, '§');
				out.setCharAt(i + 1, next);
			}
		}
		return out.toString();
	}
}
