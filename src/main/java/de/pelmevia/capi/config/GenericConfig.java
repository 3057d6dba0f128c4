/*
 * Wraps one YAML file under plugins/<plugin name>/ for either a Velocity or a Spigot plugin. The
 * platform is chosen by checking the plugin object for Velocity's @Plugin annotation or for
 * JavaPlugin. The static factories resolve the platform and can first seed the file from a bundled
 * resource; a private constructor then creates the file if needed and loads it into the shared
 * YamlFile. Typed setters write into that in-memory YAML, spreading locations, cubic areas and SQL
 * login data over several sub-keys, and save() persists it. Getters read the same keys back, and
 * locations resolve their world on a background thread.
 */
package de.pelmevia.capi.config;

import com.velocitypowered.api.plugin.Plugin;

import de.pelmevia.capi.spigot.CubicArea;
import de.pelmevia.capi.sql.util.SQLLoginData;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.simpleyaml.configuration.ConfigurationSection;
import org.simpleyaml.configuration.file.YamlConfiguration;
import org.simpleyaml.configuration.file.YamlFile;

public class GenericConfig {

	/**
	 * The single loaded document that every setter and getter acts on; changes reach disk only
	 * through save().
	 */
	private final YamlFile yamlFile;
	/**
	 * filePath is the plugin's directory and fileName is the config name with ".yml" ensured;
	 * joined with the platform separator they give the YamlFile's location.
	 */
	private final String filePath, fileName;

	private static boolean isVelocity(Object pluginInstance) {
		try {
			Plugin plugin = pluginInstance.getClass().getAnnotation(Plugin.class);
			return plugin != null;
		}
		catch (final NoClassDefFoundError ignored) {
			return false;
		}
	}

	/**
	 * The same fallback applies to Spigot: if JavaPlugin cannot be linked, the instanceof check
	 * fails and yields false.
	 */
	private static boolean isSpigot(Object pluginInstance) {
		try {
			return pluginInstance instanceof JavaPlugin;
		}
		catch (final NoClassDefFoundError ignored) {
			return false;
		}
	}

	public static GenericConfig load(Object pluginInstance, String configName) {
		return load(pluginInstance, configName, false);
	}

	/**
	 * Velocity is tested first, then Spigot; an object matching neither gives null, so callers
	 * must check the result.
	 */
	public static GenericConfig load(Object pluginInstance, String configName, boolean override) {
		if (isVelocity(pluginInstance))
			return new GenericConfig(configName, override, pluginInstance);
		if (isSpigot(pluginInstance))
			return new GenericConfig(configName, (JavaPlugin) pluginInstance);
		return null;
	}

	/**
	 * Copies the bundled resource to plugins/<name>/<configName> only when no file exists there,
	 * so edits to an existing file are kept. Example: "lang\\de" becomes "lang/de.yml", as resource
	 * names take "/" on every system.
	 */
	public static GenericConfig loadFromResourceConfig(String configName, Object pluginInstance) {
		if (!configName.endsWith(".yml"))
			configName += ".yml";
		configName = configName.replace('\\', '/');
		// The resource is looked up through the plugin class's own class loader, so it must be
		// packaged in that plugin's jar; a missing resource fails fast with a RuntimeException.
		InputStream stream = pluginInstance.getClass().getClassLoader().getResourceAsStream(configName);
		if (stream == null)
			throw new RuntimeException("Stream for Config " + configName + " is Null!\n");
		String pluginName = "";
		// Velocity takes the name from the annotation and Spigot from getName(). The name becomes
		// the directory under plugins/, matching the constructors' filePath.
		if (isVelocity(pluginInstance)) {
			final Plugin plugin = pluginInstance.getClass().getAnnotation(Plugin.class);
			pluginName = plugin == null ? null : plugin.name();
		}
		if (isSpigot(pluginInstance)) {
			pluginName = ((JavaPlugin) pluginInstance).getName();
		}
		// The relative path resolves against the process's working directory, e.g.
		// plugins/Example/lang/de.yml.
		final Path filePath = Paths.get("plugins/" + pluginName, configName);

		final YamlConfiguration cfg = new YamlConfiguration();
		// try-with-resources closes the resource stream whether or not parsing succeeds; a read or
		// parse failure aborts the whole load.
		try (stream) {
			cfg.load(stream);
		}
		catch (IOException ex) {
			throw new RuntimeException(ex);
		}

		try {
			// createDirectories also builds nested folders, such as "lang", that come from the
			// config name.
			if (Files.notExists(filePath)) {
				Files.createDirectories(filePath.getParent());
				cfg.save(filePath.toFile());
			}
		}
		catch (final IOException e) {
			// A failed copy is only printed. Construction still continues, and the constructor
			// creates an empty file if none exists.
			e.printStackTrace();
		}
		// The constructor reopens the file from disk, so the result holds either the freshly
		// copied defaults or the file that was already there.
		if (isVelocity(pluginInstance))
			return new GenericConfig(configName, false, pluginInstance);
		return new GenericConfig(configName, (JavaPlugin) pluginInstance);
	}

	/**
	 * plugin.name() comes from the annotation, whose presence both factories confirm with
	 * isVelocity before calling this constructor.
	 */
	private GenericConfig(String configName, boolean override, Object veloPlugin) {
		Plugin plugin = veloPlugin.getClass().getAnnotation(Plugin.class);
		// For example "plugins" + separator + "Example", giving "plugins/Example" on Unix-like
		// systems.
		filePath = "plugins" + FileSystems.getDefault().getSeparator() + plugin.name();
		if (!configName.endsWith(".yml"))
			configName += ".yml";
		fileName = configName;

		yamlFile = new YamlFile(filePath + FileSystems.getDefault().getSeparator() + fileName);

		try {
			// A missing file is created empty first so load() has something to read; any I/O
			// failure becomes an unchecked RuntimeException.
			if (!yamlFile.exists())
				yamlFile.createNewFile();
			yamlFile.load();
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Spigot counterpart of the constructor above; it differs only in taking the directory name
	 * from JavaPlugin.getName().
	 */
	private GenericConfig(String configName, JavaPlugin plugin) {
		filePath = "plugins" + FileSystems.getDefault().getSeparator() + plugin.getName();
		if (!configName.endsWith(".yml"))
			configName += ".yml";
		fileName = configName;

		yamlFile = new YamlFile(filePath + FileSystems.getDefault().getSeparator() + fileName);

		try {
			if (!yamlFile.exists())
				yamlFile.createNewFile();
			yamlFile.load();
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns this so calls can be chained, e.g. addDefault(a, 1).addDefault(b, 2).save().
	 */
	public GenericConfig addDefault(String path, Object value) {
		yamlFile.addDefault(path, value);
		return this;
	}

	/**
	 * Writes the in-memory document to the file and wraps any IOException in a RuntimeException.
	 */
	public GenericConfig save() {
		try {
			yamlFile.save();
			return this;
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return yamlFile.getConfigurationSection(path);
	}

	/**
	 * path must name an existing section, since getKeys is called directly on the section lookup's
	 * result.
	 */
	public Set<String> getSectionKeys(String path, boolean deep) {
		return getConfigurationSection(path).getKeys(deep);
	}

	public boolean containsPath(String path) {
		return yamlFile.contains(path);
	}

	public void setString(String path, String value) {
		yamlFile.set(path, value);
	}

	public void setInt(String path, int value) {
		yamlFile.set(path, value);
	}

	public void setDouble(String path, double value) {
		yamlFile.set(path, value);
	}

	public void setFloat(String path, float value) {
		yamlFile.set(path, value);
	}

	public void setBoolean(String path, boolean value) {
		yamlFile.set(path, value);
	}

	public void setLong(String path, long value) {
		yamlFile.set(path, value);
	}

	public void setShort(String path, short value) {
		yamlFile.set(path, value);
	}

	public void setByte(String path, byte value) {
		yamlFile.set(path, value);
	}

	public void setChar(String path, char value) {
		yamlFile.set(path, value);
	}

	/**
	 * Stores six child keys: setLocation("spawn", loc) writes spawn.world, spawn.x, spawn.y,
	 * spawn.z, spawn.yaw and spawn.pitch, which getLocation reads back. Only the world's name is
	 * stored, and value.getWorld() must be non-null.
	 */
	public void setLocation(String path, Location value) {
		yamlFile.set(path + ".world", value.getWorld().getName());
		yamlFile.set(path + ".x", value.getX());
		yamlFile.set(path + ".y", value.getY());
		yamlFile.set(path + ".z", value.getZ());
		yamlFile.set(path + ".yaw", value.getYaw());
		yamlFile.set(path + ".pitch", value.getPitch());
	}

	/**
	 * Nests the area under its own UUID. Path "arenas.a" with area UUID u gives arenas.a.u.uuid,
	 * arenas.a.u.posA.* and arenas.a.u.posB.*, the layout that getCubicArea reads by taking the
	 * first child key.
	 */
	public void setCubicArea(String path, CubicArea value) {
		String actualPath = path + "." + value.getUuid().toString();
		yamlFile.set(actualPath + ".uuid", value.getUuid().toString());
		setLocation(actualPath + ".posA", value.getPosA());
		setLocation(actualPath + ".posB", value.getPosB());
	}

	public void set(String path, Object value) {
		yamlFile.set(path, value);
	}

	/**
	 * Uses the fixed base "sql.data", so getSQLLoginData("sql.data") reads the values back.
	 */
	public void setSQLLoginData(SQLLoginData data) {
		setSQLLoginData("sql.data", data);
	}

	/**
	 * Every field, including the port, is stored as a string under a "mysql-" key.
	 */
	public void setSQLLoginData(String basePath, SQLLoginData data) {
		setString(basePath + ".mysql-user", data.getUser());
		setString(basePath + ".mysql-passwd", data.getPasswd());
		setString(basePath + ".mysql-host", data.getHost());
		setString(basePath + ".mysql-port", data.getPort());
		setString(basePath + ".mysql-database", data.getDatabase());
	}

	public void setStringList(String path, List<String> value) {
		yamlFile.set(path, value);
	}

	public void setStringList(final String path, final String... value) {
		yamlFile.set(path, value);
	}

	public void setIntList(String path, List<Integer> value) {
		yamlFile.set(path, value);
	}

	public void setIntList(final String path, final int... value) {
		yamlFile.set(path, value);
	}

	public void setDoubleList(String path, List<Double> value) {
		yamlFile.set(path, value);
	}

	public void setDoubleList(final String path, final double... value) {
		yamlFile.set(path, value);
	}

	public void setFloatList(String path, List<Float> value) {
		yamlFile.set(path, value);
	}

	public void setFloatList(final String path, final float... value) {
		yamlFile.set(path, value);
	}

	public void setBooleanList(String path, List<Boolean> value) {
		yamlFile.set(path, value);
	}

	public void setBooleanList(final String path, final boolean... value) {
		yamlFile.set(path, value);
	}

	public void setLongList(String path, List<Long> value) {
		yamlFile.set(path, value);
	}

	public void setLongList(final String path, final long... value) {
		yamlFile.set(path, value);
	}

	public void setShortList(String path, List<Short> value) {
		yamlFile.set(path, value);
	}

	public void setShortList(final String path, final short... value) {
		yamlFile.set(path, value);
	}

	public void setByteList(String path, List<Byte> value) {
		yamlFile.set(path, value);
	}

	public void setByteList(final String path, final byte... value) {
		yamlFile.set(path, value);
	}

	/**
	 * Each location gets a fresh random UUID key, so repeated calls add entries rather than
	 * replacing earlier ones.
	 */
	public void setLocationList(String path, List<Location> value) {
		for (Location loc : value) {
			final UUID random = UUID.randomUUID();
			setLocation(path + "." + random, loc);
		}
	}

	public void setLocationList(final String path, final Location... value) {
		for (final Location loc : value) {
			final UUID random = UUID.randomUUID();
			setLocation(path + "." + random, loc);
		}
	}

	/**
	 * This produces two UUID levels: the random list key, then the area's own UUID added by
	 * setCubicArea, e.g. areas.<random>.<areaUuid>.posA.x.
	 */
	public void setCubicAreaList(String path, List<CubicArea> value) {
		for (final CubicArea area : value) {
			final UUID random = UUID.randomUUID();
			setCubicArea(path + "." + random, area);
		}
	}

	public void setCubicAreaList(final String path, final CubicArea... value) {
		for (final CubicArea area : value) {
			final UUID random = UUID.randomUUID();
			setCubicArea(path + "." + random, area);
		}
	}

	public void setList(String path, List<Object> value) {
		yamlFile.set(path, value);
	}

	public void setList(final String path, final Object... value) {
		yamlFile.set(path, value);
	}

	public String getString(String path) {
		return yamlFile.getString(path);
	}

	/**
	 * With true, every "&" becomes "§", so "&aHi" becomes "§aHi". The path must hold a value,
	 * because replaceAll is called on it directly.
	 */
	public String getString(String path, boolean replaceColorCodes) {
		String value = getString(path);
		if (replaceColorCodes)
			return value.replaceAll("&", "§");
		return value;
	}

	public int getInt(String path) {
		return yamlFile.getInt(path);
	}

	public double getDouble(String path) {
		return yamlFile.getDouble(path);
	}

	/**
	 * The value is read as a double and narrowed, so any precision beyond float is lost.
	 */
	public float getFloat(String path) {
		return (float) yamlFile.getDouble(path);
	}

	public boolean getBoolean(String path) {
		return yamlFile.getBoolean(path);
	}

	public long getLong(String path) {
		return yamlFile.getLong(path);
	}

	/**
	 * Narrowing keeps only the low 16 bits, so a stored 70000 reads back as 4464.
	 */
	public short getShort(String path) {
		return (short) yamlFile.getInt(path);
	}

	/**
	 * Narrowing keeps only the low 8 bits, so a stored 300 reads back as 44.
	 */
	public byte getByte(String path) {
		return (byte) yamlFile.getInt(path);
	}

	/**
	 * UUID.fromString throws if the stored text is not in UUID form.
	 */
	public UUID getUUID(String path) {
		return UUID.fromString(getString(path));
	}

	/**
	 * The six fields are read synchronously on the caller's thread; only the world lookup is
	 * deferred.
	 */
	public CompletableFuture<Location> getLocation(String path) {
		final String worldName = getString(path + ".world");
		double x = getDouble(path + ".x");
		double y = getDouble(path + ".y");
		double z = getDouble(path + ".z");
		float yaw = getFloat(path + ".yaw");
		float pitch = getFloat(path + ".pitch");

		final CompletableFuture<Location> future = new CompletableFuture<>();

		// Wait until the world is loaded before building the location
		Executors.newCachedThreadPool().submit(() -> {
			World world = Bukkit.getWorld(worldName);
			while (world == null) {
				world = Bukkit.getWorld(worldName);
			}
			future.complete(new Location(world, x, y, z, yaw, pitch));
		});
		return future;
	}

	/**
	 * Returns the area from the first child key of path, or null when the section has no keys or
	 * a corner's world is not loaded, so the caller is never blocked waiting for a world.
	 */
	public CubicArea getCubicArea(String path) {
		final Set<String> keys = getSectionKeys(path, false);
		// The body returns on the first key, so any later keys are ignored. Both worlds are
		// checked before join(), so join() does not wait on an unloaded world.
		for (final String uuid : keys) {
			String actualPath = path + "." + uuid;
			if (!isWorldLoaded(actualPath + ".posA") || !isWorldLoaded(actualPath + ".posB"))
				return null;
			final UUID areaUuid = getUUID(actualPath + ".uuid");
			final Location posA = getLocation(actualPath + ".posA").join();
			final Location posB = getLocation(actualPath + ".posB").join();
			return new CubicArea(posA, posB, areaUuid);
		}
		return null;
	}

	/**
	 * Reads "<locationPath>.world", so locationPath must be the location's base, e.g. "spawn", not
	 * "spawn.world".
	 */
	private boolean isWorldLoaded(String locationPath) {
		return Bukkit.getWorld(getString(locationPath + ".world")) != null;
	}

	public Object get(String path) {
		return yamlFile.get(path);
	}

	/**
	 * Returns the first character; the stored string must be non-empty.
	 */
	public char getChar(String path) {
		return getString(path).charAt(0);
	}

	public List<String> getStringList(String path) {
		return yamlFile.getStringList(path);
	}

	/**
	 * Always builds a new list, so changing the result does not touch the config.
	 */
	public List<String> getStringList(String path, boolean replaceColorCodes) {
		final List<String> strings = getStringList(path);
		final List<String> newStrings = new ArrayList<>();
		for (String s : strings)
			newStrings.add(replaceColorCodes ? s.replaceAll("&", "§") : s);
		return newStrings;
	}

	public List<Integer> getIntList(String path) {
		return yamlFile.getIntegerList(path);
	}

	public List<Double> getDoubleList(String path) {
		return yamlFile.getDoubleList(path);
	}

	public List<Float> getFloatList(String path) {
		return yamlFile.getFloatList(path);
	}

	public List<Boolean> getBooleanList(String path) {
		return yamlFile.getBooleanList(path);
	}

	public List<Long> getLongList(String path) {
		return yamlFile.getLongList(path);
	}

	public List<Short> getShortList(String path) {
		return yamlFile.getShortList(path);
	}

	public List<Byte> getByteList(String path) {
		return yamlFile.getByteList(path);
	}

	/**
	 * Each child key of path holds one location. An entry whose world is not loaded is added as
	 * null, so the list size always equals the key count.
	 */
	public List<Location> getLocationList(String path) {
		final List<Location> locations = new ArrayList<>();

		for (final String key : getSectionKeys(path, false)) {
			final Location location = isWorldLoaded(path + "." + key) ? getLocation(path + "." + key).join() : null;
			locations.add(location);
		}
		return locations;
	}

	/**
	 * Walks the random keys written by setCubicAreaList, adding null wherever getCubicArea finds
	 * no key or an unloaded world.
	 */
	public List<CubicArea> getCubicAreaList(String path) {
		final List<CubicArea> areas = new ArrayList<>();

		for (final String key : getSectionKeys(path, false)) {
			final CubicArea area = getCubicArea(path + "." + key);
			areas.add(area);
		}

		return areas;
	}

	public List<?> getList(final String path) {
		return yamlFile.getList(path);
	}

	/**
	 * Reads the five "mysql-" keys written by setSQLLoginData and passes them in host, port, user,
	 * password, database order.
	 */
	public SQLLoginData getSQLLoginData(String basePath) {
		return new SQLLoginData(getString(basePath + ".mysql-host"), getString(basePath + ".mysql-port"),
				getString(basePath + ".mysql-user"), getString(basePath + ".mysql-passwd"),
				getString(basePath + ".mysql-database"));
	}

}
