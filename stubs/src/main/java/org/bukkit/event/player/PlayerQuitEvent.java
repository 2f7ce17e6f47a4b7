// Stand-in for the Paper API.
package org.bukkit.event.player;

import net.kyori.adventure.text.*;
import org.bukkit.entity.*;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player who, Component quitMessage) { super(who); }
}
