/*
 * Tests CubicArea's geometry in one loaded world: corner normalisation, moving an area to the
 * origin, membership with its mixed bounds, listing the locations inside, and the centre.
 */
package de.pelmevia.capi.spigot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class CubicAreaTest {

    private final World world = Bukkit.loadWorld("world");

    private Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    private static List<Double> xyz(Location location) {
        return List.of(location.getX(), location.getY(), location.getZ());
    }

    @Test
    void cornersAreNormalisedPerAxisAndShiftedToTheOrigin() {
        // Corners (1, 5, 9) and (4, 2, 7) give min (1, 2, 7) and max (4, 5, 9), axis by axis.
        CubicArea area = new CubicArea(at(1, 5, 9), at(4, 2, 7));
        assertEquals(List.of(1.0, 2.0, 7.0), xyz(area.getMinLoc()));
        assertEquals(List.of(4.0, 5.0, 9.0), xyz(area.getMaxLoc()));
        // The min corner (10, 64, -5) moves to the origin, so the max corner (13, 70, 0) becomes
        // (3, 6, 5).
        CubicArea relative = new CubicArea(at(13, 64, -5), at(10, 70, 0)).getRelativeArea();
        assertEquals(List.of(0.0, 0.0, 0.0), xyz(relative.getMinLoc()));
        assertEquals(List.of(3.0, 6.0, 5.0), xyz(relative.getMaxLoc()));
        // A null corner gives null, not an exception.
        assertNull(new CubicArea(null, at(1, 1, 1)).getRelativeArea());
    }

    @Test
    void isInAreaExcludesTheXAndZBoundsButIncludesY() {
        CubicArea area = new CubicArea(at(0, 0, 0), at(10, 10, 10));
        assertTrue(area.isInArea(at(5, 0, 5)));
        // y 0 and y 10 lie on the bounds yet count as inside, while x 0 and z 10 on theirs count
        // as outside.
        assertTrue(area.isInArea(at(5, 10, 5)));
        assertFalse(area.isInArea(at(0, 5, 5)));
        assertFalse(area.isInArea(at(5, 5, 10)));
        assertFalse(area.isInArea(at(5, 11, 5)));
        // The same coordinates in another world are outside.
        assertFalse(area.isInArea(new Location(new World("other"), 5, 5, 5)));
        // With a null corner, every location counts as inside.
        assertTrue(new CubicArea(at(0, 0, 0), null).isInArea(at(50, 50, 50)));
    }

    @Test
    void locationsWithinAndMiddle() {
        List<Location> within = new CubicArea(at(2, 2, 2), at(0, 0, 0)).getLocationsWithin();
        // Both ends count on each axis, so 0..2 gives 3 × 3 × 3 = 27 locations, from (0, 0, 0) to
        // (2, 2, 2).
        assertEquals(27, within.size());
        assertEquals(List.of(0.0, 0.0, 0.0), xyz(within.get(0)));
        assertEquals(List.of(2.0, 2.0, 2.0), xyz(within.get(26)));
        // The middle is the average per axis: (0 + 10) / 2 = 5.
        assertEquals(List.of(5.0, 5.0, 5.0), xyz(new CubicArea(at(0, 10, 0), at(10, 0, 10)).getMiddleLocation()));
    }

}
