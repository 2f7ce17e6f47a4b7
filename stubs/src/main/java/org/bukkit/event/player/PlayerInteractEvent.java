// Stand-in for the Paper API.
package org.bukkit.event.player;

import org.bukkit.entity.*;

public class PlayerInteractEvent extends PlayerEvent {
	public PlayerInteractEvent(Player who) { super(who); }
}
