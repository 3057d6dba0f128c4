/*
 * Models an axis-aligned box between two corner locations, tagged with a UUID. Each constructor
 * sorts the corners per axis into minLoc and maxLoc, taking the world from posA. The
 * relative-area, containment and block-listing methods all read minLoc and maxLoc, so those two
 * must be set before the methods are used.
 */
package de.pelmevia.capi.spigot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;

@Getter
public class CubicArea {

    @Setter
    private Location posA;
    @Setter
    private Location posB;
    @Setter
    private Location minLoc;
    @Setter
    private Location maxLoc;
    private final UUID uuid;

    public CubicArea(Location posA, Location posB, UUID uuid) {
        this.posA = posA;
        this.posB = posB;
        this.uuid = uuid;
        if (posA != null && posB != null) {
            // Per axis, minLoc takes the smaller value and maxLoc the larger, e.g. posA (4,10,2)
            // and posB (0,5,6) give minLoc (0,5,2) and maxLoc (4,10,6).
            this.minLoc = new Location(posA.getWorld(), Math.min(posA.getX(), posB.getX()), Math.min(posA.getY(), posB.getY()), Math.min(posA.getZ(), posB.getZ()));
            this.maxLoc = new Location(posA.getWorld(), Math.max(posA.getX(), posB.getX()), Math.max(posA.getY(), posB.getY()), Math.max(posA.getZ(), posB.getZ()));
        }
    }

    public CubicArea(Location posA, Location posB) {
        this.posA = posA;
        this.posB = posB;
        // Each call without an explicit id gives the area a fresh random UUID.
        this.uuid = UUID.randomUUID();
        if (posA != null && posB != null) {
            this.minLoc = new Location(posA.getWorld(), Math.min(posA.getX(), posB.getX()), Math.min(posA.getY(), posB.getY()), Math.min(posA.getZ(), posB.getZ()));
            this.maxLoc = new Location(posA.getWorld(), Math.max(posA.getX(), posB.getX()), Math.max(posA.getY(), posB.getY()), Math.max(posA.getZ(), posB.getZ()));
        }
    }

    /**
     * Shifts the box so minLoc sits at the origin, e.g. (0,5,2)-(4,10,6) becomes (0,0,0)-(4,5,4);
     * returns null if either bound is unset, and the copy gets a new UUID.
     */
    public CubicArea getRelativeArea() {
        if (minLoc != null && maxLoc != null) {
            Location relativeMinLoc = new Location(minLoc.getWorld(), 0, 0, 0);
            Location relativeMaxLoc = new Location(maxLoc.getWorld(), maxLoc.getX() - minLoc.getX(), maxLoc.getY() - minLoc.getY(), maxLoc.getZ() - minLoc.getZ());
            return new CubicArea(relativeMinLoc, relativeMaxLoc);
        }
        return null;

    }

    public boolean isInArea(Location loc) {
        if (posA != null && posB != null) {
            // A point exactly on an X or Z face counts as outside, while one on a Y face counts as
            // inside.
            return Objects.requireNonNull(loc.getWorld()).getUID().equals(Objects.requireNonNull(posA.getWorld()).getUID()) &&
                    loc.getX() > minLoc.getX() && loc.getX() < maxLoc.getX() &&
                    loc.getY() >= minLoc.getY() && loc.getY() <= maxLoc.getY() &&
                    loc.getZ() > minLoc.getZ() && loc.getZ() < maxLoc.getZ();
        }
        // With either corner unset, every location counts as inside.
        return true;
    }

    public List<Location> getLocationsWithin() {
        List<Location> ret = new ArrayList<>();
        // Steps one unit from min to max on each axis, both ends included, so (0,0,0)-(1,1,1)
        // yields 8 locations; a fractional span such as 0.5 to 2 yields only 0.5 and 1.5.
        for (double x = minLoc.getX(); x <= maxLoc.getX(); x++)
            for (double y = minLoc.getY(); y <= maxLoc.getY(); y++)
                for (double z = minLoc.getZ(); z <= maxLoc.getZ(); z++)
                    ret.add(new Location(maxLoc.getWorld(), x, y, z));

        return ret;
    }

    public Location getMiddleLocation() {
        // Averages the raw corners; corner order does not change the result.
        double middleX = (getPosA().getX() + getPosB().getX()) / 2;
        double middleY = (getPosA().getY() + getPosB().getY()) / 2;
        double middleZ = (getPosA().getZ() + getPosB().getZ()) / 2;
        return new Location(getPosA().getWorld(), middleX, middleY, middleZ);
    }

}
