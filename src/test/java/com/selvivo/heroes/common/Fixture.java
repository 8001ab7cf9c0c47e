package com.selvivo.heroes.common;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.item.ModItems;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;

/**
 * The game as the example starts it, with what the tests of items, entities and the world set up
 * in it.
 */
public class Fixture
{
    /**
     * Writes a file of the game folder, such as a pack's file or a config.
     */
    public static void write(File gameDir, String path, String text) throws IOException
    {
        // Creates missing parent folders, so a path several folders deep can be written into a
        // fresh temporary folder. An existing file is overwritten.
        File file = new File(gameDir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the pack "test" with one hero, test:<name>, whose init function has the body given.
     */
    public static void writeHero(File gameDir, String name, String init) throws IOException
    {
        // Each call rewrites the same heropack.json, so calling it again with another name adds a
        // second hero to the one pack "test".
        write(gameDir, "heropacks/test/heropack.json", "{\"name\": \"Test\", \"packFormat\": 1}");
        // The body goes between the opening and closing lines of init exactly as given, so it must
        // be complete script statements.
        write(gameDir, "heropacks/test/assets/test/data/heroes/" + name + ".js", "function init(hero) {\n" + init + "\n}\n");
    }

    /**
     * Starts the example game in the folder and puts the player at 0.5, 65.62, 0.5. The tests
     * place their targets and blocks from that point.
     */
    public static ExampleHost.Game start(File gameDir) throws ReflectiveOperationException
    {
        ExampleHost.Game game = ExampleHost.start(gameDir);
        game.player.func_70012_b(0.5, 65.62, 0.5, 0, 0);
        return game;
    }

    /**
     * Puts the four pieces of the suit on the player, who wears it from then on.
     */
    public static void wear(EntityPlayer player, String iteration)
    {
        // The id must name an iteration the game has loaded, such as test:armored from writeHero.
        HeroIteration iter = HeroIteration.get(iteration);
        player.field_71071_by.field_70460_b[3] = ModItems.heroHelmet.create(iter);
        player.field_71071_by.field_70460_b[2] = ModItems.heroChestplate.create(iter);
        player.field_71071_by.field_70460_b[1] = ModItems.heroLeggings.create(iter);
        player.field_71071_by.field_70460_b[0] = ModItems.heroBoots.create(iter);
        // Brings the player's data up to date at once, so a test may read the hero straight after
        // without ticking first.
        SHPlayerData.getData(player).onUpdate();
    }

    /**
     * Fills the box with both corners included. Equal corners fill one block, and a first corner
     * above the second on any axis fills nothing.
     */
    public static void fill(World world, int x0, int y0, int z0, int x1, int y1, int z1, Block block)
    {
        for (int x = x0; x <= x1; ++x)
        {
            for (int y = y0; y <= y1; ++y)
            {
                for (int z = z0; z <= z1; ++z)
                {
                    world.func_147465_d(x, y, z, block, 0, 3);
                }
            }
        }
    }

    /**
     * A player that no one plays, in the world at the position; players do not fall.
     */
    public static FakePlayer target(World world, double x, double y, double z)
    {
        // Each target gets its own random id, so several targets can stand in one world.
        FakePlayer target = new FakePlayer((WorldServer) world, new GameProfile(UUID.randomUUID(), "Target"));
        target.func_70012_b(x, y, z, 0, 0);
        world.func_72838_d(target);
        return target;
    }

    public static <T extends Entity> T spawn(World world, T entity)
    {
        world.func_72838_d(entity);
        return entity;
    }

    /**
     * Zero or a negative count runs no ticks.
     */
    public static void tick(ExampleHost.Game game, int ticks)
    {
        for (int i = 0; i < ticks; ++i)
        {
            game.tick();
        }
    }
}
