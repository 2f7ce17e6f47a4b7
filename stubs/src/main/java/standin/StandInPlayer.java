// Stand-in for the Paper API, host side: a player.
package standin;

import java.nio.charset.*;
import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;

public class StandInPlayer extends StandInLiving implements Player {
	private final StandInServer server;
	private final String name;
	private final Set<UUID> hidden = new HashSet<>(), unlisted = new HashSet<>();
	private final StandInInventory.Held inventory = new StandInInventory.Held();
	private InventoryView view;
	private Component listName, kickReason;
	boolean online = true;
	StandInPlayer(StandInServer server, String name, Location loc) {
		// Every player gets the offline-mode UUID derived from the name, as an offline-mode server
		// gives; an online-mode server uses the account's UUID.
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), EntityType.PLAYER, loc);
		this.server = server;
		this.name = name;
	}
	public String getName() { return name; }
	public boolean isOnline() { return online; }
	public void kick(Component message) {
		kickReason = message;
		server.quit(this);
	}
	public Component kickReason() { return kickReason; }
	public Component playerListName() { return listName != null ? listName : Component.text(name); }
	public void playerListName(Component name) { listName = name; }
	public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }
	public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
	public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
	public boolean unlistPlayer(Player other) { return unlisted.add(other.getUniqueId()); }
	public boolean listPlayer(Player other) { return unlisted.remove(other.getUniqueId()); }
	public boolean isListed(Player other) { return canSee(other) && !unlisted.contains(other.getUniqueId()); }
	public PlayerInventory getInventory() { return inventory; }
	// Breaks the block as this player with the held tool, unless a listener cancels the BlockBreakEvent.
	public boolean breakBlock(Block block) {
		BlockBreakEvent e = new BlockBreakEvent(block, this);
		server.callEvent(e);
		return !e.isCancelled() && block.breakNaturally(inventory.getItemInMainHand());
	}
	public InventoryView openInventory(Inventory i) { return view = new StandInInventory.View(i, inventory, this, ((StandInInventory) i).title); }
	/**
	 * Fires no InventoryCloseEvent, unlike the server.
	 */
	public void closeInventory() { view = null; }
	public InventoryView getOpenInventory() { return view != null ? view : openInventory(new StandInInventory(5, Component.text("Crafting"))); }
}
