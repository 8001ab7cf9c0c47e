// Stand-in for the hero pack marketplace's server: an HTTP server on 127.0.0.1 that serves the pack files (.zip) of one
// folder. At each request it works out from the folder the packs (by the domain of their assets), each with its latest
// file (the newest), the details of a file, and the file itself; it counts the downloads it serves.
package com.selvivo.example;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MarketplaceServer implements AutoCloseable
{
    private static final Gson GSON = new Gson();
    private static final Pattern FILE = Pattern.compile("/mods/(\\d+)/files/(\\d+)");
    private static final Pattern DOWNLOAD = Pattern.compile("/download/([^/]+)");
    private static final Pattern DOMAIN = Pattern.compile("assets/([a-z_0-9]+)/.+");

    private final File folder;
    private final HttpServer server;
    private final Map<String, Long> downloads = new ConcurrentHashMap<>();

    /** Serves the folder on a free port. */
    public MarketplaceServer(File folder) throws IOException
    {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getURL()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        Matcher file = FILE.matcher(path);
        Matcher download = DOWNLOAD.matcher(path);

        try
        {
            if (path.equals("/packs"))
            {
                JsonArray list = new JsonArray();

                for (List<PackFile> files : scan().values())
                {
                    list.add(pack(files));
                }
                send(exchange, 200, data(list));
            }
            else if (file.matches())
            {
                PackFile pack = find(t -> t.modId() == Integer.parseInt(file.group(1)) && t.fileId() == Integer.parseInt(file.group(2)));
                send(exchange, pack != null ? 200 : 404, pack != null ? data(file(pack)) : "{}");
            }
            else if (download.matches())
            {
                PackFile pack = find(t -> t.file.getName().equals(download.group(1)));

                if (pack == null)
                {
                    send(exchange, 404, "");
                }
                else
                {
                    downloads.merge(pack.domain, 1L, Long::sum);
                    exchange.sendResponseHeaders(200, pack.file.length());

                    try (OutputStream out = exchange.getResponseBody())
                    {
                        Files.copy(pack.file.toPath(), out);
                    }
                }
            }
            else
            {
                send(exchange, 404, "");
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static String data(JsonElement data)
    {
        JsonObject object = new JsonObject();
        object.add("data", data);
        return GSON.toJson(object);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length > 0 ? bytes.length : -1);

        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /** The project of a domain's files, the newest being its latest. */
    private JsonObject pack(List<PackFile> files)
    {
        PackFile latest = files.get(files.size() - 1);
        JsonObject author = new JsonObject();
        author.addProperty("name", latest.author);
        JsonArray authors = new JsonArray();
        authors.add(author);

        JsonObject mod = new JsonObject();
        mod.addProperty("id", latest.modId());
        mod.addProperty("name", latest.name);
        mod.addProperty("summary", latest.description);
        mod.add("authors", authors);
        mod.addProperty("downloadCount", downloads.getOrDefault(latest.domain, 0L));
        mod.addProperty("dateReleased", Instant.ofEpochMilli(latest.file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString());
        mod.addProperty("mainFileId", latest.fileId());

        JsonObject pack = new JsonObject();
        pack.addProperty("domain", latest.domain);
        pack.add("mod", mod);
        return pack;
    }

    private JsonObject file(PackFile file)
    {
        String name = file.file.getName();
        JsonObject object = new JsonObject();
        object.addProperty("id", file.fileId());
        object.addProperty("modId", file.modId());
        object.addProperty("displayName", name.substring(0, name.length() - ".zip".length()));
        object.addProperty("fileName", name);
        object.addProperty("fileLength", file.file.length());
        object.addProperty("downloadUrl", getURL() + "/download/" + encode(name));
        return object;
    }

    private static String encode(String name)
    {
        try
        {
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private PackFile find(java.util.function.Predicate<PackFile> predicate)
    {
        return scan().values().stream().flatMap(List::stream).filter(predicate).findFirst().orElse(null);
    }

    /** The pack files of the folder by domain, sorted domains first and each domain's files oldest first. */
    private Map<String, List<PackFile>> scan()
    {
        Map<String, List<PackFile>> map = new TreeMap<>();
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".zip"));

        for (File file : files != null ? files : new File[0])
        {
            PackFile pack = PackFile.read(file);

            if (pack != null)
            {
                map.computeIfAbsent(pack.domain, k -> new ArrayList<>()).add(pack);
            }
        }
        map.values().forEach(t -> t.sort(Comparator.comparingLong((PackFile p) -> p.file.lastModified()).thenComparing(p -> p.file.getName())));
        return map;
    }

    /** A pack file of the folder: its domain, and the name, description and author of its heropack.json. */
    private static class PackFile
    {
        final File file;
        final String domain;
        final String name;
        final String description;
        final String author;

        PackFile(File file, String domain, String name, String description, String author)
        {
            this.file = file;
            this.domain = domain;
            this.name = name;
            this.description = description;
            this.author = author;
        }

        /** The pack in the file; null, and logged, when it is no hero pack. */
        static PackFile read(File file)
        {
            try (ZipFile zip = new ZipFile(file))
            {
                ZipEntry properties = zip.getEntry("heropack.json");
                String domain = Collections.list(zip.entries()).stream().map(t -> DOMAIN.matcher(t.getName())).filter(Matcher::matches).map(t -> t.group(1)).findFirst().orElse(null);

                if (properties == null || domain == null)
                {
                    System.err.println("Marketplace: " + file.getName() + " is no hero pack");
                    return null;
                }

                try (Reader reader = new InputStreamReader(zip.getInputStream(properties), StandardCharsets.UTF_8))
                {
                    JsonObject json = GSON.fromJson(reader, JsonObject.class);
                    String author = json.has("author") ? json.get("author").getAsString() : Files.getOwner(file.toPath()).getName();
                    return new PackFile(file, domain, json.get("name").getAsString(), json.has("description") ? json.get("description").getAsString() : "", author);
                }
            }
            catch (IOException | RuntimeException e)
            {
                System.err.println("Marketplace: " + file.getName() + " can't be read: " + e);
                return null;
            }
        }

        int modId()
        {
            return id(domain);
        }

        int fileId()
        {
            return id(domain + "/" + file.getName());
        }

        private static int id(String s)
        {
            CRC32 crc = new CRC32();
            crc.update(s.getBytes(StandardCharsets.UTF_8));
            return (int) (crc.getValue() & 0x7FFFFFFF);
        }
    }

    /** Serves the folder named by the argument until the process is ended. */
    public static void main(String[] args) throws IOException, InterruptedException
    {
        File folder = new File(args.length > 0 ? args[0] : "marketplace");
        MarketplaceServer server = new MarketplaceServer(folder);
        System.out.println("Serving the hero packs of " + folder.getAbsolutePath() + " at " + server.getURL());
        System.out.println("Start the example with -D" + "fiskheroes.marketplace.url=" + server.getURL());
        new CountDownLatch(1).await();
    }
}
