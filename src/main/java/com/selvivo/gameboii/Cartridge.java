package com.selvivo.gameboii;

/**
 * The games the console can play, one constant a cartridge; a save is sent with its cartridge's
 * ordinal as one byte. No cartridge is in this tree, so there is no constant yet.
 */
public enum Cartridge
{
}
