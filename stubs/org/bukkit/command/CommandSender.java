// Stand-in for the Minecraft server API's command sender (the server is not rebuilt).
package org.bukkit.command;

public interface CommandSender {
}
