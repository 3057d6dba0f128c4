package eu.nordaro.stupidwarps.commandapi;

import java.util.Optional;

import org.bukkit.help.HelpTopic;

/**
 * What a command is besides its executors: its name and its optional help topic.
 */
public class CommandMetaData<CommandSender> {

	final String commandName;
	Optional<HelpTopic> helpTopic = Optional.empty();

	public CommandMetaData(String commandName) {
		this.commandName = commandName;
	}

}
