// Stand-in for the Minecraft server API's plug-in base class (the server is not rebuilt).
package org.bukkit.plugin.java;

public abstract class JavaPlugin {

	/**
	 * The stand-in names a plug-in after its class.
	 */
	public String getName() {
		return getClass().getSimpleName();
	}

}
