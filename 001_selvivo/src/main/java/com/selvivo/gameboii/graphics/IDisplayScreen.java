/*
 * Output surface set up with an icon and scale, then drawing or clearing whole frames.
 */
package com.selvivo.gameboii.graphics;

import java.awt.image.BufferedImage;

public interface IDisplayScreen
{
    void init(BufferedImage icon, int scale, int max_pixel_surface);

    void draw(BufferedImage img);

    void clear();
}
