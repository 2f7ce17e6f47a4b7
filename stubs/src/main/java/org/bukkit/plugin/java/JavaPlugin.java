// Stand-in for the Paper API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.plugin.*;
import standin.*;

public abstract class JavaPlugin implements Plugin {
	/**
	 * Read when the plugin is constructed, so StandInServer.load sets boot first.
	 */
	private final StandInServer.Boot boot = StandInServer.boot;
	public final File getDataFolder() { return boot.dataFolder(); }
	public final Server getServer() { return boot.server(); }
	public final String getName() { return boot.name(); }
	public Logger getLogger() { return Logger.getLogger(getName()); }
	public PluginCommand getCommand(String name) { return boot.commands().get(name.toLowerCase(Locale.ROOT)); }
	public void onEnable() {}
	public void onDisable() {}
}
