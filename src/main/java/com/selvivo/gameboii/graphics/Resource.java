package com.selvivo.gameboii.graphics;

/**
 * An image loaded by an IResourceLoader, sliced into a grid of rows by columns.
 */
public class Resource
{
}
