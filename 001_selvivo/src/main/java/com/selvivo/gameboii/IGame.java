/*
 * Contract for a game run by the engine: lifecycle calls (register, init, tick, draw, exit), key
 * input, byte-array save data, size, and the screen currently shown.
 */
package com.selvivo.gameboii;

import com.selvivo.gameboii.graphics.Screen;

public interface IGame
{
    void register();

    void init(int width, int height);

    void readSaveData(byte[] data) throws Exception;

    byte[] writeSaveData() throws Exception;

    void keyTyped(char event, int key);

    void draw(float partialTicks);

    void tick();

    void exit();

    int getWidth();

    int getHeight();

    Screen getScreen();

    void displayScreen(Screen screen);
}
