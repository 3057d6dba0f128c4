/*
 * Bukkit-specific command builder that fixes the generic base to Bukkit arguments and
 * CommandSender. instance returns this, so chained calls keep the concrete type. The factory
 * method lets the base class build further commands of this same type from metadata. Registration
 * can take a namespace or a plugin.
 */
package eu.nordaro.stupidwarps.commandapi;

import java.util.Optional;

import org.bukkit.command.CommandSender;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.java.JavaPlugin;

import eu.nordaro.stupidwarps.commandapi.arguments.Argument;

public class CommandAPICommand extends AbstractCommandAPICommand<CommandAPICommand, Argument<?>, CommandSender>
implements BukkitExecutable<CommandAPICommand> {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public CommandAPICommand(CommandMetaData<CommandSender> meta) {
		super(meta);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public CommandAPICommand(String commandName) {
		super(commandName);
	}

	@Override
	protected CommandAPICommand newConcreteCommandAPICommand(CommandMetaData<CommandSender> metaData) {
		return new CommandAPICommand(metaData);
	}

	@Override
	public CommandAPICommand instance() {
		return this;
	}

	public CommandAPICommand withHelp(HelpTopic helpTopic) {
		meta.helpTopic = Optional.of(helpTopic);
		return instance();
	}

	@Override
	public void register(String namespace) {
		// If the Bukkit layer rejects this namespace for the command name, the no-namespace
		// registration is used instead.
		if (CommandAPIBukkit.get().isInvalidNamespace(meta.commandName, namespace)) {
			super.register();
		} else {
			super.register(namespace);
		}
	}

	public void register(JavaPlugin plugin) {
		// The plugin name in lower case becomes the namespace; this calls the base method
		// directly, so the check above is not applied.
		super.register(plugin.getName().toLowerCase());
	}

}
