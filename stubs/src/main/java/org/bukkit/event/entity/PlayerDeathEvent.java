// Stand-in for the Paper API.
package org.bukkit.event.entity;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class PlayerDeathEvent extends EntityDeathEvent {
	/**
	 * The deathMessage is dropped, but Bukkit keeps it for getDeathMessage.
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) { super(player, drops, droppedExp); }
	public Player getEntity() { return (Player) entity; }
	public Player getPlayer() { return (Player) entity; }
}
