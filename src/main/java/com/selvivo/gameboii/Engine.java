package com.selvivo.gameboii;

import java.util.EnumMap;
import java.util.Map;

/**
 * The registry of games, one for each cartridge.
 */
public class Engine
{
    private static final Map<Cartridge, IGame> GAMES = new EnumMap<>(Cartridge.class);

    /**
     * Puts the game in the cartridge's slot and lets it register what it needs.
     */
    public static void register(Cartridge cartridge, IGame game)
    {
        // Stored first, so get finds the game while it registers. A second game for the same
        // cartridge replaces the first.
        GAMES.put(cartridge, game);
        game.register();
    }

    /**
     * The game registered for the cartridge, or null.
     */
    public static IGame get(Cartridge cartridge)
    {
        return GAMES.get(cartridge);
    }
}
