package com.selvivo.heroes.client.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.gui.nodes.GuiHeroTree;
import com.selvivo.heroes.client.gui.nodes.GuiSuitDownload;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.item.ItemSuitDrive;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntitySuitDatabase;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * The suit database and its screens, which its block opens through the mod's GUI handler. The
 * pack has nine heroes, Alpha to India; its fabricator tree has Basics (no requirement, no
 * condition), a suit node for each hero and Trial, which require Basics, and Trial's condition:
 * three ticks of the player, whatever its requirements. The database stands at (0, 64, 0) in the
 * server's world and in the client's.
 */
public class FabricatorScreenTest
{
    private static final String[] HEROES = {"Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private EntityPlayer player;
    private EntityPlayer client;

    @Before
    public void start() throws Exception
    {
        String nodes = "heropacks/test/assets/test/data/fabricator/nodes/";

        for (String name : HEROES)
        {
            String id = name.toLowerCase();
            Fixture.writeHero(folder.getRoot(), id, "hero.setName(\"" + name + "\");");
            Fixture.write(folder.getRoot(), nodes + id + ".json", "{\"name\": \"" + name + " Suit\", \"suit\": \"test:" + id + "\", \"requirements\": [\"test:basics\"]}");
        }
        Fixture.write(folder.getRoot(), nodes + "basics.json", "{\"name\": \"Basics\"}");
        Fixture.write(folder.getRoot(), nodes + "trial.json", "{\"name\": \"Trial\", \"requirements\": [\"test:basics\"], \"conditions\": {\"stand\": {\"trigger\": \"tick\","
                + " \"description\": \"Stand still\", \"ignoreRequirements\": true, \"minSuccessCount\": 40, \"condition\": {\"check\": \"true\"}}}}");
        game = Fixture.start(folder.getRoot());
        player = game.player;
        client = game.mc.field_71439_g;

        for (World world : asList(game.world, client.field_70170_p))
        {
            world.func_147465_d(0, 64, 0, ModBlocks.suitDatabase, 0, 3);
        }
    }

    /**
     * The player and its client use the database.
     */
    private GuiScreen use()
    {
        ModBlocks.suitDatabase.func_149727_a(game.world, 0, 64, 0, player, 1, 0.5F, 1, 0.5F);
        ModBlocks.suitDatabase.func_149727_a(client.field_70170_p, 0, 64, 0, client, 1, 0.5F, 1, 0.5F);
        return game.mc.field_71462_r;
    }

    private static FabricatorNode node(String name)
    {
        return FabricatorRegistry.map().get("test:" + name);
    }

    private int[] pixels(int x, int y)
    {
        GuiScreen screen = game.mc.field_71462_r;
        return new int[] {(x * game.mc.field_71443_c + screen.field_146294_l - 1) / screen.field_146294_l, ((screen.field_146295_m - y - 1) * game.mc.field_71440_d + screen.field_146295_m - 1) / screen.field_146295_m};
    }

    /**
     * The mouse moves there and a frame is drawn.
     */
    private void point(int x, int y)
    {
        int[] p = pixels(x, y);
        Mouse.addEvent(-1, false, 0, p[0], p[1]);
        game.render(1);
    }

    /**
     * A click there that the screen reads at the next tick.
     */
    private void click(int x, int y)
    {
        int[] p = pixels(x, y);
        Mouse.addEvent(0, true, 0, p[0], p[1]);
        Mouse.addEvent(0, false, 0, p[0], p[1]);
        game.tick();
    }

    /**
     * A press and release there that the lists read as the frames are drawn.
     */
    private void press(int x, int y)
    {
        int[] p = pixels(x, y);
        Mouse.addEvent(0, true, 0, p[0], p[1]);
        game.render(1);
        Mouse.addEvent(0, false, 0, p[0], p[1]);
        game.render(1);
        game.tick();
    }

    private void type(int key, char c)
    {
        Keyboard.addEvent(key, c, true);
        Keyboard.addEvent(key, c, false);
        game.tick();
    }

    @Test
    public void theTreeAsksForTheDataShowsThePacksNodesAndUnlocksTheClickedNodeOnTheServer()
    {
        GuiHeroTree screen = (GuiHeroTree) use();
        assertTrue(game.world.func_147438_o(0, 64, 0) instanceof TileEntitySuitDatabase);
        assertNull(screen.tree.getNode("test:basics"));

        // The request goes at the end of a tick, and the data comes at the start of the next
        Fixture.tick(game, 2);
        for (String name : asList("basics", "trial", "alpha", "india"))
        {
            assertNotNull(name, screen.tree.getNode("test:" + name));
        }

        // Basics, the one root, is drawn alone, 30 above the middle (213, 128 once the tree has panned)
        Fixture.tick(game, 15);
        GL11.takeDrawn();
        point(213, 98);
        // Its glow, border and fill
        assertEquals(3, GL11.takeDrawn().stream().filter(t -> t.mode == GL11.GL_TRIANGLE_FAN).count());
        click(213, 98);
        assertTrue(screen.tree.focused() == screen.tree.getNode("test:basics"));

        // The sidebar slides in with its unlock button at (307, 210); the unlock plays out and is sent
        Fixture.tick(game, 20);
        click(320, 215);
        assertTrue(screen.unlocking);
        Fixture.tick(game, 24);
        assertFalse(screen.unlocking);
        assertTrue(node("basics").get(player).isUnlocked());
        assertTrue(game.mc.func_147118_V().getPlayed().stream().anyMatch(t -> t.sound.func_147650_b().toString().equals("fiskheroes:block.suitdatabase.unlock")));

        // Closing tells the server's database that the player has left it
        assertTrue(((TileEntitySuitDatabase) game.world.func_147438_o(0, 64, 0)).users.contains(player));
        type(Keyboard.KEY_ESCAPE, '\0');
        assertTrue(((TileEntitySuitDatabase) game.world.func_147438_o(0, 64, 0)).users.isEmpty());
    }

    @Test
    public void theServerUnlocksOnlyANodeWhoseRequirementsAndConditionsAreMet()
    {
        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(node("alpha").get(client)));
        game.tick();
        assertFalse(node("alpha").get(player).isUnlocked());

        // With Basics unlocked, Alpha's suit can be; Trial's condition has not ticked forty times yet
        node("basics").get(player).unlock(player);
        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(node("alpha").get(client)));
        SHNetworkManager.wrapper.sendToServer(new MessageFabricator.Unlock(node("trial").get(client)));
        game.tick();
        assertTrue(node("alpha").get(player).isUnlocked());
        assertFalse(node("trial").get(player).isUnlocked());
        // The server answers with the player's progress
        game.tick();
        assertTrue(node("alpha").get(client).isUnlocked());
    }

    @Test
    public void theDownloadMovesUpToEightUnlockedSuitsOntoTheDriveNarrowsBySearchAndSendsTheDriveOnClose()
    {
        for (String name : HEROES)
        {
            node(name.toLowerCase()).get(player).unlock(player);
        }
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = new ItemStack(ModItems.suitDrive);
        client.field_71071_by.field_70462_a[client.field_71071_by.field_70461_c] = new ItemStack(ModItems.suitDrive);
        assertTrue(use() instanceof GuiSuitDownload);
        Fixture.tick(game, 2);

        // Tab focuses the search field; "al" leaves Alpha
        type(15, '\t');
        type(30, 'a');
        type(38, 'l');
        game.mc.field_71466_p.takeDrawn();
        game.render(1);
        List<String> drawn = game.mc.field_71466_p.takeDrawn();
        assertTrue(drawn.contains("Alpha"));
        assertFalse(drawn.contains("Bravo"));
        type(14, '\b');
        type(14, '\b');

        // The unlocked list's first row, at (27, 38), onto the drive: eight times, then the drive is full
        for (int i = 0; i < HEROES.length; ++i)
        {
            press(40, 45);
        }
        game.mc.field_71466_p.takeDrawn();
        game.render(1);
        drawn = game.mc.field_71466_p.takeDrawn();
        // The drive's list, then the unlocked suits' list
        int i = drawn.indexOf("On the Drive") + 1;
        assertEquals(asList("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India"), drawn.subList(i, i + 9));

        type(Keyboard.KEY_ESCAPE, '\0');
        List<String> names = ItemSuitDrive.getHeroes(player.func_70694_bm()).stream().map(Hero::getName).collect(Collectors.toList());
        assertEquals(asList("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel"), names);
    }

    @Test
    public void aMetConditionShowsItsObjectiveInTheOverlay()
    {
        Fixture.tick(game, 40);
        assertTrue(node("trial").get(player).isComplete(node("trial").conditions.get(0)));
        game.mc.field_71466_p.takeDrawn();
        game.render(1);
        List<String> drawn = game.mc.field_71466_p.takeDrawn();
        assertTrue(drawn.toString(), drawn.contains("Trial") && drawn.stream().anyMatch(t -> t.startsWith("Stand still")));
    }
}
