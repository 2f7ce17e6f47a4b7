/*
 * Starts the plugin in a locked state and unlocks it on demand. On enable, only /key gets its real
 * handler, and every listed command the server knows is routed to one shared placeholder handler.
 * When the key command succeeds, it calls back into activateFeatures. That method builds the
 * managers, registers the listeners and overwrites each placeholder executor and tab completer
 * with the real one. Five managers are kept in fields so onDisable can save them; they stay null
 * until activation.
 */
package fr.soltario;

import fr.soltario.admin.AfkListener;
import fr.soltario.admin.AfkManager;
import fr.soltario.admin.InvisibilityListener;
import fr.soltario.admin.VanishCommand;
import fr.soltario.admin.VanishListener;
import fr.soltario.enchant.EndLootListener;
import fr.soltario.enchant.ExcavationEnchant;
import fr.soltario.enchant.ExcavationLevelListener;
import fr.soltario.enchant.ExcavationListener;
import fr.soltario.faction.FactionChatCommand;
import fr.soltario.faction.FactionCommand;
import fr.soltario.faction.FactionGUI;
import fr.soltario.faction.FactionListener;
import fr.soltario.faction.FactionManager;
import fr.soltario.home.DelHomeCommand;
import fr.soltario.home.HomeCommand;
import fr.soltario.home.HomeManager;
import fr.soltario.home.HomesCommand;
import fr.soltario.home.RenameHomeCommand;
import fr.soltario.home.SetHomeCommand;
import fr.soltario.level.LevelCommand;
import fr.soltario.level.LevelListener;
import fr.soltario.level.LevelManager;
import fr.soltario.level.TabManager;
import fr.soltario.mace.HeavyCoreCommand;
import fr.soltario.mace.HeavyCoreListener;
import fr.soltario.mace.HeavyCoreManager;
import fr.soltario.security.KeyCommand;
import fr.soltario.security.LockManager;
import fr.soltario.security.LockedCommand;
import fr.soltario.shop.BalanceCommand;
import fr.soltario.shop.EconomyManager;
import fr.soltario.shop.MarketAdminCommand;
import fr.soltario.shop.MarketGUI;
import fr.soltario.shop.MarketListener;
import fr.soltario.shop.MarketManager;
import fr.soltario.shop.PayCommand;
import fr.soltario.shop.SellCancelCommand;
import fr.soltario.shop.SellCommand;
import fr.soltario.shop.ShopCommand;
import fr.soltario.spawn.SpawnProtectionListener;
import fr.soltario.spawner.SpawnerListener;
import fr.soltario.stack.StackListener;
import fr.soltario.stack.StackManager;
import fr.soltario.stats.StatsCommand;
import fr.soltario.stats.StatsGUI;
import fr.soltario.stats.StatsListener;
import fr.soltario.stats.StatsManager;
import fr.soltario.teleport.CombatListener;
import fr.soltario.teleport.CombatManager;
import fr.soltario.teleport.TeleportService;
import fr.soltario.tpa.TPACommand;
import fr.soltario.tpa.TPAManager;
import fr.soltario.tpa.TPAcceptCommand;
import fr.soltario.tpa.TPDenyCommand;
import fr.soltario.util.NoTabCompleter;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SoltaRio extends JavaPlugin {

    /**
     * Assigned only in activateFeatures, so these five fields are null until /key succeeds;
     * onDisable checks each one before saving.
     */
    private EconomyManager economyManager;
    private MarketManager marketManager;
    private LevelManager levelManager;
    private StatsManager statsManager;
    private HeavyCoreManager heavyCoreManager;

    /**
     * Built with the plugin object rather than in onEnable, so it already exists when onEnable
     * hands it to the key command.
     */
    private final LockManager lockManager = new LockManager();

    /** Commandes verrouillées tant que /key n'a pas activé les fonctionnalités. */
    private static final String[] LOCKED_COMMANDS = {
            "home", "sethome", "delhome", "homes", "renamehome",
            "tpa", "tpaccept", "tpdeny",
            "faction", "factiongui", "f",
            "sell", "sellcancel", "balance", "pay",
            "shop", "marketadmin",
            "level", "vanish", "stats",
            "heavycore"
    };

    /**
     * Registers no listener, so no feature event handling exists until activateFeatures runs.
     */
    @Override
    public void onEnable() {

        // Makes sure the data folder exists before any manager that lives in it is built; if the
        // folder already exists, nothing changes.
        getDataFolder().mkdirs();

        // /key n'est PAS verrouillé : c'est lui qui déclenche l'activation.
        KeyCommand keyCommand = new KeyCommand(lockManager, this::activateFeatures);
        // The key command must be declared in the plugin descriptor, since the result of
        // getCommand is used here without a null check.
        getCommand("key").setExecutor(keyCommand);
        // The same KeyCommand object supplies both execution and completion for /key.
        getCommand("key").setTabCompleter(keyCommand);

        // Chaque commande verrouillée est confiée à LockedCommand jusqu'à l'activation.
        for (String name : LOCKED_COMMANDS) {
            // getCommand returns null for names the descriptor does not declare, so such entries
            // are skipped instead of failing.
            if (getCommand(name) == null) continue;
            // One shared placeholder instance answers for every locked name until activation
            // replaces it.
            getCommand(name).setExecutor(LockedCommand.INSTANCE);
            getCommand(name).setTabCompleter(LockedCommand.INSTANCE);
        }

        getLogger().info("SoltaRio chargé en mode VERROUILLÉ. En attente de /key.");
    }

    /**
     * Enregistre toutes les fonctionnalités. Appelé via /key lors du déverrouillage.
     * Les commandes verrouillées sont remplacées par les vraies.
     */
    private void activateFeatures() {

        // ── COMBAT (anti-tp) — partagé par TPA et Home
        CombatManager combatManager = new CombatManager();
        // The same CombatManager backs both the teleport service and the combat listener, so
        // combat state recorded by events gates the teleports used by /home and /tpaccept.
        TeleportService teleportService = new TeleportService(this, combatManager);
        getServer().getPluginManager().registerEvents(new CombatListener(combatManager), this);

        // ── HOME (15 homes max)
        HomeManager homeManager = new HomeManager(this, 15);
        // homeManager is shared by the five home commands and later by StatsGUI, so this section
        // must run before the stats section.
        HomeCommand homeCommand = new HomeCommand(homeManager, teleportService);
        DelHomeCommand delHomeCommand = new DelHomeCommand(homeManager);
        RenameHomeCommand renameHomeCommand = new RenameHomeCommand(homeManager);
        // Each setExecutor and setTabCompleter call here replaces the LockedCommand installed in
        // onEnable for that name.
        getCommand("home").setExecutor(homeCommand);
        getCommand("home").setTabCompleter(homeCommand);
        getCommand("sethome").setExecutor(new SetHomeCommand(homeManager));
        // Commands that take no arguments get NoTabCompleter in place of the placeholder.
        getCommand("sethome").setTabCompleter(NoTabCompleter.INSTANCE);
        getCommand("delhome").setExecutor(delHomeCommand);
        getCommand("delhome").setTabCompleter(delHomeCommand);
        getCommand("homes").setExecutor(new HomesCommand(homeManager));
        getCommand("homes").setTabCompleter(NoTabCompleter.INSTANCE);
        getCommand("renamehome").setExecutor(renameHomeCommand);
        getCommand("renamehome").setTabCompleter(renameHomeCommand);

        // ── TPA
        TPAManager tpaManager = new TPAManager();
        // One TPAManager is shared by /tpa, /tpaccept and /tpdeny, so all three work on the same
        // pending requests; only accept also needs the teleport service.
        TPACommand tpaCommand = new TPACommand(tpaManager);
        getCommand("tpa").setExecutor(tpaCommand);
        getCommand("tpa").setTabCompleter(tpaCommand);
        TPAcceptCommand tpAcceptCommand = new TPAcceptCommand(tpaManager, teleportService);
        getCommand("tpaccept").setExecutor(tpAcceptCommand);
        getCommand("tpaccept").setTabCompleter(tpAcceptCommand);
        TPDenyCommand tpDenyCommand = new TPDenyCommand(tpaManager);
        getCommand("tpdeny").setExecutor(tpDenyCommand);
        getCommand("tpdeny").setTabCompleter(tpDenyCommand);

        // ── FACTION
        FactionManager factionManager = new FactionManager(this);
        // The GUI instance is shared by the /factiongui executor and FactionListener.
        FactionGUI factionGUI = new FactionGUI(factionManager);
        FactionCommand factionCommand = new FactionCommand(factionManager);
        getCommand("faction").setExecutor(factionCommand);
        getCommand("faction").setTabCompleter(factionCommand);
        // /f goes to the faction chat command, not to the main faction command.
        getCommand("f").setExecutor(new FactionChatCommand(factionManager));
        getCommand("f").setTabCompleter(NoTabCompleter.INSTANCE);
        // Opens the main faction GUI only for players; other senders are ignored. Returning true
        // either way means Bukkit never prints the usage message.
        getCommand("factiongui").setExecutor((sender, cmd, label, args) -> {
            if (sender instanceof Player p) factionGUI.openMain(p);
            return true;
        });
        getCommand("factiongui").setTabCompleter(NoTabCompleter.INSTANCE);
        getServer().getPluginManager().registerEvents(
                new FactionListener(factionManager, factionGUI), this);

        // ── ÉCONOMIE / HDV / SHOP
        economyManager = new EconomyManager(this);
        // Built after economyManager, which it receives.
        marketManager = new MarketManager(this, economyManager);
        // marketGUI is shared by MarketListener and /shop.
        MarketGUI marketGUI = new MarketGUI(this, marketManager);
        getServer().getPluginManager().registerEvents(new MarketListener(marketGUI, marketManager), this);
        SellCommand sellCommand = new SellCommand(marketManager);
        getCommand("sell").setExecutor(sellCommand);
        getCommand("sell").setTabCompleter(sellCommand);
        getCommand("sellcancel").setExecutor(new SellCancelCommand(marketManager));
        getCommand("sellcancel").setTabCompleter(NoTabCompleter.INSTANCE);
        getCommand("balance").setExecutor(new BalanceCommand(economyManager));
        getCommand("balance").setTabCompleter(NoTabCompleter.INSTANCE);
        PayCommand payCommand = new PayCommand(economyManager);
        getCommand("pay").setExecutor(payCommand);
        getCommand("pay").setTabCompleter(payCommand);
        ShopCommand shopCommand = new ShopCommand(marketGUI);
        getCommand("shop").setExecutor(shopCommand);
        getCommand("shop").setTabCompleter(shopCommand);
        MarketAdminCommand marketAdmin = new MarketAdminCommand(marketManager);
        getCommand("marketadmin").setExecutor(marketAdmin);
        getCommand("marketadmin").setTabCompleter(marketAdmin);

        // ── NIVEAUX + tab
        levelManager = new LevelManager(this);
        // tabManager reads levelManager and is later also handed to InvisibilityListener, so it
        // must exist before the invisibility section.
        TabManager tabManager = new TabManager(levelManager);
        getServer().getPluginManager().registerEvents(new LevelListener(levelManager, tabManager, this), this);
        getCommand("level").setExecutor(new LevelCommand(levelManager));
        getCommand("level").setTabCompleter(NoTabCompleter.INSTANCE);

        // ── INVISIBILITÉ (pseudo masqué dans le chat)
        getServer().getPluginManager().registerEvents(new InvisibilityListener(tabManager, this), this);

        // ── STATS (GUI)
        statsManager = new StatsManager(this);
        // Needs both levelManager and homeManager, so this section must follow the level and home
        // sections.
        StatsGUI statsGUI = new StatsGUI(statsManager, levelManager, homeManager);
        getServer().getPluginManager().registerEvents(new StatsListener(statsManager), this);
        StatsCommand statsCommand = new StatsCommand(statsGUI);
        getCommand("stats").setExecutor(statsCommand);
        getCommand("stats").setTabCompleter(statsCommand);

        // ── EXCAVATION
        ExcavationEnchant excavationEnchant = new ExcavationEnchant();
        // All three excavation-related listeners share the single ExcavationEnchant built above.
        getServer().getPluginManager().registerEvents(new ExcavationListener(excavationEnchant), this);
        getServer().getPluginManager().registerEvents(new ExcavationLevelListener(excavationEnchant), this);
        getServer().getPluginManager().registerEvents(new EndLootListener(excavationEnchant), this);

        // ── VANISH
        VanishCommand vanishCommand = new VanishCommand(this);
        // The same VanishCommand object is given to VanishListener, which reads its vanished set
        // when a player joins.
        getCommand("vanish").setExecutor(vanishCommand);
        getCommand("vanish").setTabCompleter(NoTabCompleter.INSTANCE);
        getServer().getPluginManager().registerEvents(new VanishListener(vanishCommand, this), this);

        // ── AFK
        AfkManager afkManager = new AfkManager();
        // Constructing AfkListener also starts its repeating kick check, so this line begins
        // periodic AFK and macro kicks.
        getServer().getPluginManager().registerEvents(new AfkListener(afkManager, this), this);

        // ── STACK
        StackManager stackManager = new StackManager(this);
        getServer().getPluginManager().registerEvents(new StackListener(stackManager, this), this);

        // ── SPAWNER
        getServer().getPluginManager().registerEvents(new SpawnerListener(this), this);

        // ── HEAVY CORE
        heavyCoreManager = new HeavyCoreManager(this);
        // heavyCoreManager is held in a field, unlike most managers here, so onDisable can save
        // it.
        getServer().getPluginManager().registerEvents(new HeavyCoreListener(this, heavyCoreManager), this);
        HeavyCoreCommand heavyCoreCommand = new HeavyCoreCommand(heavyCoreManager);
        getCommand("heavycore").setExecutor(heavyCoreCommand);
        getCommand("heavycore").setTabCompleter(heavyCoreCommand);

        // ── SPAWN REGION (protection du monde principal)
        if (!getServer().getWorlds().isEmpty()) {
            // Registered only when at least one world is loaded; the first world in the server's
            // list is the one protected.
            getServer().getPluginManager().registerEvents(
                    new SpawnProtectionListener(this, getServer().getWorlds().get(0)), this);
        }

        // Each manager and listener is created once per call; calling this method again would
        // register a second set of handlers.
        getLogger().info("SoltaRio déverrouillé : toutes les fonctionnalités sont actives.");
    }

    /**
     * Only the five field-held managers are saved here; locally built managers such as homeManager
     * or factionManager are not touched.
     */
    @Override
    public void onDisable() {
        // If /key never succeeded, every field is null and nothing is saved.
        if (economyManager != null) economyManager.save();
        if (marketManager != null) marketManager.save();
        if (levelManager != null) levelManager.save();
        if (statsManager != null) statsManager.save();
        if (heavyCoreManager != null) heavyCoreManager.save();
        getLogger().info("SoltaRio disabled!");
    }
}
