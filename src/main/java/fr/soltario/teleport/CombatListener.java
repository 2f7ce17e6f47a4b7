/*
 * Tags both players in CombatManager whenever one player damages another directly, which starts or
 * renews the combat window that TeleportService checks before and after its delay.
 */
package fr.soltario.teleport;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class CombatListener implements Listener {

    private final CombatManager combatManager;

    public CombatListener(CombatManager combatManager) {
        this.combatManager = combatManager;
    }

    // Only direct hits between two players count; projectiles and other entities do not.
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        // Both sides are tagged, so the attacker is blocked from teleporting just as the victim
        // is. Each new hit moves the end time forward again.
        if (event.getEntity() instanceof Player victim && event.getDamager() instanceof Player attacker) {
            combatManager.tag(victim.getUniqueId());
            combatManager.tag(attacker.getUniqueId());
        }
    }
}
