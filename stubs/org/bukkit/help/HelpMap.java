// Stand-in for the Minecraft server API's help map (the server is not rebuilt).
package org.bukkit.help;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HelpMap {

	private final Map<String, HelpTopic> topics = new ConcurrentHashMap<>();

	public void addTopic(HelpTopic topic) {
		topics.put(topic.getName(), topic);
	}

	public HelpTopic getHelpTopic(String name) {
		return topics.get(name);
	}

}
