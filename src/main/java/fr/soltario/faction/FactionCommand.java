/*
 * Handles /faction subcommands from players and passes each one to FactionManager. The manager's
 * boolean result becomes a green success or red refusal message. leave, disband, public and
 * private need no more arguments. The player-target subcommands resolve an online player in
 * runOnTarget, while create and join take a faction name. Tab completion offers subcommands first,
 * then online player names or faction names for the second argument.
 */
package fr.soltario.faction;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FactionCommand implements CommandExecutor, TabCompleter {

    /**
     * Accepted subcommands, also listed in the usage message and offered first by tab completion.
     */
    private static final List<String> SUBCOMMANDS = List.of("create", "invite", "join", "leave", "disband",
            "promote", "demote", "successor", "transfer", "public", "private");
    /** Subcommands whose argument is an online player's exact name. */
    private static final List<String> PLAYER_SUBCOMMANDS = List.of("invite", "promote", "demote", "successor", "transfer");

    private final FactionManager factionManager;

    public FactionCommand(FactionManager factionManager) {
        this.factionManager = factionManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        // Lowercased so /faction CREATE works. No argument becomes the empty string, which fails
        // the check below and shows usage.
        String subcommand = args.length > 0 ? args[0].toLowerCase() : "";
        if (!SUBCOMMANDS.contains(subcommand)) {
            player.sendMessage(Component.text("Usage : /faction <" + String.join("|", SUBCOMMANDS) + ">", NamedTextColor.YELLOW));
            return true;
        }
        UUID playerId = player.getUniqueId();

        switch (subcommand) {
            case "leave" -> reply(player, factionManager.leaveFaction(playerId), "Tu as quitté la faction.",
                    "Tu n'es dans aucune faction, ou tu en es le chef (dissous-la ou transfère-la).");
            case "disband" -> reply(player, factionManager.disbandFaction(playerId), "Faction dissoute.",
                    "Seul le chef peut dissoudre sa faction.");
            case "public", "private" -> {
                // "private" passes true and "public" passes false. For example, /faction public
                // calls setPrivate(id, false).
                boolean value = subcommand.equals("private");
                reply(player, factionManager.setPrivate(playerId, value),
                        "Faction passée en " + (value ? "PRIVÉE" : "PUBLIQUE") + ".",
                        "Seuls le chef et le lieutenant peuvent changer l'accès.");
            }
            default -> {
                // Reached by create, join and the five player subcommands. It decides whether the
                // usage hint asks for a player or a name.
                boolean playerArgument = PLAYER_SUBCOMMANDS.contains(subcommand);
                if (args.length < 2) {
                    player.sendMessage(Component.text("Usage : /faction " + subcommand
                            + (playerArgument ? " <joueur>" : " <nom>"), NamedTextColor.YELLOW));
                } else if (playerArgument) {
                    runOnTarget(player, subcommand, args[1]);
                } else if (subcommand.equals("create") && args[1].contains(".")) {
                    player.sendMessage(Component.text("Un nom de faction ne peut pas contenir de point.", NamedTextColor.RED));
                } else if (subcommand.equals("create")) {
                    reply(player, factionManager.createFaction(args[1], playerId), "Faction " + args[1] + " créée !",
                            "Nom déjà pris, ou tu es déjà dans une faction.");
                } else {
                    // Only join reaches this branch, since every other subcommand is handled
                    // above.
                    join(player, args[1]);
                }
            }
        }
        return true;
    }

    /**
     * When joinFaction returns false, the refusal is picked by checking state afterwards. An
     * unknown name is reported first, then existing membership, and otherwise the faction is
     * reported as private.
     */
    private void join(Player player, String name) {
        Faction faction = factionManager.getFaction(name);
        if (faction == null) {
            player.sendMessage(Component.text("Faction introuvable.", NamedTextColor.RED));
        } else if (factionManager.joinFaction(player.getUniqueId(), name)) {
            player.sendMessage(Component.text("Tu as rejoint la faction " + faction.getName() + " !", NamedTextColor.GREEN));
        } else if (factionManager.getPlayerFaction(player.getUniqueId()) != null) {
            player.sendMessage(Component.text("Tu es déjà dans une faction.", NamedTextColor.RED));
        } else {
            player.sendMessage(Component.text("Cette faction est privée : invitation requise.", NamedTextColor.RED));
        }
    }

    private void runOnTarget(Player player, String subcommand, String targetName) {
        // Matches the whole name, not a prefix, and only among online players. An offline target
        // stops here before the manager is asked.
        Player target = Bukkit.getPlayerExact(targetName);
        if (target == null) {
            player.sendMessage(Component.text(targetName + " n'est pas en ligne.", NamedTextColor.RED));
            return;
        }
        UUID playerId = player.getUniqueId();
        UUID targetId = target.getUniqueId();
        boolean done = switch (subcommand) {
            case "invite" -> factionManager.invitePlayer(playerId, targetId);
            case "promote" -> factionManager.setLieutenant(playerId, targetId, true);
            case "demote" -> factionManager.setLieutenant(playerId, targetId, false);
            case "successor" -> factionManager.lieutenantSetSuccessor(playerId, targetId);
            // Only transfer reaches default, because runOnTarget is called just for the five
            // player subcommands.
            default -> factionManager.transferLeadership(playerId, targetId);
        };
        String success = switch (subcommand) {
            case "invite" -> "Invitation envoyée à " + target.getName() + ".";
            case "demote" -> target.getName() + " n'est plus lieutenant.";
            case "transfer" -> target.getName() + " est maintenant le chef de la faction.";
            // Covers promote and successor, which share this wording.
            default -> target.getName() + " est maintenant lieutenant.";
        };
        // The refusal text is the same for every target subcommand, whatever reason made the
        // manager return false.
        reply(player, done, success, "Action impossible : droits insuffisants ou joueur invalide.");
        if (done && subcommand.equals("invite")) {
            // Read only after a successful invite. The faction name is put into a ready-to-type
            // join command for the target.
            String factionName = factionManager.getPlayerFaction(playerId).getName();
            target.sendMessage(Component.text(player.getName() + " t'invite dans la faction " + factionName
                    + ". Pour la rejoindre : /faction join " + factionName, NamedTextColor.YELLOW));
        }
    }

    /**
     * Shared by every subcommand: true selects the green success text, false the red refusal.
     */
    private static void reply(Player player, boolean done, String success, String refusal) {
        player.sendMessage(done ? Component.text(success, NamedTextColor.GREEN) : Component.text(refusal, NamedTextColor.RED));
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Example: typing /faction pr offers promote and private.
        if (args.length == 1) return startingWith(SUBCOMMANDS.stream(), args[0]);
        // The third and later arguments get no suggestions.
        if (args.length != 2) return List.of();
        String subcommand = args[0].toLowerCase();
        if (PLAYER_SUBCOMMANDS.contains(subcommand)) {
            return startingWith(Bukkit.getOnlinePlayers().stream().map(Player::getName), args[1]);
        }
        if (subcommand.equals("join")) {
            // Faction names are offered only for join. create takes a new name, so it falls
            // through to an empty list.
            return startingWith(factionManager.getAllFactions().stream().map(Faction::getName), args[1]);
        }
        return List.of();
    }

    private static List<String> startingWith(Stream<String> options, String prefix) {
        // Both sides are lowercased, so matching ignores case. For example, prefix "AL" matches
        // "alex".
        return options.filter(option -> option.toLowerCase().startsWith(prefix.toLowerCase())).toList();
    }
}
