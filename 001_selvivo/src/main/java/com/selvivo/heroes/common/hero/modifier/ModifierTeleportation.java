/*
 * Counts down a pending teleport and moves the entity when the countdown reaches zero.
 * TELEPORT_DELAY is read as an unsigned byte, decremented each END tick and written back, and the
 * move itself runs on the server only. First any telekinetic grab on the entity is released, and
 * TELEPORT_DEST is cleared. A player whose destination dimension differs is moved between the moon
 * and dimension 0. Otherwise the entity is placed on top of the block under the stored
 * coordinates.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.TeleporterMoon;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.WorldServer;

public class ModifierTeleportation extends Modifier
{
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END && enabled)
        {
            // Masking with 0xFF reads the stored byte as 0–255, so a stored -56 counts as 200.
            int delay = Vars.TELEPORT_DELAY.get(entity) & 0xFF;

            SHHelper.incr(Vars.TELEPORT_TIMER, entity, 5, delay > 0);

            // Teleport once the delay counts down to zero
            if (delay > 0 && Vars.TELEPORT_DELAY.set(entity, (byte) --delay).success() && delay == 0 && !entity.field_70170_p.field_72995_K)
            {
                DimensionalCoords coords = Vars.TELEPORT_DEST.get(entity);

                if (coords != null)
                {
                    Entity grabber;
                    int id;

                    if (entity.func_70115_ae())
                    {
                        entity.func_70078_a(null);
                    }

                    id = Vars.GRABBED_BY.get(entity);

                    // If some entity holds this one, both links are reset to -1, so the holder
                    // does not keep pulling it after the move.
                    if (id > -1 && (grabber = entity.field_70170_p.func_73045_a(id)) != null)
                    {
                        Vars.GRAB_ID.set(grabber, -1).sync();
                        Vars.GRABBED_BY.set(entity, -1).sync();
                    }

                    // The destination is cleared before moving, so it is used only once.
                    Vars.TELEPORT_DEST.set(entity, null);

                    if (coords.dimension != entity.field_71093_bK && entity instanceof EntityPlayerMP)
                    {
                        EntityPlayerMP playerMP = (EntityPlayerMP) entity;

                        if (entity.field_71093_bK == ModDimensions.MOON_ID)
                        {
                            WorldServer world = playerMP.field_71133_b.func_71218_a(0);
                            ChunkCoordinates spawn = playerMP.getBedLocation(0);

                            // The bed location is used only if func_71056_a still accepts it. If
                            // not, the world spawn of dimension 0 is used.
                            if (spawn != null)
                            {
                                spawn = EntityPlayer.func_71056_a(world, spawn, true);
                            }

                            if (spawn == null)
                            {
                                spawn = world.func_72861_E();
                            }

                            if (spawn != null)
                            {
                                playerMP.field_71133_b.func_71203_ab().transferPlayerToDimension(playerMP, 0, new TeleporterMoon(world));
                                // The player is placed at the centre of the chosen block after the
                                // transfer. The stored destination coordinates are not used in
                                // either dimension branch.
                                playerMP.field_71135_a.func_147364_a(spawn.field_71574_a + 0.5, spawn.field_71572_b + 0.5, spawn.field_71573_c + 0.5, 0, 0);
                            }
                        }
                        else
                        {
                            playerMP.field_71133_b.func_71203_ab().transferPlayerToDimension(playerMP, ModDimensions.MOON_ID, new TeleporterMoon(playerMP.field_71133_b.func_71218_a(ModDimensions.MOON_ID)));
                            playerMP.func_71029_a(SHAchievements.MOON);
                        }
                    }
                    else
                    {
                        Block block = entity.field_70170_p.func_147439_a(coords.field_71574_a, coords.field_71572_b - 1, coords.field_71573_c);
                        AxisAlignedBB aabb = block.func_149668_a(entity.field_70170_p, coords.field_71574_a, coords.field_71572_b - 1, coords.field_71573_c);

                        // The landing height is the top of the collision box of the block below: a
                        // full block under y 64 gives 64, and a block with no box gives y - 1.
                        entity.func_70634_a(coords.field_71574_a + 0.5, aabb == null ? (coords.field_71572_b - 1) : aabb.field_72337_e, coords.field_71573_c + 0.5);
                        entity.field_70143_R = 0;
                    }
                }
            }
        }
    }
}
