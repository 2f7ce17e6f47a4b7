// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;
import org.bukkit.block.*;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;
	public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}
	public World getWorld() { return world; }
	public Block getBlock() { return world.getBlockAt(this); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public void setYaw(float yaw) { this.yaw = yaw; }
	public void setPitch(float pitch) { this.pitch = pitch; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public Location add(double x, double y, double z) {
		this.x += x; this.y += y; this.z += z;
		return this;
	}
	public double distanceSquared(Location o) {
		// When both locations have null worlds they are measured anyway, while Bukkit throws for a
		// null world. A null location also gets the different-worlds message here.
		if (o == null || o.world != world) throw new IllegalArgumentException("Cannot measure distance between different worlds");
		double a = x - o.x, b = y - o.y, c = z - o.z;
		return a * a + b * b + c * c;
	}
	public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
	public boolean equals(Object o) {
		return o instanceof Location l && world == l.world && x == l.x && y == l.y && z == l.z && yaw == l.yaw && pitch == l.pitch;
	}
	public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }
}
