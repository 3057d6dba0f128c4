// Stand-in for the Minecraft server API's world (the server is not rebuilt): a name and an id.
package org.bukkit;

import java.util.UUID;

public class World {

	private final String name;
	private final UUID uid = UUID.randomUUID();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public UUID getUID() {
		return uid;
	}

}
