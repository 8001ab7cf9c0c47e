package com.selvivo.heroes.marketplace;

import java.util.concurrent.Callable;

/**
 * A value from the marketplace that is asked for once, when it is first needed, and kept.
 */
public class CachedQuery<T>
{
    private final Callable<T> query;
    private T value;

    public CachedQuery(Callable<T> query)
    {
        this.query = query;
    }

    /**
     * The kept value, or the answer of a query made now; this may block for the network.
     */
    public synchronized T getOrQueryNow() throws MarketplaceException
    {
        // A null answer isn't kept, so the query runs again on the next call. Because the method
        // is synchronized, concurrent callers wait for one query.
        if (value == null)
        {
            try
            {
                value = query.call();
            }
            catch (MarketplaceException e)
            {
                // Passed on as it is, so its message stays the one the player sees. Any other
                // exception is wrapped.
                throw e;
            }
            catch (Exception e)
            {
                throw new MarketplaceException(e);
            }
        }

        return value;
    }
}
