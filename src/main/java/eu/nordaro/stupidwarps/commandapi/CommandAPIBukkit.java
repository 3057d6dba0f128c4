package eu.nordaro.stupidwarps.commandapi;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

/**
 * Hands commands to the Bukkit server.
 */
public final class CommandAPIBukkit {

	static final String DEFAULT_NAMESPACE = "minecraft";
	private static final CommandAPIBukkit INSTANCE = new CommandAPIBukkit();

	private CommandAPIBukkit() {
	}

	public static CommandAPIBukkit get() {
		return INSTANCE;
	}

	/**
	 * A namespace must be non-empty and hold only a-z, 0-9, '_', '.' and '-'.
	 */
	public boolean isInvalidNamespace(String commandName, String namespace) {
		return !namespace.matches("[a-z0-9_.-]+");
	}

	/**
	 * The server's command map answers "namespace:name" and "name"; a help topic goes into its
	 * help map.
	 */
	void register(CommandMetaData<?> meta, String namespace) {
		Bukkit.getCommandMap().register(namespace, new Command(meta.commandName) {
		});
		meta.helpTopic.ifPresent(Bukkit.getHelpMap()::addTopic);
	}

}
