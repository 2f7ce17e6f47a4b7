package fr.soltario;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts SoltaRio in the stand-in server as Paper does (plugin.yml, onEnable). The plug-in starts
 * locked; test code alone reaches activateFeatures, by reflection, as /key would with a valid key.
 */
public abstract class PluginTest {

    @TempDir
    protected File dataFolder;
    protected StandInServer server;
    protected SoltaRio plugin;
    protected boolean unlocked = true;

    @BeforeEach
    void startServer() throws ReflectiveOperationException {
        server = new StandInServer();
        start();
    }

    @AfterEach
    void stopServer() {
        server.disable(plugin);
    }

    private void start() throws ReflectiveOperationException {
        plugin = (SoltaRio) server.load(dataFolder);
        if (!unlocked) return;
        Method activateFeatures = SoltaRio.class.getDeclaredMethod("activateFeatures");
        activateFeatures.setAccessible(true);
        activateFeatures.invoke(plugin);
    }

    /** onDisable, then a new plug-in instance on the same data folder. */
    protected void restart() throws ReflectiveOperationException {
        server.disable(plugin);
        start();
    }

    /** Dispatches a command line as that player and returns what it was sent meanwhile. */
    protected List<String> run(StandInPlayer player, String line) {
        player.clearMessages();
        server.dispatchCommand(player, line);
        return player.plainMessages();
    }

    protected static boolean says(List<String> messages, String fragment) {
        return messages.stream().anyMatch(message -> message.contains(fragment));
    }
}
