package com.selvivo.gameboii.graphics;

/**
 * An animation loaded by an IResourceLoader, in frames of a given width and height.
 */
public class ResourceAnimated extends Resource
{
}
