package com.selvivo.heroes.marketplace;

import com.selvivo.heroes.marketplace.curse.schemas.CFFile;
import com.selvivo.heroes.util.connection.WebHelper;
import com.selvivo.heroes.util.function.HandledRunnable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The marketplace's server: the packs it offers, each with the id of its latest file, and the
 * details of a file. Queries run off the caller's thread and answer through callbacks. The
 * address is the system property fiskheroes.marketplace.url.
 */
public class RemoteMarketplace
{
    public static final String URL_PROPERTY = "fiskheroes.marketplace.url";
    /**
     * Used when the system property is not set.
     */
    public static final String DEFAULT_URL = "https://api.curseforge.com/v1";

    private static final Gson GSON = new Gson();
    /**
     * The TypeToken keeps the element type, so Gson builds MarketplacePack objects rather than
     * maps.
     */
    private static final Type PACK_LIST = new TypeToken<List<MarketplacePack>>() {}.getType();

    /**
     * volatile, so threads see the list a query thread last stored. The list is replaced whole,
     * never changed in place.
     */
    private static volatile List<MarketplacePack> cachedPacks = Collections.emptyList();

    public static String getURL()
    {
        return System.getProperty(URL_PROPERTY, DEFAULT_URL);
    }

    /**
     * The packs of the last query, which is empty before any.
     */
    public static Collection<MarketplacePack> getCachedPacks()
    {
        return cachedPacks;
    }

    public static void init(Consumer<MarketplacePack> consumer, HandledRunnable<Exception> onComplete, Consumer<Exception> onError)
    {
        // Passes every pack.
        init(t -> true, consumer, onComplete, onError);
    }

    /**
     * Asks for the packs, hands each that passes the filter to the consumer, then runs onComplete.
     * A failure of any step goes to onError.
     */
    public static void init(Predicate<MarketplacePack> filter, Consumer<MarketplacePack> consumer, HandledRunnable<Exception> onComplete, Consumer<Exception> onError)
    {
        MarketplaceHandler.EXECUTOR.execute(() ->
        {
            try
            {
                // A throw from the filter or the consumer stops the loop. onComplete then doesn't
                // run, and onError gets the exception.
                for (MarketplacePack pack : queryPacks())
                {
                    if (filter.test(pack))
                    {
                        consumer.accept(pack);
                    }
                }

                onComplete.run();
            }
            catch (Exception e)
            {
                onError.accept(e);
            }
        });
    }

    /**
     * Asks for the packs and hands the consumer the one of that domain, or null if there is none.
     */
    public static void initAndSearch(String domain, Consumer<MarketplacePack> consumer, Consumer<Exception> onError)
    {
        MarketplaceHandler.EXECUTOR.execute(() ->
        {
            MarketplacePack pack;

            try
            {
                // The first pack with that domain.
                pack = queryPacks().stream().filter(t -> t.domain.equals(domain)).findFirst().orElse(null);
            }
            catch (Exception e)
            {
                onError.accept(e);
                // Returns, so the consumer isn't called after a failure. Exceptions from the
                // consumer itself are not caught here.
                return;
            }

            consumer.accept(pack);
        });
    }

    private static List<MarketplacePack> queryPacks() throws MarketplaceException
    {
        List<MarketplacePack> packs = GSON.fromJson(query("/packs"), PACK_LIST);
        // Copied and wrapped, so readers of getCachedPacks can't change it or see later edits to
        // packs.
        cachedPacks = Collections.unmodifiableList(new ArrayList<>(packs));
        return packs;
    }

    public static CFFile queryFile(int modId, int fileId) throws MarketplaceException
    {
        // The ids go into the path as they are: modId 5 and fileId 7 give /mods/5/files/7.
        return GSON.fromJson(query("/mods/" + modId + "/files/" + fileId), CFFile.class);
    }

    /**
     * The "data" of the marketplace's answer at that path.
     */
    private static JsonElement query(String path) throws MarketplaceException
    {
        String url = getURL() + path;

        try
        {
            HttpURLConnection conn = WebHelper.connect(url);

            // Any code but 200 fails, including other 2xx codes.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new MarketplaceException("The marketplace answered " + conn.getResponseCode() + " for " + url);
            }

            try (InputStream in = conn.getInputStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
            {
                // Only the data member of the answer object is returned; the rest is dropped.
                return GSON.fromJson(reader, JsonObject.class).get("data");
            }
        }
        catch (IOException e)
        {
            // The I/O message becomes part of the text the player is told.
            throw new MarketplaceException("The marketplace could not be reached: " + e.getMessage(), e);
        }
        catch (JsonParseException e)
        {
            throw new MarketplaceException("The marketplace's answer for " + url + " could not be read", e);
        }
    }
}
