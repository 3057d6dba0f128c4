// Stand-in for the Minecraft server API's command map (the server is not rebuilt).
package org.bukkit.command;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandMap {

	private final Map<String, Command> commands = new ConcurrentHashMap<>();

	/**
	 * The command answers under "fallbackPrefix:name" and under its plain name.
	 */
	public void register(String fallbackPrefix, Command command) {
		commands.put(fallbackPrefix + ":" + command.getName(), command);
		commands.put(command.getName(), command);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

}
