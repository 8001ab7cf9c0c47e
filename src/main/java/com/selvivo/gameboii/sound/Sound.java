package com.selvivo.gameboii.sound;

/**
 * A sound loaded by an IResourceLoader, in a category.
 */
public class Sound
{
    /**
     * The kinds of sound a game loads. None is named in this tree yet.
     */
    public enum Category
    {
    }
}
