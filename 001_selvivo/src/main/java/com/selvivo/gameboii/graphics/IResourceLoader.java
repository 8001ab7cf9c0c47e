/*
 * Loads assets by path: plain images, row-and-column grids, GIF sheets with a frame count, sized
 * animations, raw sound data and categorised sounds. Only loadImage and loadSoundData declare
 * IOException; the other methods declare no checked exception.
 */
package com.selvivo.gameboii.graphics;

import com.selvivo.gameboii.sound.ISoundDispatcher;
import com.selvivo.gameboii.sound.Sound;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface IResourceLoader
{
    BufferedImage loadImage(String path) throws IOException;

    Resource load(String path, int rows, int columns);

    Resource loadGIF(String path, int rows, int columns, int frames);
    
    ResourceAnimated loadAnimation(String path, int width, int height);

    ISoundDispatcher loadSoundData(String path) throws IOException;

    Sound loadSound(String path, Sound.Category category);

    Sound loadSound(String path, int id, Sound.Category category);
}
