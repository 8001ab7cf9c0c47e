/*
 * Checked exception for a missing TLS certificate; as an IOException, callers that already handle
 * I/O failures catch it without a separate clause.
 */
package com.selvivo.heroes.util.connection;

import java.io.IOException;

public class NoCertificateException extends IOException
{
    public NoCertificateException() {}

    public NoCertificateException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public NoCertificateException(String message)
    {
        super(message);
    }

    public NoCertificateException(Throwable cause)
    {
        super(cause);
    }
}
