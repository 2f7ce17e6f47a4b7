package fr.soltario.teleport;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A player stays in combat for 15 s after the last tag.
 */
public class CombatManager {

    private static final long COMBAT_MS = 15_000L;

    // player -> time the combat tag ends
    private final Map<UUID, Long> combatEnd = new HashMap<>();

    public void tag(UUID player) {
        combatEnd.put(player, System.currentTimeMillis() + COMBAT_MS);
    }

    public boolean isInCombat(UUID player) {
        return getRemainingSeconds(player) > 0;
    }

    /**
     * Rounded up, so 1 ms left still reads as 1 s. 0 when not in combat.
     */
    public long getRemainingSeconds(UUID player) {
        long remaining = combatEnd.getOrDefault(player, 0L) - System.currentTimeMillis();
        return remaining > 0 ? (remaining + 999) / 1000 : 0;
    }
}
