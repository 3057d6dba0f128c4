// Stand-in for the Minecraft server API's command (the server is not rebuilt): a named command.
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
