// Stand-in for Forge Mod Loader's Event: a thing that happened, which handlers on an event bus may cancel; its
// result is the default, which no handler here changes.
package cpw.mods.fml.common.eventhandler;

public class Event
{
    private boolean canceled;
    private final Result result = Result.DEFAULT;

    public boolean isCanceled()
    {
        return canceled;
    }

    /**
     * Any event cancels here; FML throws unless it is cancelable.
     */
    public void setCanceled(boolean cancel)
    {
        canceled = cancel;
    }

    public Result getResult()
    {
        return result;
    }

    public enum Result
    {
        DENY, DEFAULT, ALLOW
    }
}
