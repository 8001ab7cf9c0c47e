/*
 * Implements a two-mode cold weapon item whose mode (0 beam, 1 grenade) is stored as a byte in the
 * stack's tag. Scrolling under the right conditions sends the chosen mode to receive, which writes
 * it into the tag and plays an aim sound. Using the item in grenade mode throws an EntityColdBall
 * and starts the reload timer. In beam mode it starts continuous use, and onUsingTick runs a
 * raytrace that places or thickens ice layers on blocks, or damages and chills entities. Releasing
 * the item starts the reload, and getReloadTime gives a length based on the mode.
 */
package com.selvivo.heroes.common.item;

import com.selvivo.heroes.client.hud.HudElementColdGun;
import com.selvivo.heroes.client.render.effect.EffectBeam;
import com.selvivo.heroes.client.render.effect.EffectRenderHandler;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.block.ModBlocks;
import com.selvivo.heroes.common.config.GriefRules;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.DamageProfiles;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.entity.projectile.EntityColdBall;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.network.MessageItemTrigger;
import com.selvivo.heroes.common.network.MessageSHSound;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.tileentity.TileEntityIceLayer;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.Raytrace;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.TemperatureHelper;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ItemColdGun extends ItemUntextured implements IReloadWeapon, IScrollAction, MessageItemTrigger.IItemDataCallback
{
    /**
     * Tag key for the mode byte; a stack with no tag reads as mode 0 through getMode.
     */
    public static final String TAG_MODE = "Mode";
    private static int scrollCooldown;

    public ItemColdGun() {
        func_77625_d(1);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public boolean hasScrollAction(EntityPlayer player, ItemStack stack) {
        // The scroll action is offered only when player.func_70093_af() is true, the player is not
        // aiming, the reload timer is zero and the hero grants USE_COLD_GUN.
        if (player.func_70093_af() && !Vars.AIMING.get(player) && Vars.RELOAD_TIMER.get(player) == 0) {
            Hero hero = HeroTracker.get(player);
            return hero != null && hero.hasPermission(player, "USE_COLD_GUN");
        }
        return false;
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void onScroll(EntityPlayer player, ItemStack stack, int scroll) {
        // The clamp turns any non-positive scroll into mode 0 and any positive scroll into mode 1,
        // e.g. -3 gives 0 and 5 gives 1.
        int mode = MathHelper.func_76125_a(scroll, 0, 1);

        // A packet goes out only when the HUD cooldown is zero and the mode differs from the
        // stored one; a stack without a tag always sends, even for mode 0.
        if (HudElementColdGun.scrollCooldown == 0 && (!stack.func_77942_o() || stack.func_77978_p().func_74771_c(TAG_MODE) != mode)) {
            HudElementColdGun.scrollCooldown = 3;
            // The direction uses the raw scroll, so it is -1, 0 or 1 regardless of the clamped
            // mode.
            HudElementColdGun.scrollDirection = (int) Math.signum(scroll);
            sendToServer(stack, buf -> buf.writeByte(mode));
        }
    }

    @Override
    public void receive(EntityPlayer sender, ItemStack stack, ByteBuf buf) {
        if (!sender.field_70170_p.field_72995_K) {
            // Masking keeps only the low bit, so any received byte becomes 0 or 1, e.g. 3 gives 1
            // and 2 gives 0.
            int mode = buf.readByte() & 1;

            if (!stack.func_77942_o())
                stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74774_a(TAG_MODE, (byte) mode);
            // Pitch falls with mode: 0.9 for mode 0, 0.8 for mode 1.
            sender.field_70170_p.func_72956_a(sender, SHSounds.ITEM_COLDGUN_AIM.toString(), 1.0F, 0.9F - mode * 0.1F);
        }
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        Hero hero = HeroTracker.get(player);

        // Both modes need the hero permission, an aiming timer of at least 1 and a reload timer of
        // zero.
        if (hero != null && hero.hasPermission(player, "USE_COLD_GUN") && Vars.AIMING_TIMER.get(player) >= 1 && Vars.RELOAD_TIMER.get(player) == 0) {
            if (isGrenade(stack)) {
                if (!world.field_72995_K) {
                    // The ball spawns only when field_72995_K is false, but the sound and reload
                    // timer below run in both cases.
                    player.field_70170_p.func_72838_d(new EntityColdBall(world, player, DamageProfiles.COLD_BALL, 1.0F));
                }
                world.func_72956_a(player, SHSounds.ITEM_COLDGUN_GRENADE.toString(), 1.0F, 1.0F);
                Vars.RELOAD_TIMER.set(player, 1.0F);
            } else {
                // Beam mode starts use for func_77626_a ticks (72000), which drives onUsingTick
                // each tick.
                player.func_71008_a(stack, func_77626_a(stack));

                if (!world.field_72995_K) {
                    SHNetworkManager.wrapper.sendToDimension(new MessageSHSound(player, "cold_gun"), player.field_71093_bK);
                }
            }
        }
        return stack;
    }

    @Override
    public void onUsingTick(ItemStack stack, EntityPlayer player, int count) {
        // Converts the remaining count into elapsed ticks, e.g. a remaining count of 71985 gives
        // 72000 - 71985 = 15.
        count = func_77626_a(stack) - count;

        // The first 10 ticks do nothing, as a wind-up before the beam fires.
        if (count <= 10) {
            return;
        }
        Hero hero;

        if (Vars.AIMING_TIMER.get(player) >= 1 && Vars.RELOAD_TIMER.get(player) == 0 && (hero = HeroTracker.get(player)) != null && hero.hasPermission(player, "USE_COLD_GUN")) {
            // Intensity ramps from 0.2 at elapsed 11 ((11-10)/5) to 1.0 at elapsed 15, then stays
            // capped; range scales with it, so a rule range of 20 gives 4 at tick 11.
            float intensity = Math.min((count - 10) / 5F, 1);
            double range = Rule.RANGE_COLDGUN.get(player, hero) * intensity;
            MovingObjectPosition mop = Raytrace.rayTrace(player, range, 3, 1);

            // Only keep the liquid-inclusive trace if it landed on a liquid block
            if (mop != null && (mop.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK || !(player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) instanceof BlockLiquid))) {
                mop = Raytrace.rayTrace(player, range, 0, 1);
            }

            if (mop != null) {
                if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
                    int x = mop.field_72311_b, y = mop.field_72312_c, z = mop.field_72309_d;
                    int side = mop.field_72310_e;
                    ForgeDirection dirHit = ForgeDirection.getOrientation(side);
                    Block block = player.field_70170_p.func_147439_a(x, y, z);

                    // Cells that are not liquid and are one of the three listed blocks or
                    // replaceable are targeted in place; any other block makes the target the cell
                    // next to the hit face.
                    if (!(block instanceof BlockLiquid) && (block == Blocks.field_150395_bd || block == Blocks.field_150329_H || block == Blocks.field_150330_I || block.isReplaceable(player.field_70170_p, x, y, z))) {
                        // Replaceable blocks other than field_150395_bd force side to 1, while
                        // that block keeps the hit face.
                        if (block.isReplaceable(player.field_70170_p, x, y, z) && block != Blocks.field_150395_bd) {
                            side = 1;
                        }
                    } else {
                        x += dirHit.offsetX;
                        y += dirHit.offsetY;
                        z += dirHit.offsetZ;
                    }

                    // All block changes depend on the COLDGUN grief rule; entity damage below does
                    // not.
                    if (GriefRules.COLDGUN.get()) {
                        List<Entity> list = player.field_70170_p.func_72839_b(null, AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 1));
                        // Any entity inside the target cell blocks both thickening and placement.
                        boolean canPlaceLayer = list.isEmpty();

                        // Thickening checks the block actually hit, not the offset target, and
                        // runs whatever field_72995_K is, unlike placement.
                        if (canPlaceLayer && FiskServerUtils.canEntityEdit(player, mop, stack) && player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == ModBlocks.iceLayer) {
                            TileEntityIceLayer tile = (TileEntityIceLayer) player.field_70170_p.func_147438_o(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);

                            if (tile != null && tile.thickness < 64) {
                                canPlaceLayer = false;
                                // The pre-increment updates the field and passes the new value,
                                // e.g. 10 becomes 11; the check above stops it at 64.
                                tile.setThickness(++tile.thickness);
                            }
                        }

                        // A new layer is placed only when field_72995_K is false and
                        // player.func_82247_a allows editing that cell and side.
                        if (canPlaceLayer && !player.field_70170_p.field_72995_K && player.func_82247_a(x, y, z, side, stack)) {
                            // The layer goes in when func_147437_c holds for the target, or when
                            // the hit ice layer's func_72805_g value differs from side; side is
                            // stored as the new block's value.
                            if (player.field_70170_p.func_147437_c(x, y, z) || player.field_70170_p.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == ModBlocks.iceLayer && player.field_70170_p.func_72805_g(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) != side) {
                                player.field_70170_p.func_147465_d(x, y, z, ModBlocks.iceLayer, side, 3);
                            }
                        }
                    }
                } else if (mop.field_72308_g != null) {
                    // Damage is applied on every tick past the wind-up while an entity stays in
                    // the beam.
                    mop.field_72308_g.func_70097_a(ModDamageSources.FREEZE.apply(player), Rule.DMG_COLDGUN.get(player, hero));

                    if (mop.field_72308_g instanceof EntityLivingBase) {
                        EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;

                        // Only getTemperature is lowered, by 0.1 per tick, and only while the body
                        // temperature is above 0.
                        if (TemperatureHelper.getCurrentBodyTemperature(target) > 0) {
                            TemperatureHelper.setTemperature(target, TemperatureHelper.getTemperature(target) - 0.1F);
                        }
                    }
                }
            }

            if (player.field_70170_p.field_72995_K) {
                EffectRenderHandler.addPersistent(player, EffectBeam.COLD_BEAM);
            } else if (count > 610) {
                player.func_71034_by();
            }
            // The stored length is the hit distance when the trace supplies a Double, otherwise
            // the full scaled range.
            Vars.HEAT_VISION_LENGTH.set(player, mop != null && mop.hitInfo instanceof Double ? (double) mop.hitInfo : range);
        } else {
            // Losing aim, permission or a zero reload timer after the wind-up ends use at once.
            player.func_71034_by();
        }
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int count) {
        // Release starts the same reload timer as a grenade throw; getReloadTime gives 4 for beam
        // mode.
        Vars.RELOAD_TIMER.set(player, 1.0F);
        Hero hero;

        // The stop sound plays only for players with a hero; hero is not used otherwise.
        if ((hero = HeroTracker.get(player)) != null) {
            world.func_72956_a(player, SHSounds.ITEM_COLDGUN_BEAM_STOP.toString(), 1.0F, 1.0F);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // This 72000 also sets the base for the elapsed-tick calculation in onUsingTick.
        return 72000;
    }

    @Override
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack) {
        return SHHelper.hasLeftClickKey(entity, HeroTracker.get(entity));
    }

    @Override
    public int getReloadTime(ItemStack stack, EntityPlayer player, Hero hero) {
        // Grenade mode uses the configured cooldown; beam mode reloads in a fixed 4.
        return isGrenade(stack) ? Rule.COOLDOWN_COLDGUN.get(player, hero) : 4;
    }

    public static int getMode(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74771_c(TAG_MODE) : 0;
    }

    public static boolean isGrenade(ItemStack stack) {
        // Any positive mode counts as grenade, although receive only ever stores 0 or 1.
        return getMode(stack) > 0;
    }
}
