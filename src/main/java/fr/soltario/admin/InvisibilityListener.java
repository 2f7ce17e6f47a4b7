/*
 * Hides the identity of players who have the invisibility effect. Their chat is rendered under
 * TabManager's hidden name instead of their own name. Any change to the invisibility effect
 * schedules a tab list refresh for that player.
 */
package fr.soltario.admin;

import fr.soltario.level.TabManager;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class InvisibilityListener implements Listener {

    private final TabManager tabManager;
    private final JavaPlugin plugin;

    public InvisibilityListener(TabManager tabManager, JavaPlugin plugin) {
        this.tabManager = tabManager;
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();
        // Players without the effect keep the default chat rendering.
        if (!player.hasPotionEffect(PotionEffectType.INVISIBILITY)) return;

        // Masque le nom du sender : remplace "Pseudo" par "???" dans le message envoyé au chat
        event.renderer((source, sourceDisplayName, message, viewer) ->
                Component.text(TabManager.HIDDEN_NAME, NamedTextColor.GRAY)
                        .append(Component.text(" » ", NamedTextColor.DARK_GRAY))
                        .append(message.colorIfAbsent(NamedTextColor.WHITE)));
    }

    @EventHandler
    public void onPotionEffect(EntityPotionEffectEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        // Every change to invisibility, whether it is added, removed or cleared, triggers the
        // refresh; other effects are ignored.
        if (event.getModifiedType() != PotionEffectType.INVISIBILITY) return;

        // Met à jour le tab au tick suivant, après le changement d'effet
        plugin.getServer().getScheduler().runTask(plugin, () -> tabManager.updateTab(player));
    }
}
