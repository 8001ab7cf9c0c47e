// Stand-in for Minecraft 1.7.10's IProgressMeter: a screen that waits for data and is told when it has arrived.
package net.minecraft.client.gui;

public interface IProgressMeter
{
    void func_146509_g();
}
