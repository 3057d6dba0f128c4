/*
 * Runs a plug-in without a server: main loads a world and the plug-in's config, then writes and
 * reads back a greeting, a spawn location, an arena and database login data. It saves the file,
 * registers a warp command with a help topic, and prints what the server's command and help maps
 * give back.
 */
import de.pelmevia.capi.config.GenericConfig;
import de.pelmevia.capi.spigot.CubicArea;
import de.pelmevia.capi.sql.util.SQLLoginData;

import eu.nordaro.stupidwarps.commandapi.CommandAPICommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The README's example: a plug-in on the stand-in server. Its config lands in
 * plugins/ExamplePlugin/config.yml.
 */
public class ExamplePlugin extends JavaPlugin {

	public static void main(String[] args) {
		ExamplePlugin plugin = new ExamplePlugin();
		World world = Bukkit.loadWorld("world");
		GenericConfig config = GenericConfig.load(plugin, "config");
		// addDefault returns the config, so save can be chained; passing true to getString on the
		// next line asks for the colour-translated text, which the config test expects to turn
		// "&a" into "§a".
		config.addDefault("greeting", "&aWelcome").save();
		System.out.println("greeting: " + config.getString("greeting", true));

		config.setLocation("spawn", new Location(world, 0.5, 64, -3.25, 90f, 0f));
		// getLocation gives a future that completes once the entry's world is loaded; that world
		// is already loaded here, so join does not wait.
		Location spawn = config.getLocation("spawn").join();
		System.out.println("spawn: " + spawn.getWorld().getName() + " " + spawn.getX() + " " + spawn.getY() + " " + spawn.getZ());

		config.setCubicArea("arena", new CubicArea(new Location(world, 10, 70, 10), new Location(world, -10, 60, -10)));
		CubicArea arena = config.getCubicArea("arena");
		// The corners are normalised per axis, so min x is -10 and max x is 10; spawn (0.5, 64,
		// -3.25) lies strictly inside on x and z, and y 64 is within 60..70, so this prints true.
		System.out.println("arena: " + arena.getMinLoc().getX() + " .. " + arena.getMaxLoc().getX() + ", spawn inside: " + arena.isInArea(spawn));

		config.setSQLLoginData(new SQLLoginData("db.example", "3306", "warps", "secret", "warps"));
		// The setter without a base path writes under sql.data, so that is the path to read from.
		SQLLoginData sql = config.getSQLLoginData("sql.data");
		System.out.println("sql: " + sql.getUser() + "@" + sql.getHost() + ":" + sql.getPort() + "/" + sql.getDatabase());
		config.save();

		// register(plugin) takes the plug-in name in lower case as its namespace, so
		// "ExamplePlugin" gives the key exampleplugin:warp looked up below.
		new CommandAPICommand("warp").withHelp(new HelpTopic("warp")).register(plugin);
		System.out.println("command: " + Bukkit.getCommandMap().getCommand("exampleplugin:warp").getName()
				+ ", help: " + Bukkit.getHelpMap().getHelpTopic("warp").getName());
		// getLocation's worker threads idle for a minute before they end; the example ends now.
		System.exit(0);
	}

}
