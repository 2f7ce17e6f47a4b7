package fr.soltario.admin;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Réapplique le vanish à la connexion d'un joueur, pour les non-administrateurs.
 */
public class VanishListener implements Listener {

    private final VanishCommand vanishCommand;
    private final JavaPlugin plugin;

    public VanishListener(VanishCommand vanishCommand, JavaPlugin plugin) {
        this.vanishCommand = vanishCommand;
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player joined = event.getPlayer();
        // Masque tous les joueurs vanish existants au nouveau venu
        for (UUID vanishedId : vanishCommand.getVanished()) {
            // getPlayer returns null for vanished players who are offline; they are skipped.
            Player vanished = Bukkit.getPlayer(vanishedId);
            // Holders of soltario.vanish keep seeing vanished players.
            if (vanished != null && !joined.hasPermission("soltario.vanish")) {
                joined.hidePlayer(plugin, vanished);
            }
        }
        // Si ce joueur est lui-même vanish, on le masque et le retire du tab des autres
        if (vanishCommand.isVanished(joined.getUniqueId())) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                // The joining player is excluded so they are not hidden from themselves. Staff
                // with the permission still see them.
                if (!online.hasPermission("soltario.vanish") && !online.equals(joined)) {
                    online.hidePlayer(plugin, joined);
                    // Also removes the vanished player's entry from this viewer's tab list, not
                    // just the in-world player.
                    online.unlistPlayer(joined);
                }
            }
        }
    }
}
