// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public final class Bukkit {
	private static Server server;
	private Bukkit() {}
	public static Server getServer() { return server; }
	/**
	 * Replaces any earlier server, whereas Bukkit's setServer throws once a server has been set.
	 */
	public static void setServer(Server s) { server = s; }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static Inventory createInventory(InventoryHolder owner, int size, Component title) { return server.createInventory(owner, size, title); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
}
