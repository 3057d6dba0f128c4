// Stand-in for the Minecraft server API's server access (the server is not rebuilt): it holds the
// worlds loaded so far, the command map and the help map.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandMap;
import org.bukkit.help.HelpMap;

public final class Bukkit {

	private static final Map<String, World> worlds = new ConcurrentHashMap<>();
	private static final CommandMap commandMap = new CommandMap();
	private static final HelpMap helpMap = new HelpMap();

	private Bukkit() {
	}

	/**
	 * Loads the world of that name on the stand-in server, or gives the one already loaded.
	 */
	public static World loadWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static CommandMap getCommandMap() {
		return commandMap;
	}

	public static HelpMap getHelpMap() {
		return helpMap;
	}

}
