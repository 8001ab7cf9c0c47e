/*
 * Runs the FiskTag minigame end to end inside a started example game: the weapon command, the team
 * and weapon-wheel screens, the rules for when guns fire and how recoil decays, beam impacts and
 * headshot scoring, server-to-client match messages, and reading and placing a schematic. Before
 * each test, start writes two hero scripts into a temporary folder, one with the gun permission
 * and key bind and one empty, then starts the game from that folder and lays a gravel floor.
 * Helpers click screens through synthetic mouse events, fire guns while recording the entities
 * that appear, spawn sheep along x, and fire beams configured from JSON.
 */
package com.selvivo.fisktag;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvivo.example.ExampleHost;
import com.selvivo.fisktag.client.gui.GuiSelectTeam;
import com.selvivo.fisktag.client.gui.GuiSelectWeapon;
import com.selvivo.fisktag.common.game.FTMap;
import com.selvivo.fisktag.common.game.FTSpawn;
import com.selvivo.fisktag.common.game.FTTeam;
import com.selvivo.fisktag.common.game.FTWeapon;
import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageCapturePoint;
import com.selvivo.fisktag.common.network.MessageOpenGui;
import com.selvivo.fisktag.common.network.MessageOverlayMessage;
import com.selvivo.fisktag.common.network.MessageReloadChunks;
import com.selvivo.fisktag.common.network.MessageSyncBiomes;
import com.selvivo.fisktag.common.network.MessageSyncPoints;
import com.selvivo.fisktag.common.proxy.ClientProxyFT;
import com.selvivo.fisktag.common.weapon.FiskTagWeapon;
import com.selvivo.fisktag.common.weapon.ProjectileEntry;
import com.selvivo.fisktag.common.weapon.projectile.FTProjectileBeam;
import com.selvivo.fisktag.schematic.Schematic;
import com.selvivo.fisktag.schematic.SchematicExecutor;
import com.selvivo.heroes.common.Fixture;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.effect.EntityEnergyBlast;
import com.selvivo.heroes.common.entity.effect.EntityLightningCast;
import com.selvivo.heroes.common.entity.projectile.EntityEnergyBolt;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntitySign;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * The minigame in the example host, with a hero that may use the guns and binds the weapon wheel
 * to its first key (Z), on a floor of gravel whose top is at y 64; the player looks along +z.
 */
public class FiskTagTest
{
    /**
     * Gives each test a fresh folder for its hero scripts and schematic file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleHost.Game game;
    /**
     * The server-side world and player; the client's copies are reached through game.mc.
     */
    private World world;
    private EntityPlayerMP player;

    @Before
    public void start() throws Exception
    {
        // tagger holds the rifle permission and binds FT_WEAPON to key 0, the first key; plain has
        // neither.
        Fixture.writeHero(folder.getRoot(), "tagger", "hero.addPermission(\"USE_CHRONOS_RIFLE\"); hero.addKeyBind(\"FT_WEAPON\", 0);");
        Fixture.writeHero(folder.getRoot(), "plain", "");
        game = Fixture.start(folder.getRoot());
        world = game.world;
        player = game.player;
        // A gravel box from (-4, 63, -2) to (5, 63, 9), which lies under the spots where the sheep
        // and targets stand.
        Fixture.fill(world, -4, 63, -2, 5, 63, 9, Blocks.field_150351_n);
    }

    @Test
    public void ftweaponSetsTheWeaponAndCompletesTheNames()
    {
        // The uppercase SNIPER still selects the sniper and puts it in the server player's hand.
        game.command("/ftweapon SNIPER");
        assertEquals(asList("Your weapon is now the Sniper"), game.newChat());
        assertSame(FTItems.sniper, player.func_70694_bm().func_77973_b());

        game.command("/ftweapon laser");
        game.command("/ftweapon");
        // The unknown name and the bare command each answer in chat, in the order they were sent.
        assertEquals(asList("Unknown weapon: laser", "Usage: /ftweapon <weapon>"), game.newChat());
        // Completion of an empty argument offers all seven names in lowercase; the prefix s
        // narrows them to shotgun and sniper.
        assertEquals(asList("burst", "shotgun", "sniper", "tesla", "railgun", "automatic", "rapid"), game.server.func_71187_D().func_71558_b(player, "/ftweapon "));
        assertEquals(asList("shotgun", "sniper"), game.server.func_71187_D().func_71558_b(player, "/ftweapon s"));

        // In a match the pick waits for the respawn
        FTMapData.get(world).map = new FTMap();
        // A map together with inProgress makes the command treat this as a running match.
        FTMapData.get(world).inProgress = true;
        game.command("/ftweapon tesla");
        assertEquals(asList("You will get the Tesla when you respawn"), game.newChat());
        assertSame(FTItems.sniper, player.func_70694_bm().func_77973_b());
        // The pending pick is kept in the player's entity data under FTWeapon as the weapon's
        // ordinal, while the held item stays the sniper.
        assertEquals(FTWeapon.TESLA.ordinal(), player.getEntityData().func_74771_c("FTWeapon"));
    }

    @Test
    public void theTeamScreenPutsThePlayerOnTheSmallerTeamAndItsSwapButtonMovesThem()
    {
        // The client player and its world; the assertions below check each side separately.
        EntityPlayer client = game.mc.field_71439_g;
        World clientWorld = client.field_70170_p;
        // The client knows of one player on red
        clientWorld.func_96441_U().func_151392_a("Other", FTTeam.RED.get(clientWorld).func_96661_b());

        // Opening the team screen from the server assigns the player to blue, the smaller team,
        // since red already has Other; the client and server agree.
        FTNetworkManager.wrapper.sendTo(new MessageOpenGui(MessageOpenGui.TEAM_SELECT), player);
        game.tick();
        GuiSelectTeam screen = (GuiSelectTeam) game.mc.field_71462_r;
        assertSame(FTTeam.BLUE.get(clientWorld), client.func_96124_cp());
        assertSame(FTTeam.BLUE.get(world), player.func_96124_cp());

        // The swap button sits in the middle, a little above it
        click(screen, screen.field_146294_l / 2, screen.field_146295_m / 2 - 10);
        // This tick carries the swap to the server: red then holds Other and the player, and blue
        // is empty on the server.
        game.tick();
        assertSame(FTTeam.RED.get(clientWorld), client.func_96124_cp());
        assertEquals(2, FTTeam.RED.get(clientWorld).func_96670_d().size());
        assertSame(FTTeam.RED.get(world), player.func_96124_cp());
        assertEquals(Collections.emptySet(), FTTeam.BLUE.get(world).func_96670_d());
    }

    @Test
    public void theWeaponWheelSendsThePickedWeaponToTheServer()
    {
        // Both the server and client players wear the tagger suit: the wheel opens on the client,
        // and the chosen gun appears in the server player's hand.
        Fixture.wear(player, "test:tagger");
        Fixture.wear(game.mc.field_71439_g, "test:tagger");
        // Queues a press of Z; the twelve ticks that follow let the wheel open.
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        Fixture.tick(game, 12);
        GuiSelectWeapon screen = (GuiSelectWeapon) game.mc.field_71462_r;
        // The wheel is one shared screen instance, reused each time it opens.
        assertSame(GuiSelectWeapon.INSTANCE, screen);

        // The grid of 3, 3 and 1 slots of 60 by 45, 10 apart, in the middle; the sniper is third
        // in the first row
        int x = screen.field_146294_l / 2 + 70;
        // From the layout above: the grid is 3 × 45 + 2 × 10 = 155 tall, so its top is at (height
        // − 155) / 2, and y is 20 into the first row. A row is 3 × 60 + 2 × 10 = 200 wide, so its
        // third slot spans from the middle + 40 to the middle + 100, and x at the middle + 70
        // falls inside it.
        int y = (screen.field_146295_m - 155) / 2 + 20;
        screen.func_73863_a(x, y, 1);
        click(screen, x, y);
        game.tick();
        // The pick closes the wheel, gives the sniper on the server and reports it in chat.
        assertNull(game.mc.field_71462_r);
        assertSame(FTItems.sniper, player.func_70694_bm().func_77973_b());
        assertEquals(asList("Your weapon is now the Sniper"), game.newChat());

        // Held on, the key opens no new wheel; let go and pressed again, it does
        game.tick();
        assertNull(game.mc.field_71462_r);
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        game.tick();
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', true);
        game.tick();
        // A fresh press after the release reopens the same shared wheel, and releasing again
        // closes it.
        assertSame(GuiSelectWeapon.INSTANCE, game.mc.field_71462_r);
        Keyboard.addEvent(Keyboard.KEY_Z, 'z', false);
        game.tick();
        assertNull(game.mc.field_71462_r);
    }

    @Test
    public void eachGunFiresOnlyWhileAimingInASuitThatMayUseIt()
    {
        Fixture.wear(player, "test:plain");
        Vars.AIMING.set(player, true);
        FakePlayer target = Fixture.target(world, 0.5, 67.5, 4.5);
        // In the plain suit the sniper fires nothing, even while aiming.
        assertEquals(0, fire(FTItems.sniper, 0).size());

        Fixture.wear(player, "test:tagger");
        Vars.AIMING.set(player, false);
        assertEquals(0, fire(FTItems.sniper, 0).size());
        // With the permission but without aiming there is still no shot, and the target keeps its
        // full 20 health.
        assertEquals(20, target.func_110143_aJ(), 0);

        Vars.AIMING.set(player, true);
        assertEquals(asList(EntityEnergyBlast.class), fire(FTItems.sniper, 0));
        // One hit takes the target from 20 to 5, so 15 damage, and sets recoil to 1; a second
        // click while recoil is up fires nothing.
        assertEquals(5, target.func_110143_aJ(), 1.0E-4);
        assertEquals(1, Vars.RECOIL.get(player), 0);
        assertEquals(0, fire(FTItems.sniper, 0).size());

        // The recoil wears off over 1.75 times 20 ticks
        target.func_70106_y();
        // Recoil is still above 0 after 34 ticks and 0 after 36, which brackets the 35 ticks (1.75
        // × 20) of the comment above.
        Fixture.tick(game, 34);
        assertTrue(Vars.RECOIL.get(player) > 0);
        Fixture.tick(game, 2);
        assertEquals(0, Vars.RECOIL.get(player), 0);
        assertEquals(asList(EntityEnergyBlast.class), fire(FTItems.sniper, 0));

        // Shots per click: burst 3 bolts, shotgun 5, tesla 2 lightning casts, railgun 1 cast of
        // type 3. fire puts a fresh gun in hand with recoil at 0 whenever the held item is a
        // different gun, so the earlier sniper's recoil does not block these.
        assertEquals(Collections.nCopies(3, EntityEnergyBolt.class), fire(FTItems.burst, 0));
        assertEquals(Collections.nCopies(5, EntityEnergyBolt.class), fire(FTItems.shotgun, 0));
        assertEquals(Collections.nCopies(2, EntityLightningCast.class), fire(FTItems.tesla, 0));
        assertEquals(asList(EntityLightningCast.class), fire(FTItems.railgun, 0));
        assertEquals(3, ((EntityLightningCast) last()).type);
        // Held, the automatic fires its first shot on its sixth tick, the rapid on its eighth
        assertEquals(0, fire(FTItems.automatic, 5).size());
        // The same gun is already held, so fire keeps the stack and clicks again; the one extra
        // tick brings the first shot.
        assertEquals(asList(EntityEnergyBolt.class), fire(FTItems.automatic, 1));
        assertEquals(0, fire(FTItems.rapid, 7).size());
        assertEquals(asList(EntityEnergyBolt.class), fire(FTItems.rapid, 1));
        // and so again on the next click, once the recoil has worn off
        Fixture.tick(game, 40);
        assertEquals(0, fire(FTItems.rapid, 7).size());
        assertEquals(asList(EntityEnergyBolt.class), fire(FTItems.rapid, 1));
    }

    @Test
    public void anArcChainsToTheNextMobAnExplosionHurtsAroundItAndAHeadshotScores() throws IOException
    {
        // Flat damage 4. The beam flies along +z at x 0.5, so first stands in its path, next is
        // 1.5 to the side and far is 4 to the side.
        FiskTagWeapon weapon = new FiskTagWeapon();
        weapon.damage = 4;
        EntitySheep first = sheep(0.5);
        EntitySheep next = sheep(2.0);
        EntitySheep far = sheep(4.5);
        shoot(weapon, "{\"impact\": {\"type\": \"ARC\", \"range\": 2}}", 65);
        // With an arc range of 2, the hit on first chains to next (1.5 away), but not to far (2.5
        // from next), so first and next drop from 20 to 16 and far stays at 20.
        assertEquals(asList(16F, 16F, 20F), asList(first.func_110143_aJ(), next.func_110143_aJ(), far.func_110143_aJ()));

        first.field_70172_ad = next.field_70172_ad = 0;
        weapon.damage = 0;
        weapon.damageProfile = new DamageProfile(4);
        // Damage now comes from a DamageProfile of 4 instead of the flat value; the explosion of
        // radius 3 reaches first and next but not far, and leaves the shooting player at full
        // health.
        shoot(weapon, "{\"speed\": 10, \"impact\": {\"type\": \"EXPLOSION\", \"radius\": 3}}", 65);
        assertTrue(first.func_110143_aJ() < 16 && next.func_110143_aJ() < 16);
        assertEquals(20, far.func_110143_aJ(), 0);
        assertEquals(20, player.func_110143_aJ(), 0);

        // A scoped shot above the eyes in a match: 15 points and twice the damage; one below scores
        // nothing
        FTMapData.get(world).map = new FTMap();
        FTMapData.get(world).inProgress = true;
        weapon.damage = 2;
        weapon.scope = new FiskTagWeapon.Scope();
        weapon.scope.allowHeadshots = true;
        // A scope timer of 1 and a scope that allows headshots make this a scoped shot.
        Vars.SCOPE_TIMER.set(player, 1F);
        first.func_70106_y();
        // far now stands in the beam's path at (0.5, 64, 4.5), since first is gone.
        far.func_70012_b(0.5, 64, 4.5, 0, 0);
        // Fired at y 65.7, above the eyes: the shot scores 15 and deals 2 × 2 = 4, so far drops
        // from 20 to 16.
        shoot(weapon, "{}", 65.7);
        assertEquals(Integer.valueOf(15), FTMapData.get(world).scores.get("Player"));
        assertEquals(16, far.func_110143_aJ(), 1.0E-4);
        far.field_70172_ad = 0;
        // At y 65.2, below the eyes: the shot deals a plain 2 (16 to 14), and the score stays 15.
        shoot(weapon, "{}", 65.2);
        assertEquals(Integer.valueOf(15), FTMapData.get(world).scores.get("Player"));
        assertEquals(14, far.func_110143_aJ(), 1.0E-4);
    }

    @Test
    public void theServersMatchMessagesUpdateTheClient()
    {
        World clientWorld = game.mc.field_71441_e;
        // Point 2 at (10, 64, -3), sent to the client together with a blue capture of that point.
        ControlPoint point = new ControlPoint(2, new ChunkCoordinates(10, 64, -3));
        FTNetworkManager.wrapper.sendTo(new MessageSyncPoints(Collections.singletonMap(2, point)), player);
        FTNetworkManager.wrapper.sendTo(new MessageCapturePoint(FTTeam.BLUE, 2), player);
        ChatComponentText text = new ChatComponentText("Blue took B");
        text.func_150256_b().func_150238_a(EnumChatFormatting.BLUE);
        // Overlay slot 1 shows the blue text for 20 ticks.
        FTNetworkManager.wrapper.sendTo(new MessageOverlayMessage(1, text, 20), player);
        FTNetworkManager.wrapper.sendTo(new MessageReloadChunks(), player);
        FTNetworkManager.wrapper.sendTo(new MessageSyncBiomes(6), player);
        // Counted before the tick so that the assertion below can check that the messages added
        // exactly two reloads.
        int reloads = game.mc.field_71438_f.reloads;
        // One tick delivers all five messages to the client.
        game.tick();

        ControlPoint synced = FTMapData.get(clientWorld).controlPoints.get(2);
        assertEquals(-3, synced.coords.field_71573_c);
        assertSame(FTTeam.BLUE, synced.captured);
        // The server's map data has no point 2: the sync changed only the client's data.
        assertNull(FTMapData.get(world).controlPoints.get(2));
        // The overlay keeps the text with its color codes, ending with a reset.
        assertEquals(EnumChatFormatting.BLUE + "Blue took B" + EnumChatFormatting.RESET, ClientProxyFT.guiOverlay.messages.get(1).text);
        assertEquals(reloads + 2, game.mc.field_71438_f.reloads);
        assertEquals(6, FTMapData.get(clientWorld).biome);

        // The overlay shows a message for its ticks
        Fixture.tick(game, 19);
        // After the delivery tick and 19 more, the 20-tick message has gone from its slot.
        assertNull(ClientProxyFT.guiOverlay.messages.get(1));
    }

    @Test
    public void aSchematicGivesTheMapItsSpawnAndTimeAndTheExecutorPlacesItsBlocks() throws IOException
    {
        // 3 by 3 by 3: a floor of gravel; a dropper facing 3 under blue wool in a corner, a sign
        // with the time and one with text
        byte[] blocks = new byte[27];
        // Cells are indexed as (y × 3 + z) × 3 + x, as the tile positions below confirm: 0 to 8
        // are the y 0 floor, 9 is (0, 1, 0), 15 is (0, 1, 2), 17 is (2, 1, 2) and 18 is (0, 2, 0).
        byte[] data = new byte[27];
        Arrays.fill(blocks, 0, 9, (byte) 13);
        blocks[9] = (byte) 158;
        data[9] = 3;
        blocks[18] = 35;
        data[18] = 11;
        blocks[17] = 63;
        blocks[15] = 63;
        NBTTagList tiles = new NBTTagList();
        tiles.func_74742_a(tile("Dropper", 0, 1, 0));
        // The time sign sits at (2, 1, 2), and its lines lead to the map time of 6000 checked
        // below.
        tiles.func_74742_a(sign(2, 1, 2, "--ftin time", "60", "00"));
        tiles.func_74742_a(sign(0, 1, 2, "Welcome", ""));
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74777_a("Width", (short) 3);
        nbt.func_74777_a("Length", (short) 3);
        nbt.func_74777_a("Height", (short) 3);
        nbt.func_74773_a("Blocks", blocks);
        nbt.func_74773_a("Data", data);
        nbt.func_74782_a("TileEntities", tiles);
        File file = folder.newFile("arena.schematic");

        try (FileOutputStream out = new FileOutputStream(file))
        {
            CompressedStreamTools.func_74799_a(nbt, out);
        }
        Schematic schematic = Schematic.read(file);
        FTMap map = new FTMap();
        // Loading into the map reads the time 6000 from the sign and leaves the biome at -1.
        schematic.load(map);
        assertEquals(6000, map.time);
        assertEquals(-1, map.biome);
        FTSpawn spawn = map.spawns.get(FTTeam.BLUE).get(0);
        // The single blue spawn is reported at (-1, 1, -1) with rotation 0, and no other team has
        // spawns.
        assertEquals(asList(-1, 1, -1, 0), asList(spawn.coords.field_71574_a, spawn.coords.field_71572_b, spawn.coords.field_71573_c, spawn.rotation));
        assertEquals(1, map.spawns.size());

        ChunkCoordinates[][] done = new ChunkCoordinates[1][];
        // Places the schematic with its origin at (20, 70, 20); the callback stores the array it
        // reports once the work finishes, which happens within the next tick.
        schematic.execute(world, 20, 70, 20, false, SchematicExecutor.ExecutionOperation.LOAD, t -> done[0] = t);
        game.tick();
        // The callback reports 16 positions out of the 27 cells.
        assertEquals(16, done[0].length);
        // (22, 70, 21) is floor cell (2, 0, 1), now gravel; (20, 72, 20) is the wool cell (0, 2,
        // 0), now air; (22, 71, 22), the time sign's cell, has no tile entity; the text sign at
        // (20, 71, 22) keeps Welcome.
        assertSame(Blocks.field_150351_n, world.func_147439_a(22, 70, 21));
        assertSame(Blocks.field_150350_a, world.func_147439_a(20, 72, 20));
        assertNull(world.func_147438_o(22, 71, 22));
        assertEquals("Welcome", ((TileEntitySign) world.func_147438_o(20, 71, 22)).field_145915_a[0]);
    }

    /**
     * Clicks the screen at the point, through a press of the left button at its display pixel.
     */
    private void click(net.minecraft.client.gui.GuiScreen screen, int x, int y)
    {
        // The display size in pixels, against the screen's own width and height below.
        int width = game.mc.field_71443_c;
        int height = game.mc.field_71440_d;
        int w = screen.field_146294_l;
        int h = screen.field_146295_m;
        // Scales up with a rounding-up division and flips y, since display rows count from the
        // bottom. For example, with w 427 and width 854, x 213 becomes (213 × 854 + 426) / 427 =
        // 426.
        Mouse.addEvent(0, true, 0, (x * width + w - 1) / w, ((h - y - 1) * height + h - 1) / h);
        // The release follows at once, so each call makes one complete click.
        Mouse.addEvent(0, false, 0, 0, 0);
    }

    /**
     * Holds the gun (picked up cooled down) and clicks with it, then holds use for the ticks; gives
     * the classes of the entities that came into the world meanwhile.
     */
    private List<Class<?>> fire(Item gun, int ticks)
    {
        ItemStack stack = player.func_70694_bm();

        // The held stack is replaced only when it is a different gun, and only then is recoil
        // zeroed, so repeated calls with the same gun keep its state.
        if (stack == null || stack.func_77973_b() != gun)
        {
            stack = new ItemStack(gun);
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack;
            Vars.RECOIL.set(player, 0F);
        }
        // A snapshot of the loaded entities, used to spot the ones that appear later.
        List<Object> before = new ArrayList<>(world.field_72996_f);
        List<Class<?>> spawned = new ArrayList<>();
        gun.func_77659_a(stack, world, player);

        // Checks ticks + 1 times, right after the click and after each tick; each newcomer joins
        // before, so it is counted only once.
        for (int i = 0; i <= ticks; ++i)
        {
            for (Object entity : world.field_72996_f)
            {
                if (!before.contains(entity))
                {
                    before.add(entity);
                    spawned.add(entity.getClass());
                }
            }
            // No tick follows the last check.
            if (i < ticks)
            {
                game.tick();
            }
        }
        return spawned;
    }

    private EntitySheep sheep(double x)
    {
        EntitySheep sheep = Fixture.spawn(world, new EntitySheep(world));
        // Stands at z 4.5 on the floor top y 64, across the +z path that shoot's beam takes from x
        // 0.5.
        sheep.func_70012_b(x, 64, 4.5, 0, 0);
        return sheep;
    }

    private Entity last()
    {
        // The most recently added entity, used to read the railgun cast's type.
        return (Entity) world.field_72996_f.get(world.field_72996_f.size() - 1);
    }

    /**
     * Fires a beam of the JSON from (0.5, y, 0.5) along +z, and lets it fly.
     */
    private void shoot(FiskTagWeapon weapon, String json, double y) throws IOException
    {
        FTProjectileBeam beam = new FTProjectileBeam();

        try (JsonReader in = new JsonReader(new StringReader(json)))
        {
            in.beginObject();

            while (in.hasNext())
            {
                // Each top-level JSON name goes to the beam's reader together with the kind of its
                // value token.
                beam.read(in, in.nextName(), in.peek());
            }
        }
        // Fired from (0.5, y, 0.5) straight along +z; the four ticks let it fly and hit.
        beam.shoot(player, weapon, new ProjectileEntry(beam), Vec3.func_72443_a(0.5, y, 0.5), Vec3.func_72443_a(0, 0, 1), 1);
        Fixture.tick(game, 4);
    }

    private static NBTTagCompound tile(String id, int x, int y, int z)
    {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74778_a("id", id);
        nbt.func_74768_a("x", x);
        nbt.func_74768_a("y", y);
        nbt.func_74768_a("z", z);
        return nbt;
    }

    private static NBTTagCompound sign(int x, int y, int z, String... lines)
    {
        NBTTagCompound nbt = tile("Sign", x, y, z);

        for (int i = 0; i < 4; ++i)
        {
            // Every sign gets all four Text lines, with the missing ones left empty.
            nbt.func_74778_a("Text" + (i + 1), i < lines.length ? lines[i] : "");
        }
        return nbt;
    }
}
