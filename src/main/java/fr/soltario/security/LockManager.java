/*
 * Keeps one unlocked flag that is set once a key's SHA-256 digest over its UTF-8 bytes equals the
 * stored hex digest. Nothing in this class clears the flag again.
 */
package fr.soltario.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Licence lock: the plug-in stays locked until a key whose SHA-256 matches KEY_DIGEST is given.
 */
public class LockManager {

    private static final String KEY_DIGEST = "1cb3e3823f709fc0d88fd6c092012d51bfda71a9b12b34bc15bfa37a448386a4";

    private boolean unlocked;

    public boolean isUnlocked() {
        return unlocked;
    }

    public boolean unlock(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            // MessageDigest.isEqual compares the whole arrays without stopping at the first
            // differing byte. A wrong key leaves the flag as it was, so a later bad key never
            // relocks.
            if (MessageDigest.isEqual(digest, HexFormat.of().parseHex(KEY_DIGEST))) unlocked = true;
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return unlocked;
    }
}
