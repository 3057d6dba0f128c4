// Stand-in for the Minecraft server API's help topic (the server is not rebuilt): a named topic.
package org.bukkit.help;

public class HelpTopic {

	private final String name;

	public HelpTopic(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
