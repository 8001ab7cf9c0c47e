package com.selvivo.heroes.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Reading text files and opening web connections.
 */
public class FileHelper
{
    private static List<String> lines(BufferedReader reader) throws IOException
    {
        List<String> lines = new ArrayList<>();

        // Closes the reader even when reading fails. The lines come without their terminators.
        try (BufferedReader in = reader)
        {
            String line;

            while ((line = in.readLine()) != null)
            {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * The whole text, its lines joined by line breaks; the reader is closed.
     */
    public static String readLines(BufferedReader reader) throws IOException
    {
        // No trailing line break: "a\nb\n" reads as "a\nb".
        return String.join("\n", lines(reader));
    }

    public static String readLines(Reader reader) throws IOException
    {
        return readLines(new BufferedReader(reader));
    }

    /**
     * The text with each line trimmed and the blank lines left out, joined by line breaks.
     */
    public static String compactify(BufferedReader reader) throws IOException
    {
        // Lines are trimmed before blanks are dropped, so lines of only whitespace go too.
        return lines(reader).stream().map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.joining("\n"));
    }

    public static HttpURLConnection createConnection(String url) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Only sets the header. The connection opens later, when it is first used.
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        return connection;
    }
}
