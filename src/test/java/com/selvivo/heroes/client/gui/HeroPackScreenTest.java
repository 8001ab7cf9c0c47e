package com.selvivo.heroes.client.gui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.client.gui.heropacks.GuiScreenHeroPacks;
import com.selvivo.heroes.common.Fixture;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The hero-pack screen, which nothing in the mod opens: the test opens it over a parent screen.
 * heropacks/ holds Alpha, an outdated pack and one without a name; its deselected folder holds
 * Beta. The screen is 427 by 240: the available list starts at x 9, the selected at 217, their
 * first rows at y 36; Done is at (217, 192) and Open folder at (59, 192).
 */
public class HeroPackScreenTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    private File packDir;
    private final GuiScreen parent = new GuiScreen();

    @Before
    public void start() throws Exception
    {
        System.setProperty("java.awt.headless", "true");
        Fixture.write(folder.getRoot(), "heropacks/alpha/heropack.json", "{\"name\": \"Alpha\", \"description\": \"The first\", \"packFormat\": 1}");
        Fixture.write(folder.getRoot(), "heropacks/old/heropack.json", "{\"name\": \"Old\", \"packFormat\": 0}");
        Fixture.write(folder.getRoot(), "heropacks/nameless/heropack.json", "{\"packFormat\": 1}");
        Fixture.write(folder.getRoot(), "heropacks/.deselected/beta/heropack.json", "{\"name\": \"Beta\", \"packFormat\": 1}");
        game = Fixture.start(folder.getRoot());
        packDir = new File(folder.getRoot(), "heropacks");
    }

    private GuiScreenHeroPacks open()
    {
        GuiScreenHeroPacks screen = new GuiScreenHeroPacks(parent);
        game.mc.func_147108_a(screen);
        return screen;
    }

    private void click(int x, int y)
    {
        GuiScreen screen = game.mc.field_71462_r;
        Mouse.addEvent(0, true, 0, (x * game.mc.field_71443_c + screen.field_146294_l - 1) / screen.field_146294_l, ((screen.field_146295_m - y - 1) * game.mc.field_71440_d + screen.field_146295_m - 1) / screen.field_146295_m);
        Mouse.addEvent(0, false, 0, 0, 0);
        game.tick();
    }

    private List<IChatComponent> chat()
    {
        return ((EntityPlayerSP) game.mc.field_71439_g).shownChat;
    }

    @Test
    public void itListsBothFoldersMarksBadPacksMovesAClickedPackAndDoneReloadsTheNewSet()
    {
        open();
        game.mc.field_71466_p.takeDrawn();
        game.render(1);
        List<String> drawn = game.mc.field_71466_p.takeDrawn();
        assertTrue(drawn.toString(), drawn.containsAll(asList("Beta", "Alpha", "The first", "Old", EnumChatFormatting.RED + "Outdated pack format:", "nameless", EnumChatFormatting.RED + "Unable to read HeroPack", "Default")));

        // Beta's arrow moves its folder into heropacks/, and the next tick lists it as selected
        click(20, 45);
        assertTrue(new File(packDir, "beta/heropack.json").exists());
        assertFalse(new File(packDir, ".deselected/beta").exists());

        int shown = chat().size();
        // Done shows the reloading screen, reloads, and the reloading screen's tick goes on to the parent
        click(227, 197);
        assertTrue(chat().subList(shown, chat().size()).stream().anyMatch(t -> t.func_150260_c().startsWith("Reloaded ")));
        assertSame(parent, game.mc.field_71462_r);
        assertTrue(new File(packDir, "beta/heropack.json").exists());
    }

    @Test
    public void doneWithTheSetItOpenedWithDoesNotReload() throws Exception
    {
        open();
        int shown = chat().size();
        click(20, 45);
        // Beta back out, moved as a file manager would: the screen follows the folders
        Files.move(new File(packDir, "beta").toPath(), new File(packDir, ".deselected/beta").toPath());
        game.tick();
        click(227, 197);
        assertSame(parent, game.mc.field_71462_r);
        assertEquals(shown, chat().size());
    }

    @Test
    public void leavingWithoutDoneMovesThePacksBack()
    {
        open();
        click(20, 45);
        game.tick();
        assertTrue(new File(packDir, "beta").exists());
        Keyboard.addEvent(Keyboard.KEY_ESCAPE, '\0', true);
        game.tick();
        assertNull(game.mc.field_71462_r);
        assertTrue(new File(packDir, ".deselected/beta/heropack.json").exists());
        assertFalse(new File(packDir, "beta").exists());
    }

    @Test
    public void openFolderFallsBackToTheSystemLinkWithoutADesktop()
    {
        open();
        Sys.takeOpened();
        click(69, 197);
        assertEquals(asList("file://" + packDir.getAbsolutePath()), Sys.takeOpened());
    }
}
