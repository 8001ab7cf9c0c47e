// Stand-in for Minecraft 1.7.10's SoundHandler: plays nothing, and records each sound it is asked to play, with its
// delay in ticks, in order.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundHandler
{
    private final List<Played> played = new ArrayList<>();

    public void func_147682_a(ISound sound)
    {
        played.add(new Played(sound, 0));
    }

    public void func_147681_a(ISound sound, int delay)
    {
        played.add(new Played(sound, delay));
    }

    /**
     * The sounds asked for so far, the first first.
     */
    public List<Played> getPlayed()
    {
        return Collections.unmodifiableList(played);
    }

    public static class Played
    {
        public final ISound sound;
        public final int delay;

        Played(ISound sound, int delay)
        {
            this.sound = sound;
            this.delay = delay;
        }
    }
}
