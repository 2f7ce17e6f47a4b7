package fr.soltario.teleport;

import java.util.function.Supplier;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Delayed teleports shared by /home and /tpa, refused or cancelled while the player is in combat.
 */
public class TeleportService {

    private static final long DELAY_TICKS = 100L; // 5s

    private final JavaPlugin plugin;
    private final CombatManager combatManager;

    public TeleportService(JavaPlugin plugin, CombatManager combatManager) {
        this.plugin = plugin;
        this.combatManager = combatManager;
    }

    /**
     * The destination is read only when the delay ends; a null destination cancels the teleport.
     */
    public void requestTeleport(Player player, Supplier<Location> destination, String label) {
        if (combatManager.isInCombat(player.getUniqueId())) {
            player.sendMessage(Component.text("Tu es en combat ! Téléportation impossible avant "
                    + combatManager.getRemainingSeconds(player.getUniqueId()) + "s.", NamedTextColor.RED));
            return;
        }

        player.sendMessage(Component.text("Téléportation " + label + " dans 5s...", NamedTextColor.YELLOW));
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // A player who has left is skipped silently.
            if (!player.isOnline()) return;
            if (combatManager.isInCombat(player.getUniqueId())) {
                player.sendMessage(Component.text("Téléportation annulée : tu es entré en combat.", NamedTextColor.RED));
                return;
            }
            Location location = destination.get();
            if (location == null) {
                player.sendMessage(Component.text("Téléportation annulée : destination introuvable.", NamedTextColor.RED));
                return;
            }
            player.teleport(location);
        }, DELAY_TICKS);
    }
}
