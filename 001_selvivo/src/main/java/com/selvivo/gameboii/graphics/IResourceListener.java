/*
 * Callback for objects that fetch their assets again from a given loader.
 */
package com.selvivo.gameboii.graphics;

public interface IResourceListener
{
    void reload(IResourceLoader resources);
}
