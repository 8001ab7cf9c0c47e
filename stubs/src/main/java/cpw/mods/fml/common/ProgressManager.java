// Stand-in for Forge Mod Loader's ProgressManager: the loading screen's progress bars, a stack of named bars that
// count their steps and keep the message of the step last taken. Nothing is shown.
package cpw.mods.fml.common;

import java.util.ArrayDeque;
import java.util.Deque;

public class ProgressManager
{
    private static final Deque<ProgressBar> BARS = new ArrayDeque<>();

    public static ProgressBar push(String title, int steps, boolean timeEachStep)
    {
        ProgressBar bar = new ProgressBar(title, steps);
        BARS.push(bar);
        return bar;
    }

    public static void pop(ProgressBar bar)
    {
        // Unfinished bars pop here; FML throws for them.
        BARS.remove(bar);
    }

    public static class ProgressBar
    {
        private final String title;
        private final int steps;
        private int step;
        private String message;

        ProgressBar(String title, int steps)
        {
            this.title = title;
            this.steps = steps;
        }

        public void step(String message)
        {
            step++;
            this.message = message;
        }

        public String getMessage()
        {
            return message;
        }
    }
}
