/*
 * Tests GenericConfig with round trips: each test fills a fresh config, saves it, loads it again
 * from disk and compares the values. Plug-in folders are deleted before every test, so each test
 * starts with no file. The tests cover loading per platform, copying a resource, defaults,
 * scalars, lists in List and varargs form, section keys, locations that wait for their world,
 * cubic areas and SQL login data.
 */
package de.pelmevia.capi.config;

import static org.junit.jupiter.api.Assertions.*;

import com.velocitypowered.api.plugin.Plugin;

import de.pelmevia.capi.spigot.CubicArea;
import de.pelmevia.capi.sql.util.SQLLoginData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GenericConfigTest {

	/**
	 * A Bukkit-side plug-in; its class name gives the folder plugins/TestPlugin.
	 */
	static class TestPlugin extends JavaPlugin {
	}

	/**
	 * A Velocity-side plug-in; the annotation's name gives the folder plugins/velo, which the
	 * first test checks.
	 */
	@Plugin(name = "velo")
	static class VeloPlugin {
	}

	/**
	 * This world is loaded when the test object is built, so locations in it resolve at once when
	 * read back.
	 */
	private final World world = Bukkit.loadWorld("world");

	@BeforeEach
	void removePluginFolders() throws IOException {
		// Skipped when no plugins folder exists yet, because Files.walk throws for a start path
		// that does not exist.
		if (Files.exists(Paths.get("plugins")))
			try (Stream<Path> paths = Files.walk(Paths.get("plugins"))) {
				// Reverse order puts children before their parents, so each directory is already
				// empty when File::delete reaches it.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
	}

	private static GenericConfig load() {
		// Each call builds a new plug-in and loads the file again, so it sees only what is on
		// disk.
		return GenericConfig.load(new TestPlugin(), "config");
	}

	private static GenericConfig savedAndLoaded(GenericConfig config) {
		// The save must come first; otherwise the reload would see only what an earlier save
		// wrote.
		config.save();
		return load();
	}

	private static List<Double> xyz(Location location) {
		return List.of(location.getX(), location.getY(), location.getZ());
	}

	@Test
	void loadCreatesTheConfigOfEachPlatform() {
		assertNotNull(load());
		assertTrue(Files.exists(Paths.get("plugins/TestPlugin/config.yml")));
		assertNotNull(GenericConfig.load(new VeloPlugin(), "config"));
		assertTrue(Files.exists(Paths.get("plugins/velo/config.yml")));
		// An object that is neither a Bukkit plug-in nor annotated is expected to give null, not
		// an exception.
		assertNull(GenericConfig.load(new Object(), "config"));
	}

	@Test
	void resourceConfigIsCopiedOnlyWhenMissing() throws IOException {
		// No plugins/TestPlugin/lang/de.yml exists yet, so the bundled resource is copied; the
		// backslash in the name becomes the lang folder.
		assertEquals("Hallo &a Welt", GenericConfig.loadFromResourceConfig("lang\\de", new TestPlugin()).getString("greeting"));
		Files.writeString(Paths.get("plugins/TestPlugin/lang/de.yml"), "greeting: Servus\n");
		// The file now exists, so the edited file wins over the resource.
		assertEquals("Servus", GenericConfig.loadFromResourceConfig("lang\\de", new TestPlugin()).getString("greeting"));
		// A name with no bundled resource is expected to throw.
		assertThrows(RuntimeException.class, () -> GenericConfig.loadFromResourceConfig("lang\\missing", new TestPlugin()));
	}

	@Test
	void defaultsAreSavedBesideExistingValues() {
		GenericConfig config = load();
		config.setInt("kept", 7);
		// "kept" already holds 7, so its default 1 must not replace it; "added.value" has no value
		// and takes its default.
		config.addDefault("kept", 1).addDefault("added.value", "new");
		// The default is readable before any save.
		assertEquals("new", config.getString("added.value"));
		GenericConfig loaded = savedAndLoaded(config);
		assertEquals(7, loaded.getInt("kept"));
		assertEquals("new", loaded.getString("added.value"));
	}

	@Test
	void scalarsSurviveSaveAndLoad() {
		GenericConfig config = load();
		UUID uuid = UUID.randomUUID();
		config.setString("string", "&aHi");
		config.setInt("int", 3);
		config.setDouble("double", 0.1);
		config.setFloat("float", 1.5f);
		config.setBoolean("boolean", true);
		// 1L << 40 is 1099511627776, beyond the int range, so a cut to int would show.
		config.setLong("long", 1L << 40);
		// -300 fits a short but not a byte, so narrowing to the wrong type would show.
		config.setShort("short", (short) -300);
		config.setByte("byte", (byte) -5);
		config.setChar("char", 'x');
		config.setString("uuid", uuid.toString());
		config.set("plain", "value");
		// Every assertion runs twice, first on the config in memory and then on one reloaded from
		// disk, so a value that is never written fails the second pass.
		for (GenericConfig c : List.of(config, savedAndLoaded(config))) {
			assertEquals("&aHi", c.getString("string"));
			// With true, the "&" colour code comes back as "§".
			assertEquals("§aHi", c.getString("string", true));
			assertEquals(3, c.getInt("int"));
			assertEquals(0.1, c.getDouble("double"));
			assertEquals(1.5f, c.getFloat("float"));
			assertTrue(c.getBoolean("boolean"));
			assertEquals(1L << 40, c.getLong("long"));
			assertEquals(-300, c.getShort("short"));
			assertEquals(-5, c.getByte("byte"));
			assertEquals('x', c.getChar("char"));
			assertEquals(uuid, c.getUUID("uuid"));
			assertEquals("value", c.get("plain"));
			assertTrue(c.containsPath("plain"));
			assertFalse(c.containsPath("absent"));
		}
	}

	@Test
	void listsSurviveSaveAndLoadInBothForms() {
		GenericConfig config = load();
		// Each type is set twice, under .list from a List and under .array from varargs, and both
		// forms must read back alike.
		config.setStringList("strings.list", List.of("&a", "b"));
		config.setStringList("strings.array", "&a", "b");
		config.setIntList("ints.list", List.of(1, 2));
		config.setIntList("ints.array", 1, 2);
		config.setDoubleList("doubles.list", List.of(0.5, 2.0));
		config.setDoubleList("doubles.array", 0.5, 2.0);
		config.setFloatList("floats.list", List.of(0.5f, 2f));
		config.setFloatList("floats.array", 0.5f, 2f);
		config.setBooleanList("booleans.list", List.of(true, false));
		config.setBooleanList("booleans.array", true, false);
		config.setLongList("longs.list", List.of(1L, 1L << 40));
		config.setLongList("longs.array", 1L, 1L << 40);
		config.setShortList("shorts.list", List.of((short) 1, (short) 2));
		config.setShortList("shorts.array", (short) 1, (short) 2);
		config.setByteList("bytes.list", List.of((byte) 1, (byte) 2));
		config.setByteList("bytes.array", (byte) 1, (byte) 2);
		config.setList("objects.list", List.of("a", 1));
		config.setList("objects.array", "a", 1);
		for (GenericConfig c : List.of(config, savedAndLoaded(config)))
			for (String form : List.of(".list", ".array")) {
				assertEquals(List.of("&a", "b"), c.getStringList("strings" + form));
				assertEquals(List.of("§a", "b"), c.getStringList("strings" + form, true));
				assertEquals(List.of(1, 2), c.getIntList("ints" + form));
				assertEquals(List.of(0.5, 2.0), c.getDoubleList("doubles" + form));
				assertEquals(List.of(0.5f, 2f), c.getFloatList("floats" + form));
				assertEquals(List.of(true, false), c.getBooleanList("booleans" + form));
				assertEquals(List.of(1L, 1L << 40), c.getLongList("longs" + form));
				assertEquals(List.of((short) 1, (short) 2), c.getShortList("shorts" + form));
				assertEquals(List.of((byte) 1, (byte) 2), c.getByteList("bytes" + form));
				// A mixed list keeps each element's own type.
				assertEquals(List.of("a", 1), c.getList("objects" + form));
			}
	}

	@Test
	void sectionKeysAreShallowOrDeep() {
		GenericConfig config = load();
		config.set("root.a.b", 1);
		config.set("root.c", 2);
		// Without deep, only the section's own keys a and c; with deep, the dotted paths below are
		// added too, here a.b.
		assertEquals(Set.of("a", "c"), config.getSectionKeys("root", false));
		assertEquals(Set.of("a", "a.b", "c"), config.getSectionKeys("root", true));
	}

	@Test
	void locationsRoundTripAndWaitForTheirWorld() throws Exception {
		GenericConfig config = load();
		config.setLocation("home", new Location(world, 0.1, 64, -2.5, 90f, 10f));
		// The timeout makes the test fail instead of hanging if the future never completes.
		Location home = savedAndLoaded(config).getLocation("home").get(5, TimeUnit.SECONDS);
		// assertSame requires the world object that is already loaded, not a new one with the same
		// name.
		assertSame(world, home.getWorld());
		assertEquals(List.of(0.1, 64.0, -2.5), xyz(home));
		assertEquals(List.of(90f, 10f), List.of(home.getYaw(), home.getPitch()));

		// This world is built directly and never loaded, so no loaded world with that name exists
		// yet.
		config.setLocation("later", new Location(new World("nether"), 1, 2, 3));
		CompletableFuture<Location> later = config.getLocation("later");
		// The future stays pending until a world named nether is loaded.
		assertFalse(later.isDone());
		World nether = Bukkit.loadWorld("nether");
		// Loading the world completes the future with that loaded world.
		assertSame(nether, later.get(5, TimeUnit.SECONDS).getWorld());

		config.setLocationList("points", new Location(world, 1, 0, 0), new Location(world, 2, 0, 0));
		config.setLocationList("more", List.of(new Location(world, 3, 0, 0)));
		GenericConfig loaded = savedAndLoaded(config);
		// Varargs order is kept: x 1, then 2.
		assertEquals(List.of(1.0, 2.0), loaded.getLocationList("points").stream().map(Location::getX).toList());
		assertEquals(3.0, loaded.getLocationList("more").get(0).getX());

		config.setLocationList("unloaded", new Location(new World("unloaded"), 1, 0, 0));
		// A world that is never loaded leaves null in its place; the preemptive timeout fails the
		// test if getLocationList blocks instead.
		assertEquals(Collections.singletonList(null), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> config.getLocationList("unloaded")));
	}

	@Test
	void cubicAreasRoundTrip() {
		GenericConfig config = load();
		// Corners are given mixed: per axis, min is (1, 2, 7) and max is (4, 5, 9), as checked
		// below.
		CubicArea area = new CubicArea(new Location(world, 1, 5, 9), new Location(world, 4, 2, 7));
		CubicArea other = new CubicArea(new Location(world, 0, 0, 0), new Location(world, 1, 1, 1));
		config.setCubicArea("area", area);
		config.setCubicAreaList("areas", area, other);
		config.setCubicAreaList("more", List.of(other));
		GenericConfig loaded = savedAndLoaded(config);
		CubicArea read = loaded.getCubicArea("area");
		// The area's UUID is saved and restored, so the area keeps its identity across the round
		// trip.
		assertEquals(area.getUuid(), read.getUuid());
		assertEquals(List.of(1.0, 2.0, 7.0), xyz(read.getMinLoc()));
		assertEquals(List.of(4.0, 5.0, 9.0), xyz(read.getMaxLoc()));
		assertEquals(List.of(area.getUuid(), other.getUuid()), loaded.getCubicAreaList("areas").stream().map(CubicArea::getUuid).toList());
		assertEquals(other.getUuid(), loaded.getCubicAreaList("more").get(0).getUuid());

		config.setCubicArea("far", new CubicArea(new Location(world, 0, 0, 0), new Location(new World("unloaded"), 1, 1, 1)));
		// One corner in a world that is never loaded is expected to make getCubicArea give null
		// within the timeout, not block.
		assertNull(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> config.getCubicArea("far")));
	}

	@Test
	void sqlLoginDataRoundTripsUnderEitherBasePath() {
		GenericConfig config = load();
		// Without a base path it writes under sql.data, which is read below; the next call uses
		// its own base path, backup.
		config.setSQLLoginData(new SQLLoginData("db.local", "3306", "user", "secret", "warps"));
		config.setSQLLoginData("backup", new SQLLoginData("backup.local", "3307", "admin", "hidden", "old"));
		GenericConfig loaded = savedAndLoaded(config);
		SQLLoginData data = loaded.getSQLLoginData("sql.data");
		assertEquals(List.of("db.local", "3306", "user", "secret", "warps"), List.of(data.getHost(), data.getPort(), data.getUser(), data.getPasswd(), data.getDatabase()));
		assertEquals("backup.local", loaded.getSQLLoginData("backup").getHost());
	}

}
