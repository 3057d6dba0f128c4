/*
 * Keeps a command's metadata and passes it to CommandAPIBukkit's single instance for registration.
 * Without an argument, register uses the namespace constant.
 */
package eu.nordaro.stupidwarps.commandapi;

/**
 * The platform-independent part of a command builder.
 */
public abstract class AbstractCommandAPICommand<Impl, Argument, CommandSender> implements ChainableBuilder<Impl> {

	protected final CommandMetaData<CommandSender> meta;

	protected AbstractCommandAPICommand(CommandMetaData<CommandSender> meta) {
		this.meta = meta;
	}

	protected AbstractCommandAPICommand(String commandName) {
		this(new CommandMetaData<>(commandName));
	}

	protected abstract Impl newConcreteCommandAPICommand(CommandMetaData<CommandSender> metaData);

	/**
	 * Registers the command under the default namespace "minecraft".
	 */
	public void register() {
		register(CommandAPIBukkit.DEFAULT_NAMESPACE);
	}

	public void register(String namespace) {
		// The metadata is read now, so a help topic set after this call is never registered.
		CommandAPIBukkit.get().register(meta, namespace);
	}

}
