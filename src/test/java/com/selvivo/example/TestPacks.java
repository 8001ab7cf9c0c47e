/*
 * Both methods take map keys as relative paths and values as text written in UTF-8, and return the
 * pack's file.
 */
package com.selvivo.example;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes hero packs for tests into a game folder's heropacks/: a folder pack, or a zip, from
 * paths and their text.
 */
public class TestPacks
{
    public static File folder(File gameDir, String name, Map<String, String> files) throws IOException
    {
        File pack = new File(gameDir, "heropacks/" + name);

        for (Map.Entry<String, String> e : files.entrySet())
        {
            File file = new File(pack, e.getKey());
            // Parent folders are made for each file, so keys may hold subfolders; with an empty
            // map the pack folder is never created.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), e.getValue().getBytes(StandardCharsets.UTF_8));
        }
        return pack;
    }

    public static File zip(File gameDir, String name, Map<String, String> files) throws IOException
    {
        // name is the zip's file name, and keys become entry names as given, so subfolders use
        // forward slashes.
        File zip = new File(gameDir, "heropacks/" + name);
        zip.getParentFile().mkdirs();

        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            for (Map.Entry<String, String> e : files.entrySet())
            {
                out.putNextEntry(new ZipEntry(e.getKey()));
                out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }
}
