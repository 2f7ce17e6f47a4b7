package fr.soltario.tpa;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TPAManager {

    /**
     * Requests expire 60 s (60,000 ms) after they were sent or last re-sent. Expiry is checked
     * only when that target's requests are read.
     */
    private static final long EXPIRE_MS = 60_000L;

    // target -> (requester -> timestamp)
    private final Map<UUID, Map<UUID, Long>> pending = new ConcurrentHashMap<>();

    public void sendRequest(UUID from, UUID to) {
        // Sending again from the same requester overwrites its timestamp and restarts the window,
        // so there is never more than one entry per requester.
        pending.computeIfAbsent(to, k -> new ConcurrentHashMap<>()).put(from, System.currentTimeMillis());
    }

    /**
     * Drops the target's whole inner map once it is empty, so the presence of a key means at least
     * one live request.
     */
    private void purge(UUID target) {
        var reqs = pending.get(target);
        if (reqs == null) return;
        long now = System.currentTimeMillis();
        // The strict ">" keeps a request that is exactly 60,000 ms old.
        reqs.entrySet().removeIf(e -> now - e.getValue() > EXPIRE_MS);
        if (reqs.isEmpty()) pending.remove(target);
    }

    public List<UUID> getRequesters(UUID target) {
        purge(target);
        var reqs = pending.get(target);
        return reqs == null ? new ArrayList<>() : new ArrayList<>(reqs.keySet());
    }

    /**
     * Resolves which requester a target means to accept.
     * If specific is non-null, that requester must be present.
     * If specific is null and exactly one request exists, it is returned.
     * Returns null if there is nothing to resolve (expired, ambiguous or absent).
     */
    public UUID resolveRequest(UUID target, UUID specific) {
        purge(target);
        var reqs = pending.get(target);
        if (reqs == null || reqs.isEmpty()) return null;
        if (specific != null) return reqs.containsKey(specific) ? specific : null;
        return reqs.size() == 1 ? reqs.keySet().iterator().next() : null;
    }

    public boolean hasRequest(UUID target, UUID requester) {
        purge(target);
        var reqs = pending.get(target);
        return reqs != null && reqs.containsKey(requester);
    }

    public boolean hasAnyRequest(UUID target) {
        purge(target);
        // This works only because purge removes empty inner maps.
        return pending.containsKey(target);
    }

    public int countRequests(UUID target) {
        purge(target);
        var reqs = pending.get(target);
        return reqs == null ? 0 : reqs.size();
    }

    /**
     * There is no purge here; removing an entry that has expired or is missing does nothing.
     */
    public void removeRequest(UUID target, UUID requester) {
        var reqs = pending.get(target);
        if (reqs == null) return;
        reqs.remove(requester);
        if (reqs.isEmpty()) pending.remove(target);
    }
}
