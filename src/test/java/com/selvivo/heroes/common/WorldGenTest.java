/*
 * Runs world generation for one chunk under a config that sets Density Anomaly Rarity to 1, then
 * scans the surrounding blocks for the anomaly core and its tendrils, and checks the core's saved
 * data and the carved sphere. The second test starts the game with a config value below its range
 * and checks two things: the values SHWorldConfig ends up holding, and the text written back to
 * the config file.
 */
package com.selvivo.heroes.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.heroes.common.block.BlockDensityAnomaly;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.SHWorldConfig;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Generating a chunk with the world config set to give it a density anomaly.
 */
public class WorldGenTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aGeneratedChunkGetsADensityAnomalyCarvedIntoItsGroundWithItsCoreAndTendrils() throws Exception
    {
        // The config is written before the game starts, since the game is started from this
        // folder.
        Fixture.write(folder.getRoot(), "config/fiskheroes.cfg", "world {\n    I:\"Density Anomaly Rarity\"=1\n}\n");
        ExampleHost.Game game = Fixture.start(folder.getRoot());
        World world = game.world;
        // Solid field_150351_n fills x and z -4..36 and y 0..76, so anything carved out of this
        // volume or placed in it shows up against it.
        Fixture.fill(world, -4, 0, -4, 36, 76, 36, Blocks.field_150351_n);
        // Generates chunk 0,0 directly, passing null for the two last arguments.
        GameRegistry.generateWorld(0, 0, world, null, null);

        int[] core = null;
        Set<Integer> tendrilMeta = new HashSet<>();

        // The scan covers x and z -16..48 and y 0..90, wider than the filled area; a second core
        // fails the assertEquals(null, core) check.
        for (int x = -16; x <= 48; ++x)
        {
            for (int y = 0; y <= 90; ++y)
            {
                for (int z = -16; z <= 48; ++z)
                {
                    Block block = world.func_147439_a(x, y, z);

                    if (block == ModBlocks.densityAnomaly)
                    {
                        assertEquals(null, core);
                        core = new int[] { x, y, z };
                    }
                    else if (block == ModBlocks.unstableQuantumMatter)
                    {
                        tendrilMeta.add(world.func_72805_g(x, y, z));
                    }
                }
            }
        }
        NBTTagCompound nbt = new NBTTagCompound();
        // The core's tile entity is written to NBT so that Range and Gravity can be read; if no
        // core was found, core[0] throws and the test fails.
        world.func_147438_o(core[0], core[1], core[2]).func_145841_b(nbt);
        // The core's metadata, compared with the ordinal of CoreType.NEGATIVE, decides which
        // expectations apply: Gravity -0.5 and tendril metadata all below 2, or else Gravity 1.0
        // and tendrils of metadata 2 only.
        boolean negative = world.func_72805_g(core[0], core[1], core[2]) == BlockDensityAnomaly.CoreType.NEGATIVE.ordinal();
        // The cast truncates, so a Range of 9.7 gives radius 9.
        int radius = (int) nbt.func_74760_g("Range");
        assertEquals(negative ? -0.5F : 1.0F, nbt.func_74760_g("Gravity"), 0);
        assertTrue(radius >= 8 && radius <= 12);
        assertTrue(negative ? tendrilMeta.size() > 0 && tendrilMeta.stream().allMatch(t -> t < 2) : tendrilMeta.equals(java.util.Collections.singleton(2)));

        // Inside the radius no ground is left; outside, none is carved away
        for (int i = -radius - 2; i <= radius + 2; ++i)
        {
            for (int j = -radius - 2; j <= radius + 2; ++j)
            {
                for (int k = -radius - 2; k <= radius + 2; ++k)
                {
                    Block block = world.func_147439_a(core[0] + i, core[1] + j, core[2] + k);
                    // With radius 10, offset (6, 8, 0) has d 10 and falls in the band that must
                    // not be field_150350_a, while (6, 7, 0), at about 9.22, must not be
                    // field_150351_n.
                    double d = Math.sqrt(i * i + j * j + k * k);

                    if (d < radius)
                    {
                        assertNotEquals(Blocks.field_150351_n, block);
                    }
                    else if (d < radius + 2)
                    {
                        assertNotEquals(Blocks.field_150350_a, block);
                    }
                }
            }
        }
    }

    @Test
    public void theWorldConfigKeepsCreetleGroupSizesInTheirBoundsAndWritesItsDefaults() throws Exception
    {
        // A minimum of -3 is below its range; the test expects 1 to be used while the file keeps
        // -3 as written and gains the range line with default 4, and the defaults 8 and 512 fill
        // the keys left out.
        Fixture.write(folder.getRoot(), "config/fiskheroes.cfg", "world {\n    I:\"Creetle Spawn Min Group Size\"=-3\n}\n");
        Fixture.start(folder.getRoot());
        assertEquals(1, SHWorldConfig.creetleMinGroupSize);
        assertEquals(8, SHWorldConfig.creetleMaxGroupSize);
        assertEquals(512, SHWorldConfig.weaponCrateRarity);
        String written = new String(java.nio.file.Files.readAllBytes(new java.io.File(folder.getRoot(), "config/fiskheroes.cfg").toPath()));
        assertTrue(written.contains("I:\"Creetle Spawn Min Group Size\"=-3"));
        assertTrue(written.contains("[range: 1 ~ 2147483647, default: 4]"));
        assertTrue(written.contains("I:\"Weapon Crate Rarity\"=512"));
    }
}
