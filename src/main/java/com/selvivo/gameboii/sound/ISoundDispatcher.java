package com.selvivo.gameboii.sound;

/**
 * The sound data that an IResourceLoader loads from a path, which plays a game's sounds.
 */
public interface ISoundDispatcher
{
}
