/*
 * Tests that registering puts the command into the server's command map, under namespace:name and
 * under its plain name, and puts its help topic into the help map. Also checks which namespace
 * each register overload picks.
 */
package eu.nordaro.stupidwarps.commandapi;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class CommandAPICommandTest {

	static class MyPlugin extends JavaPlugin {
	}

	/**
	 * All tests share this one map, so each test uses its own command names.
	 */
	private final CommandMap commandMap = Bukkit.getCommandMap();

	@Test
	void registerPutsTheCommandAndItsHelpOnTheServer() {
		HelpTopic topic = new HelpTopic("warp");
		new CommandAPICommand("warp").withHelp(topic).register("warps");
		assertEquals("warp", commandMap.getCommand("warps:warp").getName());
		assertSame(commandMap.getCommand("warps:warp"), commandMap.getCommand("warp"));
		assertSame(topic, Bukkit.getHelpMap().getHelpTopic("warp"));
	}

	@Test
	void pluginNameIsTheLowercasedNamespace() {
		new CommandAPICommand("home").register(new MyPlugin());
		assertNotNull(commandMap.getCommand("myplugin:home"));
	}

	@Test
	void invalidNamespaceFallsBackToTheDefault() {
		new CommandAPICommand("spawn").register("Bad Name!");
		new CommandAPICommand("back").register("");
		// Upper case, the space and "!" fall outside a-z, 0-9, "_", "." and "-", and "" is empty,
		// so both are expected under minecraft; my_ns.v-2 passes.
		new CommandAPICommand("top").register("my_ns.v-2");
		assertNotNull(commandMap.getCommand("minecraft:spawn"));
		assertNull(commandMap.getCommand("Bad Name!:spawn"));
		assertNotNull(commandMap.getCommand("minecraft:back"));
		assertNotNull(commandMap.getCommand("my_ns.v-2:top"));
	}

	@Test
	void registerWithoutNamespaceUsesMinecraft() {
		new CommandAPICommand("tpa").register();
		assertNotNull(commandMap.getCommand("minecraft:tpa"));
	}

}
