// Stand-in for the Paper API.
package org.bukkit.event.player;

import net.kyori.adventure.text.*;
import org.bukkit.entity.*;

public class PlayerJoinEvent extends PlayerEvent {
	public PlayerJoinEvent(Player playerJoined, Component joinMessage) { super(playerJoined); }
}
