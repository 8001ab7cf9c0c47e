/*
 * Starts the example game in a temporary folder and checks that the client proxy is in place and a
 * config folder exists. It then checks that an unknown command gets the single reply Unknown
 * command, while the server value read into ticks rises by exactly one.
 */
package com.selvivo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.proxy.ClientProxy;

import java.io.File;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLifecycleRunsAndTheServerTakesCommands() throws Exception
    {
        File dir = folder.getRoot();
        ExampleHost.Game game = ExampleHost.start(dir);

        assertTrue(FiskHeroes.proxy instanceof ClientProxy);
        assertTrue(new File(dir, "config").isDirectory());
        int ticks = game.server.func_71259_af();
        game.command("/nosuchcommand");
        assertEquals(Collections.singletonList("Unknown command"), game.newChat());
        assertEquals(ticks + 1, game.server.func_71259_af());
    }
}
