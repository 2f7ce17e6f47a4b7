// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;
import java.util.logging.*;
import net.kyori.adventure.text.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public interface Server {
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(UUID id);
	Player getPlayerExact(String name);
	World getWorld(String name);
	List<World> getWorlds();
	Inventory createInventory(InventoryHolder owner, int size, Component title);
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	ConsoleCommandSender getConsoleSender();
	boolean dispatchCommand(CommandSender sender, String commandLine);
	Logger getLogger();
}
