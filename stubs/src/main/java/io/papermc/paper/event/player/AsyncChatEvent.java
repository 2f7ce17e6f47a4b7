// Stand-in for the Paper API.
package io.papermc.paper.event.player;

import io.papermc.paper.chat.*;
import java.util.*;
import net.kyori.adventure.audience.*;
import net.kyori.adventure.chat.*;
import net.kyori.adventure.text.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.player.*;

public final class AsyncChatEvent extends PlayerEvent implements Cancellable {
	private ChatRenderer renderer;
	private boolean cancelled;
	/**
	 * Keeps only the player and the renderer; Paper's event also stores the viewers, messages and
	 * signed message.
	 */
	public AsyncChatEvent(boolean async, Player player, Set<Audience> viewers, ChatRenderer renderer, Component message, Component originalMessage, SignedMessage signedMessage) {
		super(player);
		this.renderer = renderer;
	}
	public ChatRenderer renderer() { return renderer; }
	public void renderer(ChatRenderer renderer) { this.renderer = renderer; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
