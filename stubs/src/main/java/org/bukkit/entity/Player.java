// Stand-in for the Paper API.
package org.bukkit.entity;

import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.plugin.*;

public interface Player extends HumanEntity, OfflinePlayer {
	String getName();
	void kick(Component message);
	Component playerListName();
	void playerListName(Component name);
	void hidePlayer(Plugin plugin, Player player);
	void showPlayer(Plugin plugin, Player player);
	boolean canSee(Player player);
	boolean unlistPlayer(Player other);
	boolean listPlayer(Player other);
	boolean isListed(Player other);
	boolean breakBlock(Block block);
}
