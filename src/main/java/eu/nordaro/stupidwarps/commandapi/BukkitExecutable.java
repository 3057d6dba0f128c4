package eu.nordaro.stupidwarps.commandapi;

/**
 * Marks a command builder that runs on Bukkit servers.
 */
public interface BukkitExecutable<Impl> {
}
