/*
 * Describes one hero pack on disk and reads its metadata; the pack is either a .zip or .jar
 * archive, or a directory holding heropack.json. discover() first calls isValid, which decides the
 * pack kind and records it in isZipFile. It then parses heropack.json into name, description and
 * version and runs a subclass hook. If requested at construction, it also reads heropack.png as
 * the icon. An archive without a root heropack.json may be rewritten in place without its single
 * top-level folder, and discovery is then retried on the new file.
 */
package com.selvivo.heroes.pack;

import com.selvivo.heroes.VersionFormat;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import net.minecraft.util.StringUtils;

import org.apache.commons.io.IOUtils;

public class HeroPackInfo extends AbstractHeroPackInfo
{
    /**
     * Used with File.listFiles when scanning the pack folder; entries named exactly ".bin" or
     * ".deselected" are always rejected.
     */
    public static final FilenameFilter PACK_FILTER = (dir, name) -> (dir.isDirectory() || dir.isFile() && name.endsWith(".zip")) && !name.equals(".bin") && !name.equals(".deselected");
    /**
     * isValid applies this to the pack file itself, so it accepts only an existing regular file
     * whose name ends in .zip or .jar.
     */
    private static final FilenameFilter ZIP_FILTER = (dir, name) -> dir.isFile() && (name.endsWith(".zip") || name.endsWith(".jar"));

    private final boolean loadIcon;
    /**
     * Only isValid sets this; discover calls isValid first, so the branch it takes sees a fresh
     * value.
     */
    private boolean isZipFile;

    protected String name;
    protected String description = "";
    /**
     * Stays 0 when heropack.json has no packFormat, and it is validated even then.
     */
    protected int version;

    protected BufferedImage packIcon;

    public HeroPackInfo(File file, boolean loadPackIcon)
    {
        super(file);
        loadIcon = loadPackIcon;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getDescription()
    {
        return description;
    }

    @Override
    public int getVersion()
    {
        return version;
    }

    @Override
    public BufferedImage getPackIcon()
    {
        return packIcon;
    }

    /**
     * The archive test runs first, and a directory counts only if heropack.json sits directly
     * inside it.
     */
    public boolean isValid()
    {
        if (ZIP_FILTER.accept(fileLocation, fileLocation.getName()))
        {
            isZipFile = true;
            return true;
        }
        else if (fileLocation.isDirectory() && new File(fileLocation, "heropack.json").exists())
        {
            isZipFile = false;
            return true;
        }
        return false;
    }

    public boolean discover() throws Exception
    {
        if (isValid())
        {
            if (!isZipFile)
            {
                discoverFromDirectory();
                return true;
            }
            else
            {
                return discoverFromFile();
            }
        }
        return false;
    }

    /**
     * Subclass hooks, each a no-op here; onLoadProperties runs at the end of property parsing,
     * before onDiscoverFromFile or onDiscoverFromDirectory.
     */
    protected void onDiscoverFromFile(ZipFile zip) throws Exception
    {
    }

    protected void onDiscoverFromDirectory(File root) throws Exception
    {
    }

    protected void onLoadProperties(Map properties) throws Exception
    {
    }

    /**
     * Builds a new archive in memory with each entry's first path segment removed, so
     * "MyPack/heropack.json" becomes "heropack.json", and then overwrites the pack file with it.
     * It returns false without writing if any entry lies at the root, if the top folder is
     * "assets", or if entries span more than one top folder.
     */
    private boolean flattenZip(ZipFile zip) throws IOException
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bout);

        String mainDir = null;

        for (ZipEntry e : Collections.list(zip.entries()))
        {
            // Entries with no '/' lie at the root, so the archive has no single top-level folder.
            final int i = e.getName().indexOf('/');

            if (i == -1)
            {
                return false;
            }

            if (i > -1)
            {
                String s = e.getName().substring(0, i);

                // A top-level "assets" folder is not treated as a wrapper, so the archive is left
                // as it is.
                if (s.equals("assets"))
                {
                    return false;
                }

                if (mainDir == null)
                {
                    mainDir = s;
                }
                else if (!s.equals(mainDir))
                {
                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' is missing a heropack.json!", fileLocation.getName());
                    return false;
                }

                out.putNextEntry(new ZipEntry(e.getName().substring(i + 1)));
                IOUtils.copy(zip.getInputStream(e), out);
                out.closeEntry();
            }
        }

        out.close();

        // Reached only after every entry passed the checks above, so a rejected archive is never
        // rewritten.
        FileOutputStream fout = new FileOutputStream(fileLocation);
        IOUtils.copy(new ByteArrayInputStream(bout.toByteArray()), fout);
        fout.close();
        return true;
    }

    private boolean discoverFromFile() throws Exception
    {
        try (ZipFile zip = new ZipFile(fileLocation))
        {
            ZipEntry pack = zip.getEntry("heropack.json");

            if (pack == null)
            {
                if (zip.size() == 0)
                {
                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' appears to be empty!", fileLocation.getName());
                }
                else
                {
                    if (zip.getEntry("assets") == null && flattenZip(zip))
                    {
                        HeroPackEngine.LOGGER.warn("Flattened contents from {} during pack discovery. The pack's author used the wrong zip layout and Morgan is mad >:(", fileLocation.getName());
                        // The retry reopens the rewritten archive. Each pass strips one folder
                        // level, and a pass that meets root-level entries returns false, so the
                        // recursion ends.
                        return discoverFromFile();
                    }

                    HeroPackEngine.warnWithPath2(fileLocation.getName(), "HeroPack '{}' is missing a heropack.json!", fileLocation.getName());
                }

                return false;
            }

            // loadProperties closes this reader itself, whatever the outcome.
            loadProperties(new InputStreamReader(zip.getInputStream(pack)));
            onDiscoverFromFile(zip);

            if (loadIcon)
            {
                ZipEntry icon = zip.getEntry("heropack.png");

                if (icon != null)
                {
                    InputStream in = zip.getInputStream(icon);

                    packIcon = ImageIO.read(in);
                    in.close();
                }
            }
        }

        return true;
    }

    private void discoverFromDirectory() throws Exception
    {
        // root points at the assets subfolder and is passed to the hook without any check that it
        // exists.
        File root = new File(fileLocation, "assets/");
        loadProperties(new FileReader(new File(fileLocation, "heropack.json")));
        onDiscoverFromDirectory(root);

        if (loadIcon)
        {
            File icon = new File(fileLocation, "heropack.png");

            if (icon.exists())
            {
                InputStream in = new FileInputStream(icon);

                packIcon = ImageIO.read(in);
                in.close();
            }
        }
    }

    /**
     * Parses heropack.json into a raw Map through HeroPack.GSON. It requires name, keeps the
     * default description if that key is absent, and reads packFormat into version. It then
     * validates name and version against VersionFormat.CURRENT and finally calls onLoadProperties.
     * The reader is closed quietly in every case.
     */
    private void loadProperties(Reader reader) throws HeroPackException
    {
        try
        {
            Map properties = HeroPack.GSON.fromJson(reader, Map.class);

            name = properties.get("name") != null ? String.valueOf(properties.get("name")) : null;

            if (StringUtils.func_151246_b(name))
            {
                throw new IllegalStateException("heropack.json file is missing required field 'name'!");
            }

            if (properties.containsKey("description"))
            {
                description = String.valueOf(properties.get("description"));
            }

            if (properties.containsKey("packFormat"))
            {
                Object obj = properties.get("packFormat");
                // Gson reads JSON numbers into a Map as doubles, so 2 arrives as 2.0. intValue
                // turns it into "2" before parsing, while a string value such as "2.5" fails and
                // is reported as not an integer.
                String s = String.valueOf(obj instanceof Number ? ((Number) obj).intValue() : obj);

                try
                {
                    version = Integer.parseInt(s);
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalStateException(String.format("heropack.json file failed to parse required field 'version': '%s' is not an integer", s));
                }
            }

            VersionFormat.CURRENT.validate(name, version);
            onLoadProperties(properties);
        }
        catch (HeroPackVersionException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new HeroPackException("Reading heropack.json failed!", e);
        }
        finally
        {
            IOUtils.closeQuietly(reader);
        }
    }
}
