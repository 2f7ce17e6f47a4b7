/*
 * Feeds player actions into a shared AfkManager and kicks players from a repeating check. Camera
 * turns, chat, commands, interactions, inventory clicks and joins reset a player's activity time.
 * Interactions and inventory clicks are also timed as clicks, and turns are recorded for pattern
 * checks. The constructor starts a timer that kicks players who are AFK or flagged by detectMacro,
 * skipping holders of soltario.afk.bypass. Quitting drops the player's tracked data.
 */
package fr.soltario.admin;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AfkListener implements Listener {

    private final AfkManager afkManager;

    /**
     * The timer is started here, so each AfkListener instance runs its own task; the plugin is
     * used only to schedule it and to list online players.
     */
    public AfkListener(AfkManager afkManager, JavaPlugin plugin) {
        this.afkManager = afkManager;

        // Tâche périodique : vérifie AFK et macros toutes les 30 secondes (600 ticks)
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    // Bypass holders are skipped before both checks.
                    if (player.hasPermission("soltario.afk.bypass")) continue;

                    // The AFK check comes first, and the continue keeps one player from being
                    // kicked twice in the same pass.
                    if (afkManager.isAfk(player.getUniqueId())) {
                        player.kick(Component.text("Kick automatique : AFK depuis plus de 10 minutes.", NamedTextColor.RED));
                        continue;
                    }

                    // detectMacro tests the camera pattern before the click pattern, so only one
                    // reason is reported per player.
                    AfkManager.MacroDetection macro = afkManager.detectMacro(player.getUniqueId());
                    if (macro != AfkManager.MacroDetection.NONE) {
                        String reason = switch (macro) {
                            case CAMERA_PATTERN -> "Mouvement de caméra répétitif détecté (macro).";
                            case CLICK_PATTERN -> "Clics trop réguliers détectés (macro).";
                            default -> "Comportement automatisé détecté.";
                        };
                        player.kick(Component.text("Kick automatique : " + reason, NamedTextColor.RED));
                    }
                }
            }
        }.runTaskTimer(plugin, 600L, 600L); // 30s = 600 ticks
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Moving without turning neither resets the AFK time nor feeds the camera history.
        if (!event.hasChangedOrientation()) return; // Ignore déplacement sans rotation caméra

        Player player = event.getPlayer();
        // getTo holds the new orientation, which AfkManager compares with the last stored angles.
        float yaw = event.getTo().getYaw();
        float pitch = event.getTo().getPitch();

        afkManager.recordCameraMove(player, yaw, pitch);
        afkManager.registerActivity(player.getUniqueId());
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        afkManager.registerActivity(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        afkManager.registerActivity(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        afkManager.registerActivity(event.getPlayer().getUniqueId());
        // Block or air interactions count as clicks for the regular-cadence check.
        afkManager.recordClick(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players are tracked; other clicking entities are ignored.
        if (event.getWhoClicked() instanceof Player player) {
            afkManager.registerActivity(player.getUniqueId());
            afkManager.recordClick(player.getUniqueId());
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Joining starts the ten-minute countdown; before any activity is recorded, isAfk reports
        // false.
        afkManager.registerActivity(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Clears every tracked map for the player, so a rejoin starts with empty history.
        afkManager.removePlayer(event.getPlayer().getUniqueId());
    }
}
