// Stand-in of the Bukkit API (stubs/): only the materials SimplePoll and its config.yml name.
package org.bukkit;

import java.util.Locale;

public enum Material {

	AIR, BARRIER, BOOK, BOOKSHELF, EMERALD_BLOCK, IRON_BLOCK, PAPER, PUMPKIN, TNT;

	/** The material of that name, in any case and with spaces for underscores, or null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase(Locale.ROOT).replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
