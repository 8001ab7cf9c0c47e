// Stand-in for Forge Mod Loader's Event: a thing that happened, which handlers on an event bus may cancel or answer.
package cpw.mods.fml.common.eventhandler;

public class Event
{
    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCanceled()
    {
        return canceled;
    }

    public void setCanceled(boolean cancel)
    {
        canceled = cancel;
    }

    public Result getResult()
    {
        return result;
    }

    public void setResult(Result result)
    {
        this.result = result;
    }

    public enum Result
    {
        DENY, DEFAULT, ALLOW
    }
}
