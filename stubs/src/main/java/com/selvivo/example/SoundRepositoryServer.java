// Stand-in for the remote host of the hero packs' sound repositories: an HTTP server on 127.0.0.1 that serves the files
// of one folder by their path, laid out as the repositories' links are (<repository>/master/sounds/<version>.zip).
package com.selvivo.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Answers each path with the bytes of the matching file under the folder, or an empty 404; unlike
 * a remote host, it listens only on loopback, at a port the system picks anew each run.
 */
public class SoundRepositoryServer implements AutoCloseable
{
    private final File folder;
    private final HttpServer server;

    /** Serves the folder on a free port. */
    public SoundRepositoryServer(File folder) throws IOException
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
        File file = new File(folder, exchange.getRequestURI().getPath());

        if (!file.isFile() || !file.getCanonicalPath().startsWith(folder.getCanonicalPath()))
        {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }

        exchange.sendResponseHeaders(200, file.length());

        try (OutputStream out = exchange.getResponseBody())
        {
            Files.copy(file.toPath(), out);
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        File folder = new File(args.length > 0 ? args[0] : "sounds");
        SoundRepositoryServer server = new SoundRepositoryServer(folder);
        System.out.println("Serving the sound repositories of " + folder.getAbsolutePath() + " at " + server.getURL());
        System.out.println("Start the example with -D" + "fiskheroes.sounds.url=" + server.getURL());
        new CountDownLatch(1).await();
    }
}
