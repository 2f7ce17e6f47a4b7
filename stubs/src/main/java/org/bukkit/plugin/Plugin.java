// Stand-in for the Paper API.
package org.bukkit.plugin;

import java.io.*;
import java.util.logging.*;
import org.bukkit.*;

public interface Plugin {
	File getDataFolder();
	Server getServer();
	Logger getLogger();
	String getName();
	void onEnable();
	void onDisable();
}
