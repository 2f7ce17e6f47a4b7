/*
 * Defines the playtime badge ladder: each constant pairs a display name, icon, colour and hour
 * threshold, and the static lookup maps a minute count to the highest badge reached. Components
 * built here are used for chat messages and list prefixes, and getNext gives the following rung
 * for progress display.
 */
package fr.soltario.level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;

public enum Badge {
    NOUVEAU("Nouveau",       "⬡", NamedTextColor.GRAY,         0),
    APPRENTI("Apprenti",     "◆", NamedTextColor.GREEN,        2),
    AVENTURIER("Aventurier", "✦", NamedTextColor.AQUA,         5),
    GUERRIER("Guerrier",     "⚔", NamedTextColor.YELLOW,       12),
    EXPERT("Expert",         "✪", NamedTextColor.GOLD,         30),
    MAITRE("Maître",         "❖", NamedTextColor.LIGHT_PURPLE, 50),
    LEGENDE("Légende",       "★", NamedTextColor.RED,          100);

    private final String name;
    private final String icon;
    private final TextColor color;
    private final int requiredHours;

    Badge(String name, String icon, TextColor color, int requiredHours) {
        this.name = name;
        this.icon = icon;
        this.color = color;
        this.requiredHours = requiredHours;
    }

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public TextColor getColor() { return color; }
    public int getRequiredHours() { return requiredHours; }

    /**
     * Retourne le composant Adventure du badge : [icon] Nom en couleur + gras
     */
    public Component toComponent() {
        return Component.text(icon + " " + name, color, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false);
    }

    /**
     * Retourne juste l'icône colorée
     */
    public Component toPrefix() {
        return Component.text(icon, color, TextDecoration.BOLD);
    }

    /**
     * Walks all constants in declaration order and keeps the last one whose threshold is met, so
     * it depends on thresholds rising with ordinal; 150 minutes is 2.5 h, which passes Apprenti
     * (2) but not Aventurier (5). Zero or negative input yields Nouveau.
     */
    public static Badge getBadgeForPlaytime(long totalMinutes) {
        double hours = totalMinutes / 60.0;
        Badge result = NOUVEAU;
        for (Badge badge : values()) {
            if (hours >= badge.requiredHours) {
                result = badge;
            }
        }
        return result;
    }

    public Badge getNext() {
        Badge[] values = values();
        // Uses declaration order, so the last constant, Légende, returns null.
        int index = ordinal();
        if (index + 1 < values.length) {
            return values[index + 1];
        }
        return null;
    }
}
