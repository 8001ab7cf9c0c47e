package com.selvivo.heroes.marketplace;

/**
 * A marketplace query, download or record failed; its message is what the player is told.
 */
public class MarketplaceException extends Exception
{
    public MarketplaceException(String message)
    {
        super(message);
    }

    public MarketplaceException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The message is then the cause's toString, by Throwable's rule.
     */
    public MarketplaceException(Throwable cause)
    {
        super(cause);
    }
}
