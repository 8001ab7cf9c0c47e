package com.selvivo.heroes.pack;

import com.selvivo.heroes.util.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Map;

public class SoundRepository
{
    /**
     * Path to the sound repository
     */
    public final String repository;
    /**
     * Version of the repository associated to the HeroPack
     * 
     * @see SoundRepository#repository
     */
    public final int version;
    /**
     * URL of the sound file in the repository
     */
    public final String link;

    public SoundRepository(String repository, int version)
    {
        this.repository = repository;
        this.version = version;
        // The version number selects the zip file, so version 3 of repository "a/b" points at
        // sounds/3.zip on its master branch; the property fiskheroes.sounds.url names another host.
        this.link = String.format("%s/%s/master/sounds/%s.zip", System.getProperty("fiskheroes.sounds.url", "https://raw.githubusercontent.com"), repository, version);
    }

    public SoundRepository(Map map)
    {
        // Parsing through double accepts JSON numbers such as "2.0"; a fractional version is
        // truncated toward zero.
        this(String.valueOf(map.get("repository")), (int) Double.parseDouble(String.valueOf(map.get("version"))));
    }

    /**
     * The domain argument is unused; every call fetches the same link.
     */
    public InputStream get(String domain) throws MalformedURLException, IOException
    {
        return FileHelper.createConnection(link).getInputStream();
    }
}
