package com.selvivo.gameboii.graphics;

/**
 * A screen of a game (a menu, a level ...), which IGame.displayScreen shows.
 */
public abstract class Screen
{
}
