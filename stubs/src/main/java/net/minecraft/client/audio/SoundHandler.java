// Stand-in for Minecraft 1.7.10's SoundHandler: plays nothing, and records each sound it is asked to play, with its
// delay in ticks, in order. A sound that updates itself plays from its start (after its delay) until it says it is
// done, and is updated every tick; any other sound has no length here, so it is not playing after it starts.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SoundHandler
{
    private final List<Played> played = new ArrayList<>();
    private final List<ITickableSound> playing = new ArrayList<>();
    private final Map<ISound, Integer> delayed = new LinkedHashMap<>();
    private int ticks;

    public void func_147682_a(ISound sound)
    {
        // Every sound starts here. Minecraft skips a sound with an unknown sound event or a volume
        // of zero.
        played.add(new Played(sound, 0));
        start(sound);
    }

    public void func_147681_a(ISound sound, int delay)
    {
        played.add(new Played(sound, delay));
        delayed.put(sound, ticks + delay);
    }

    private void start(ISound sound)
    {
        if (sound instanceof ITickableSound)
        {
            playing.add((ITickableSound) sound);
        }
    }

    /**
     * One tick: updates the sounds that play, stops those that are done, and starts the delayed sounds that are due.
     */
    public void func_73660_a()
    {
        ++ticks;

        for (Iterator<ITickableSound> it = playing.iterator(); it.hasNext();)
        {
            ITickableSound sound = it.next();
            sound.func_73660_a();

            if (sound.func_147667_k())
            {
                it.remove();
            }
        }
        for (Iterator<Map.Entry<ISound, Integer>> it = delayed.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<ISound, Integer> e = it.next();

            if (ticks >= e.getValue())
            {
                it.remove();
                start(e.getKey());
            }
        }
    }

    public boolean func_147692_c(ISound sound)
    {
        return playing.contains(sound);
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
