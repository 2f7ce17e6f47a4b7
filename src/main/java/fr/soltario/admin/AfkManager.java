package fr.soltario.admin;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Per-player AFK timestamps plus rolling camera and click samples, keyed by UUID; removePlayer
 * clears them all.
 */
public class AfkManager {

    /** Temps en ms sans action réelle avant de considérer le joueur AFK (10 min). */
    private static final long AFK_TIMEOUT_MS = 10L * 60L * 1000L;

    /** Nombre d'échantillons de rotation caméra analysés par joueur. */
    private static final int PATTERN_HISTORY_SIZE = 20;

    /** Similarité minimale pour considérer un motif comme répétitif (seuil macro). */
    private static final double PATTERN_SIMILARITY_THRESHOLD = 0.85;

    /** Longueur minimale d'un motif de caméra recherché. */
    private static final int MIN_PATTERN_LENGTH = 4;

    private final Map<UUID, Long> lastRealActivity = new HashMap<>();
    private final Map<UUID, ArrayDeque<CameraSnapshot>> cameraHistory = new HashMap<>();
    private final Map<UUID, ArrayDeque<Long>> clickTimestamps = new HashMap<>();
    private final Map<UUID, Float> lastYaw = new HashMap<>();
    private final Map<UUID, Float> lastPitch = new HashMap<>();

    public enum MacroDetection { NONE, CAMERA_PATTERN, CLICK_PATTERN }

    public void registerActivity(UUID player) {
        lastRealActivity.put(player, System.currentTimeMillis());
    }

    public void recordCameraMove(Player player, float yaw, float pitch) {
        UUID uuid = player.getUniqueId();
        // put returns the previous value, so a player's first sample only sets the baseline and
        // records no delta.
        Float prevYaw = lastYaw.put(uuid, yaw);
        Float prevPitch = lastPitch.put(uuid, pitch);
        if (prevYaw == null || prevPitch == null) return;

        float deltaYaw = yaw - prevYaw;
        float deltaPitch = pitch - prevPitch;

        // Mouvement minuscule : on l'écarte du motif
        if (Math.abs(deltaYaw) < 0.01f && Math.abs(deltaPitch) < 0.01f) return;

        ArrayDeque<CameraSnapshot> history = cameraHistory.computeIfAbsent(uuid, k -> new ArrayDeque<>());
        history.addLast(new CameraSnapshot(deltaYaw, deltaPitch));
        // Keeps up to 40 deltas (twice the analysed size); only the last 20 are examined.
        while (history.size() > PATTERN_HISTORY_SIZE * 2) {
            history.pollFirst();
        }
    }

    public void recordClick(UUID player) {
        ArrayDeque<Long> timestamps = clickTimestamps.computeIfAbsent(player, k -> new ArrayDeque<>());
        timestamps.addLast(System.currentTimeMillis());
        // Keeps the last 30 click times; detection uses only the last 10.
        while (timestamps.size() > 30) {
            timestamps.pollFirst();
        }
    }

    public boolean isAfk(UUID player) {
        Long last = lastRealActivity.get(player);
        // A player with no recorded activity is never treated as AFK.
        if (last == null) return false;
        return System.currentTimeMillis() - last > AFK_TIMEOUT_MS;
    }

    public MacroDetection detectMacro(UUID player) {
        // Camera is checked first, so a player matching both patterns is reported as
        // CAMERA_PATTERN.
        if (detectCameraPattern(player)) return MacroDetection.CAMERA_PATTERN;
        if (detectClickPattern(player)) return MacroDetection.CLICK_PATTERN;
        return MacroDetection.NONE;
    }

    /**
     * Détecte un motif répétitif dans les rotations caméra du joueur.
     * Sur les 20 derniers échantillons, on teste des motifs de longueur 4 à 10 :
     * si les échantillons suivants reproduisent le motif de tête au-delà du seuil,
     * c'est très probablement une macro qui rejoue un mouvement pré-enregistré.
     */
    private boolean detectCameraPattern(UUID player) {
        ArrayDeque<CameraSnapshot> history = cameraHistory.get(player);
        if (history == null || history.size() < PATTERN_HISTORY_SIZE) return false;

        CameraSnapshot[] samples = history.toArray(new CameraSnapshot[0]);

        // Cherche un motif de longueur L (de MIN à PATTERN_HISTORY_SIZE/2) qui se répète
        for (int patternLen = MIN_PATTERN_LENGTH; patternLen <= PATTERN_HISTORY_SIZE / 2; patternLen++) {
            int matches = 0;
            int total = 0;
            int startIdx = samples.length - PATTERN_HISTORY_SIZE;
            // On compare chaque échantillon suivant au motif de tête : samples[startIdx + ((i - startIdx) % patternLen)]
            for (int i = startIdx + patternLen; i < samples.length; i++) {
                // Example with 40 samples: startIdx is 20. For patternLen 4, i=24 is compared with
                // 20, i=25 with 21, and i=28 again with 20. That gives 16 comparisons, so 14
                // matches are needed (14/16 = 0.875 ≥ 0.85; 13/16 = 0.8125 fails).
                int refIdx = startIdx + ((i - startIdx) % patternLen);
                total++;
                if (samples[refIdx].isSimilar(samples[i])) matches++;
            }
            // total is 20 − patternLen, at least 10, so this guard never skips.
            if (total == 0) continue;
            double similarity = (double) matches / total;
            if (similarity >= PATTERN_SIMILARITY_THRESHOLD) return true;
        }
        return false;
    }

    /**
     * Détecte une cadence de clics anormalement régulière (autoclicker).
     * On regarde l'écart-type des intervalles entre clics sur les 10 derniers clics ;
     * un humain a toujours une variance, une macro a un écart-type quasi nul.
     */
    private boolean detectClickPattern(UUID player) {
        ArrayDeque<Long> timestamps = clickTimestamps.get(player);
        if (timestamps == null || timestamps.size() < 10) return false;

        Long[] recent = timestamps.toArray(new Long[0]);
        // The last 10 timestamps give 9 gaps.
        int startIdx = recent.length - 10;
        long sum = 0;
        int count = 0;
        for (int i = startIdx + 1; i < recent.length; i++) {
            long gap = recent[i] - recent[i - 1];
            sum += gap;
            count++;
        }
        if (count == 0) return false;
        double mean = (double) sum / count;
        // Average gaps under 30 ms are not judged.
        if (mean < 30) return false; // Intervalles trop courts : non évalués

        double variance = 0;
        for (int i = startIdx + 1; i < recent.length; i++) {
            long gap = recent[i] - recent[i - 1];
            double diff = gap - mean;
            variance += diff * diff;
        }
        variance /= count;
        double stdDev = Math.sqrt(variance);

        // Écart-type très faible et cadence soutenue = clics automatisés
        return stdDev < 15.0 && mean < 500;
    }

    public void removePlayer(UUID player) {
        lastRealActivity.remove(player);
        cameraHistory.remove(player);
        clickTimestamps.remove(player);
        lastYaw.remove(player);
        lastPitch.remove(player);
    }

    /**
     * Two deltas match when yaw and pitch each differ by at most 2 degrees and at most a tenth of
     * the larger of the two, so small turns are not all alike.
     */
    private record CameraSnapshot(float deltaYaw, float deltaPitch) {
        boolean isSimilar(CameraSnapshot other) {
            return close(deltaYaw, other.deltaYaw) && close(deltaPitch, other.deltaPitch);
        }

        private static boolean close(float a, float b) {
            return Math.abs(a - b) <= Math.min(2.0f, 0.1f * Math.max(Math.abs(a), Math.abs(b)));
        }
    }
}
