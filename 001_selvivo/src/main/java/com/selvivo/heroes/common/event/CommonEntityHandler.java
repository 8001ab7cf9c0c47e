/*
 * Runs the gameplay side of the hero system by reacting to Forge and FML events for players and
 * other living entities. Player ticks run in two halves: the start phase updates data, reach,
 * step-down and ground state, and the end phase advances grapples, web, shield, size,
 * quantum-realm, weapon and mask timers. Living updates count down status effects, apply space
 * suffocation and gravity changes to fall distance, and track hero changes. The attack, hurt,
 * jump, fall, death and drop handlers change combat and movement numbers for entities that have a
 * hero. The only shared state is the queue of players waiting for a join message.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.asm.ASMHooks;
import com.selvivo.heroes.client.json.animation.Animation;
import com.selvivo.heroes.client.json.animation.AnimationEntry;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.client.sound.SHSounds;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.config.Rule;
import com.selvivo.heroes.common.damage.IExtendedDamage;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.SHEntityData;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.type.CooldownContainer;
import com.selvivo.heroes.common.data.type.PlayerSize;
import com.selvivo.heroes.common.data.type.WebShooter;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.data.world.SHMapData;
import com.selvivo.heroes.common.entity.EntityCreetle;
import com.selvivo.heroes.common.entity.EntityIronMan;
import com.selvivo.heroes.common.entity.arrow.EntityGrappleArrow;
import com.selvivo.heroes.common.entity.attribute.ArmorAttribute;
import com.selvivo.heroes.common.entity.attribute.SHAttributes;
import com.selvivo.heroes.common.entity.projectile.AbstractEntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityGrapplingHook;
import com.selvivo.heroes.common.entity.projectile.EntityWebRope;
import com.selvivo.heroes.common.fabricator.FabricatorCriteria;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.Heroes;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Leaping;
import com.selvivo.heroes.common.hero.power.prop.Shield;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.item.IDualItem;
import com.selvivo.heroes.common.item.IReloadWeapon;
import com.selvivo.heroes.common.item.IScopeWeapon;
import com.selvivo.heroes.common.item.ItemTachyonDevice;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.network.MessageOnGround;
import com.selvivo.heroes.common.network.MessagePlayAnimation;
import com.selvivo.heroes.common.network.MessagePlayerJoin;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.quiver.Quiver;
import com.selvivo.heroes.common.quiver.QuiverHelper;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.pack.accessor.JSDamageSource;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.pack.accessor.entity.JSPlayer;
import com.selvivo.heroes.util.FiskServerUtils;
import com.selvivo.heroes.util.SHHelper;
import com.selvivo.heroes.util.VectorHelper;
import com.selvivo.heroes.util.WorldHelper;
import com.google.common.collect.Lists;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * INSTANCE is the only constant, so every handler method shares the one playersToSync list held
 * here.
 */
public enum CommonEntityHandler
{
    INSTANCE;

    /**
     * Players are queued by onEntityJoinWorld on the server and taken off in onLivingUpdate once
     * their join message is sent; adding does not check for duplicates, and each remove takes out
     * one entry.
     */
    private List<EntityPlayer> playersToSync = new ArrayList<EntityPlayer>();

    /**
     * Moves players saved in dimension 31 back to the overworld if that dimension isn't registered.
     */
    @SubscribeEvent
    public void onPlayerLoadFromFile(PlayerEvent.LoadFromFile event)
    {
        if (event.entity.field_71093_bK == 31 && !DimensionManager.isDimensionRegistered(31))
        {
            event.entity.field_71093_bK = 0;
        }
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event)
    {
        Entity entity = event.entity;

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            // Only the server queues players, because the join message is sent to an
            // EntityPlayerMP.
            if (!entity.field_70170_p.field_72995_K)
            {
                playersToSync.add(player);
            }
        }
    }

    @SubscribeEvent
    public void onEntityInteract(EntityInteractEvent event)
    {
        EntityPlayer player = event.entityPlayer;
        ItemStack stack = player.func_70694_bm();

        // && binds tighter than ||, so shield or shadow form cancel on their own, while
        // intangibility cancels only when the absolute-intangibility predicate and the active
        // modifier also hold.
        if (Vars.SHIELD.get(player) || Vars.SHADOWFORM.get(player)
                || Vars.INTANGIBLE.get(player) && SHPredicates.ABSOLUTE_INTANGIBILITY.test(player) && Modifier.INTANGIBILITY.isActive(player))
        {
            event.setCanceled(true);
        }
        else if (stack != null && stack.func_77973_b() instanceof IDualItem && !(event.target instanceof EntityHanging))
        {
            /**
             * Dual items cancel entity interaction, unless the target is a hanging entity.
             */
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        EntityPlayer player = event.player;
        Hero hero = HeroTracker.get(player);

        // Anything but the END phase runs the first branch; the else branch holds the end-of-tick
        // work.
        if (event.phase != TickEvent.Phase.END)
        {
            SHData.onUpdate(player);

            if (player instanceof EntityPlayerMP)
            {
                EntityPlayerMP playerMP = (EntityPlayerMP) player;

                // Base reach is 5 when the capabilities flag is set and 4.5 otherwise;
                // getReachDistance scales that value before it goes to the server's block reach.
                if (SHHelper.shouldOverrideReachDistance(player))
                {
                    float originalDistance = player.field_71075_bZ.field_75098_d ? 5 : 4.5F;
                    playerMP.field_71134_c.setBlockReachDistance(SHHelper.getReachDistance(player, originalDistance));
                }
            }

            if (!player.field_70170_p.field_72995_K)
            {
                SHAttributes.applyModifiers(player);

                FabricatorCriteria.tick.trigger(player, JSPlayer.wrap(player));
            }

            // Modifiers are updated here with the start phase for every player, and again with the
            // END phase near the end of the tick, but only when a hero is set.
            Hero.updateModifiers(player, hero, event.phase);

            // PREV_ON_GROUND is read before the store below, so onGround holds the previous tick's
            // ground state.
            boolean onGround = Vars.PREV_ON_GROUND.get(player);

            /**
             * Pulls the player down onto the block below after walking off a ledge within the step-down height.
             */
            float height;

            // The step-down pull needs all four: not grounded now, not rising, grounded last tick,
            // and a positive step-down height; height is only assigned when the earlier tests
            // pass.
            if (!player.field_70122_E && player.field_70181_x <= 0 && (height = SHHelper.getStepDownHeight(player)) > 0 && onGround)
            {
                int x = MathHelper.func_76128_c(player.field_70165_t);
                int z = MathHelper.func_76128_c(player.field_70161_v);
                int y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b);

                // The downward scan starts at the block holding the bottom of the bounding box,
                // after a world check on the column at height 0.
                if (player.field_70170_p.func_72899_e(x, 0, z))
                {
                    // The loop stops at the first non-air block or at y 0, so y never goes below
                    // 0.
                    while (player.field_70170_p.func_147437_c(x, y, z) && y > 0)
                    {
                        --y;
                    }

                    Block block = player.field_70170_p.func_147439_a(x, y, z);
                    // amount is the gap from the box bottom down to the block's y, reduced by the
                    // block's bound value when the block is not air and passes the block check;
                    // for a box bottom of 64.0 and a stop at y 62, the gap starts at 2.
                    double amount = player.field_70121_D.field_72338_b - y;

                    if (block.func_149688_o() != Material.field_151579_a && block.func_149703_v())
                    {
                        amount -= block.func_149669_A();
                    }

                    // Only gaps within the step-down height pull the player down by the whole gap
                    // in one tick; deeper drops are left to normal falling.
                    if (amount <= height)
                    {
                        player.field_70181_x -= amount;
                    }
                }
            }

            // Stored for the next tick's onGround comparison, after the pull above has been
            // decided.
            Vars.PREV_ON_GROUND.set(player, player.field_70122_E);

            if (!player.field_70170_p.field_72995_K)
            {
                // A ground-state message goes to the whole dimension only when the state changed
                // this tick and the player has a hero.
                if (onGround != player.field_70122_E && hero != null)
                {
                    SHNetworkManager.wrapper.sendToDimension(new MessageOnGround(player), player.field_71093_bK);
                }
            }
        }
        else
        {
            ItemStack heldItem = player.func_70694_bm();

            // The entity list is copied first, so updates that add or remove entities cannot
            // disturb the loop.
            for (Entity entity : Lists.newArrayList(player.field_70170_p.field_72996_f))
            {
                if (entity instanceof EntityGrappleArrow)
                {
                    EntityGrappleArrow arrow = (EntityGrappleArrow) entity;

                    // Grapple arrows are advanced only for their own shooter, while every
                    // grappling hook gets updateAll once per ticking player.
                    if (arrow.getShooter() == player)
                    {
                        arrow.update(player, hero, heldItem);
                    }
                }
                else if (entity instanceof AbstractEntityGrapplingHook)
                {
                    ((AbstractEntityGrapplingHook) entity).updateAll(player, hero, heldItem);
                }
            }

            // Both web-shooter counters are packed into one short; each is unpacked, counts up to
            // a cap of 255 and is packed back, so 254 becomes 255 and then stays there.
            short webShoot = Vars.TICKS_SINCE_WEBSHOOT.get(player);
            int webShootL = WebShooter.LEFT.get(webShoot);
            int webShootR = WebShooter.RIGHT.get(webShoot);

            if (webShootL < 255)
            {
                webShootL++;
            }

            if (webShootR < 255)
            {
                webShootR++;
            }

            Vars.TICKS_SINCE_WEBSHOOT.set(player, WebShooter.bake(webShootL, webShootR));

            short shieldCooldown = Vars.SHIELD_COOLDOWN.get(player);

            // While the cooldown is above zero, shield damage does not regenerate.
            if (shieldCooldown > 0)
            {
                Vars.SHIELD_COOLDOWN.set(player, --shieldCooldown);
            }
            else
            {
                Shield shield = Shield.get(player, hero);
                float shieldDamage = Vars.SHIELD_DAMAGE.get(player);

                // Regeneration needs stored damage, and either no shield blocking or more ticks
                // since the last shield hit than recoveryDelay; regeneration is divided by 20 per
                // tick, so 10 removes 0.5 per tick, never below 0.
                if (shieldDamage > 0 && (SHHelper.getShieldBlocking(player) == 0 || Vars.TICKS_SINCE_SHIELD_DAMAGED.get(player) > shield.recoveryDelay))
                {
                    Vars.SHIELD_DAMAGE.set(player, Math.max(shieldDamage - shield.regeneration / 20F, 0));
                }
            }

            if (Vars.GLIDING.get(player))
            {
                Vars.TICKS_GLIDING.incr(player, 1);
            }

            Vars.PLAYER_ANIMATION.get(player).update(player);

            updateArmSwingProgress(player);

            if (!player.field_70170_p.field_72995_K)
            {
                ItemStack quiver = QuiverHelper.getEquippedQuiver(player);
                ItemStack tachyonDevice = SpeedsterHelper.getEquippedTachyonDevice(player);

                // Quiver and tachyon flags are rebuilt from the equipped items every server tick
                // and synced, so they follow equipment changes without any other call.
                Vars.EQUIPPED_QUIVER.set(player, quiver != null ? new Quiver(player, quiver) : null).sync();
                Vars.TACHYON_DEVICE_ON.set(player, tachyonDevice != null && ItemTachyonDevice.getCharge(tachyonDevice) > 0).sync();

                if (quiver != null)
                {
                    Vars.CURRENT_ARROW.set(player, QuiverHelper.getArrowToFire(player));
                }

                // The landing flag is set by onLivingFall and used up on the next end tick; the
                // achievement needs health strictly between 0 and 1, and the flag is cleared
                // either way.
                if (Vars.SUPERHERO_LANDING.get(player))
                {
                    if (player.func_110143_aJ() > 0 && player.func_110143_aJ() < 1)
                    {
                        player.func_71029_a(SHAchievements.LAND_DEADPOOL);
                    }

                    Vars.SUPERHERO_LANDING.set(player, false);
                }
            }

            float scale = Vars.SCALE.get(player);
            float defScale = SHHelper.getDefaultScale(player, hero);
            boolean roomToGrow = true;

            // Without size manipulation, scale snaps back to the default only when the grown box
            // would fit.
            if (!Modifier.SIZE_MANIPULATION.test(player, hero))
            {
                // Width and height at the default scale come from the current size ratio; w then
                // becomes half the width gain, so width 0.3 at scale 0.5 with default 1 gives 0.6
                // and then 0.15 on each side.
                double w = player.field_70130_N / scale * defScale;
                double h = player.field_70131_O / scale * defScale;

                w = (w - player.field_70130_N) / 2;

                // A copy of the box is widened by w on each side and raised by the height gain,
                // never by a negative amount; any collision box inside it blocks the reset.
                AxisAlignedBB aabb = player.field_70121_D.func_72329_c().func_72314_b(w, 0, w).func_72321_a(0, Math.max(h - player.field_70131_O, 0), 0);

                if (player.field_70170_p.func_147461_a(aabb).isEmpty())
                {
                    Vars.SCALE.set(player, scale = defScale);
                }
                else
                {
                    // roomToGrow is false only when the reset was tried and blocked; it gates the
                    // quantum-realm timer below.
                    roomToGrow = false;
                }
            }

            PlayerSize size = PlayerSize.get(player);
            size.updateTick(player, scale);

            if (size.shouldOverrideScale())
            {
                size.apply(player);
            }

            int qrTicks = Rule.TICKS_QRTIMER.get(player, hero);

            // A negative tick rule turns the timer off by holding it at 0.
            if (qrTicks < 0)
            {
                Vars.QR_TIMER.set(player, 0F);
            }
            else
            {
                // The timer rises toward 1 over qrTicks only while the player has room, is below
                // default scale and is outside the quantum realm.
                SHHelper.incr(Vars.QR_TIMER, player, qrTicks, roomToGrow && scale < defScale && player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID);

                // Reaching 1 outside the realm sends the player in when the rule allows it;
                // otherwise SIZE_STATE is set to 1.
                if (player.field_71093_bK != ModDimensions.QUANTUM_REALM_ID && Vars.QR_TIMER.get(player) >= 1)
                {
                    if (Rule.ALLOW_QR.get(player, hero))
                    {
                        SHHelper.setInQuantumRealm(player);
                    }
                    else
                    {
                        Vars.SIZE_STATE.set(player, (byte) 1);
                    }
                }
            }

            if (hero != null)
            {
                handleMaskOpen(player, hero);

                if (Vars.RELOAD_TIMER.get(player) > 0)
                {
                    // Without a reload weapon in hand, the timer drains over 10 ticks, 0.1 per
                    // tick; a weapon supplies its own reload time.
                    int time = 10;

                    if (heldItem != null && heldItem.func_77973_b() instanceof IReloadWeapon)
                    {
                        time = ((IReloadWeapon) heldItem.func_77973_b()).getReloadTime(heldItem, player, hero);
                    }

                    Vars.RELOAD_TIMER.incr(player, -1F / time);
                }

                // The clamp keeps the timer within 0 to 1 even when the last step goes below zero.
                Vars.RELOAD_TIMER.clamp(player, 0, 1);

                // The scope opens only while sneaking with a scope weapon that can scope and after
                // aiming has fully charged.
                SHHelper.incr(Vars.SCOPE_TIMER, player, 6, player.func_70093_af() && heldItem != null && heldItem.func_77973_b() instanceof IScopeWeapon && ((IScopeWeapon) heldItem.func_77973_b()).canUseScope(heldItem) && Vars.AIMING_TIMER.get(player) >= 1);
                SHHelper.incr(Vars.GUN_SHOOTING_TIMER, player, 3, heldItem != null && heldItem.func_77973_b() == ModItems.coldGun && player.func_71039_bw());
                SHHelper.incr(Vars.HORIZONTAL_BOW_TIMER, player, 5, Vars.HORIZONTAL_BOW.get(player));
                SHHelper.incr(Vars.HAT_TIP, player, 50, false);
                SHHelper.incr(Vars.MASK_OPEN_TIMER2, player, 5, Vars.MASK_OPEN.get(player));
                SHHelper.incr(Vars.AIMING_TIMER, player, 4, Vars.AIMING.get(player));
                SHHelper.incr(Vars.AIMED_TIMER, player, 10, Vars.AIMING_TIMER.get(player) >= 1);
                // Web aim timers stay raised while that hand shot within the last 14 ticks, using
                // the counters just advanced above.
                SHHelper.incr(Vars.WEB_AIM_RIGHT_TIMER, player, 3, 6, webShootR < 14);
                SHHelper.incr(Vars.WEB_AIM_LEFT_TIMER, player, 3, 6, webShootL < 14);

                Hero.updateModifiers(player, hero, event.phase);
            }

            SpeedsterHelper.onUpdate(player, hero);
            // Cooldowns and per-player data tick last, after every timer above has been updated.
            CooldownContainer.getInstance(player).tick();

            SHPlayerData.getData(player).onUpdate();
        }
    }

    /**
     * The suit timer moves only while the mask timer is at 0, and a fully opened suit with sentry
     * mode hands the armor to a new suit entity.
     */
    private void handleMaskOpen(EntityPlayer player, Hero hero)
    {
        int i;
        // The timer value read here is not refreshed after the increment below, so the suit check
        // uses the value from before this tick's step.
        byte maskOpenTimer = Vars.MASK_OPEN_TIMER.get(player);
        boolean isMaskOpen = Vars.MASK_OPEN.get(player);

        // The mask timer runs from 0 to 5 in steps of one per call, toward open or closed.
        if (maskOpenTimer < 5 && isMaskOpen)
        {
            Vars.MASK_OPEN_TIMER.incr(player, (byte) 1);
        }
        else if (maskOpenTimer > 0 && !isMaskOpen)
        {
            Vars.MASK_OPEN_TIMER.incr(player, (byte) -1);
        }

        byte suitOpenTimer = Vars.SUIT_OPEN_TIMER.get(player);
        boolean isSuitOpen = Vars.SUIT_OPEN.get(player);

        if (maskOpenTimer == 0)
        {
            if (suitOpenTimer < 5 && isSuitOpen)
            {
                Vars.SUIT_OPEN_TIMER.incr(player, (byte) 1);
            }
            else if (suitOpenTimer > 0 && !isSuitOpen)
            {
                Vars.SUIT_OPEN_TIMER.incr(player, (byte) -1);
            }
        }
        else if (isSuitOpen)
        {
            Vars.MASK_OPEN.set(player, false);
        }

        if (suitOpenTimer == 5 && isSuitOpen && hero.hasEnabledModifier(player, Modifier.SENTRY_MODE))
        {
            // Spawning needs the sentry rule and a player check at the player's block position
            // with the held item.
            if (Rule.ALLOW_SENTRYMODE.get(player, hero) && player.func_82247_a(MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v), 0, player.func_70694_bm()))
            {
                if (!player.field_70170_p.field_72995_K)
                {
                    // The new entity copies the player's position, rotations and age and records
                    // the player's UUID as owner.
                    EntityIronMan entity = new EntityIronMan(player.field_70170_p);
                    entity.func_70012_b(player.field_70165_t, player.field_70163_u, player.field_70161_v, player.field_70177_z, player.field_70125_A);
                    entity.field_70760_ar = entity.field_70761_aq = player.field_70761_aq;
                    entity.field_70758_at = entity.field_70759_as = player.field_70759_as;
                    entity.field_70126_B = entity.field_70177_z = player.field_70177_z;
                    entity.field_70173_aa = player.field_70173_aa;
                    entity.setOwner(player.func_110124_au().toString());

                    /**
                     * The suit hovers if the player was hovering or in the air.
                     */
                    entity.set(Vars.HOVERING, Vars.HOVERING.get(player) || !player.field_70122_E);

                    // Slots 1 to 4 are moved to the entity and cleared on the player, so the armor
                    // is held by one of them only.
                    for (i = 1; i <= 4; ++i)
                    {
                        entity.func_70062_b(i, player.func_71124_b(i));
                        player.func_70062_b(i, null);
                    }

                    player.field_70170_p.func_72838_d(entity);
                    entity.func_110161_a(null);
                }

                Vec3 offset = VectorHelper.getFrontCoordsRenderYawOffset(player, 0.25, false);

                player.field_70159_w = player.field_70165_t - offset.field_72450_a;
                player.field_70181_x = player.field_70163_u - offset.field_72448_b;
                player.field_70179_y = player.field_70161_v - offset.field_72449_c;
            }

            // SUIT_OPEN is cleared whenever the suit reaches 5 with sentry mode, even when the
            // rule or position check failed.
            Vars.SUIT_OPEN.set(player, false);
        }
    }

    /**
     * SWING_PROGRESS_INT counts up once per call to the swing end taken from SHReflection;
     * SWING_PROGRESS is count divided by end, so 3 of 6 gives 0.5.
     */
    private void updateArmSwingProgress(EntityPlayer player)
    {
        int i = SHReflection.getArmSwingAnimationEnd(player);

        if (Vars.IS_SWING_IN_PROGRESS.get(player))
        {
            Vars.SWING_PROGRESS_INT.incr(player, (byte) 1);

            // At the end value the counter resets and the swing stops, so the progress stays below
            // 1 between resets.
            if (Vars.SWING_PROGRESS_INT.get(player) >= i)
            {
                Vars.SWING_PROGRESS_INT.set(player, (byte) 0);
                Vars.IS_SWING_IN_PROGRESS.set(player, false);
            }
        }
        else
        {
            Vars.SWING_PROGRESS_INT.set(player, (byte) 0);
        }

        Vars.SWING_PROGRESS.set(player, Vars.SWING_PROGRESS_INT.get(player) / (float) i);

        // The area hit fires only when the player's own field and this counter are both 1, the
        // first tick of a swing.
        if (player.field_110158_av == 1 && player.field_110158_av == Vars.SWING_PROGRESS_INT.get(player))
        {
            double radius = 1.5;
            AxisAlignedBB aabb = player.field_70121_D.func_72314_b(radius, 0, radius);

            // Every visible living entity within 1.5 blocks horizontally takes 1 damage from the
            // player and 0.5 knockback.
            List<Entity> list = player.field_70170_p.func_72839_b(player, aabb);

            for (Entity entity : list)
            {
                if (entity instanceof EntityLivingBase && player.func_70685_l(entity))
                {
                    entity.func_70097_a(DamageSource.func_76365_a(player), 1);
                    SHHelper.knockbackWithoutNotify((EntityLivingBase) entity, player, 0.5F);
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        SHEntityData data = SHEntityData.getData(entity);

        // Entity data updates before the status-effect countdown below, which reads
        // data.activeEffects.
        data.onUpdate();

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) entity;

            // The join message waits while the hero pack engine is still syncing that player, so
            // it can be sent on a later update.
            if (!player.field_70170_p.field_72995_K && !HeroPackEngine.INSTANCE.isSyncing(player))
            {
                if (playersToSync.size() > 0 && playersToSync.contains(player))
                {
                    SHNetworkManager.wrapper.sendTo(new MessagePlayerJoin(player), (EntityPlayerMP) player);

                    playersToSync.remove(player);
                }
            }
        }

        StatusEffect velocity9Status = null;
        boolean changed = false;

        // remove(i--) keeps the index on the next element after a removal.
        for (int i = 0; i < data.activeEffects.size(); ++i)
        {
            StatusEffect status = data.activeEffects.get(i);

            // Speed sickness is removed on any tick where velocity 9 is present.
            if (status.effect == StatEffect.SPEED_SICKNESS && StatusEffect.has(entity, StatEffect.VELOCITY_9))
            {
                data.activeEffects.remove(i--);
                changed = true;
            }
            else if (!status.isMaxDuration() && --status.duration <= 0)
            {
                data.activeEffects.remove(i--);
                changed = true;

                if (status.effect == StatEffect.VELOCITY_9)
                {
                    velocity9Status = status;
                }
            }
        }

        if (changed)
        {
            if (velocity9Status != null)
            {
                // An expired velocity 9 is followed by speed sickness for 32767 ticks at the same
                // amplifier, added after the loop so the list is not changed while looping.
                StatusEffect.add(entity, StatEffect.SPEED_SICKNESS, 32767, velocity9Status.amplifier);
            }

            // Sorting runs only after a change, keeping the list in its compareTo order.
            Collections.sort(data.activeEffects);
        }

        Hero hero = null;

        // hero is fetched inside the test only when the first two checks pass, so it may still be
        // null below; suffocation damage comes from a rule.
        if (!entity.field_70170_p.field_72995_K && !WorldHelper.hasAtmosphere(entity) && !WorldHelper.canBreatheInSpace(entity, hero = HeroTracker.get(entity)))
        {
            entity.func_70097_a(ModDamageSources.SUFFOCATE, Rule.DMG_QR_SUFFOCATE.get(entity, hero));
        }

        // Fall distance resets under negative gravity while not falling, and always in the quantum
        // realm; elsewhere extra gravity is subtracted, so a negative extra makes falls count as
        // longer.
        if (SHMapData.get(entity.field_70170_p).getGravity(entity) < 0 && entity.field_70181_x >= 0)
        {
            entity.field_70143_R = 0.0F;
        }
        else if (entity.field_71093_bK == ModDimensions.QUANTUM_REALM_ID)
        {
            entity.field_70143_R = 0.0F;
        }
        else
        {
            entity.field_70143_R -= WorldHelper.getExtraGravity(entity);
        }

        if (HeroTracker.isTracking(entity))
        {
            // Fetches the hero here when the suffocation check above did not.
            hero = hero != null ? hero : HeroTracker.get(entity);

            if (Modifier.WATER_BREATHING.test(entity, hero))
            {
                // Water breathing holds air at 300; intangibility instead adds one air per tick.
                entity.func_70050_g(300);
            }
            else if (Vars.INTANGIBLE.get(entity) && Modifier.INTANGIBILITY.isActive(entity))
            {
                entity.func_70050_g(entity.func_70086_ai() + 1);
            }
            // On a hero change the old hero gets onRemoved; gaining a first hero on the server
            // sends the ground-state message instead, and prevHero is then updated so this runs
            // once per change.
            if (data.prevHero != hero)
            {
                if (data.prevHero != null)
                {
                    data.prevHero.onRemoved(entity);
                }
                else if (!entity.field_70170_p.field_72995_K && entity instanceof EntityPlayer)
                {
                    SHNetworkManager.wrapper.sendToDimension(new MessageOnGround((EntityPlayer) entity), entity.field_71093_bK);
                }

                data.prevHero = hero;
            }

            // Health above the maximum is cut back to the maximum.
            if (entity.func_110143_aJ() > entity.func_110138_aP())
            {
                entity.func_70606_j(entity.func_110138_aP());
            }
        }
    }

    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        EntityLivingBase attacker = null;

        if (event.source.func_76346_g() instanceof EntityLivingBase)
        {
            attacker = (EntityLivingBase) event.source.func_76346_g();
        }

        // Achievements and kill criteria fire only for player attackers, and the criteria and
        // creetle achievement only on the server.
        if (attacker instanceof EntityPlayer)
        {
            if (HeroTracker.get(entity) == Heroes.deadpool_xmen && HeroTracker.get(attacker) == Heroes.captain_america)
            {
                ((EntityPlayer) attacker).func_71029_a(SHAchievements.KILL_DEADPOOL);
            }

            if (!entity.field_70170_p.field_72995_K)
            {
                FabricatorCriteria.entity_killed.trigger((EntityPlayer) attacker, JSPlayer.wrap((EntityPlayer) attacker), JSEntityLiving.wrap(entity), JSDamageSource.wrap(event.source));

                if (entity instanceof EntityCreetle)
                {
                    ((EntityPlayer) attacker).func_71029_a(SHAchievements.KILL_CREETLE);
                }
            }
        }

        if (entity instanceof EntityPlayer)
        {
            EntityPlayer player = (EntityPlayer) event.entity;

            // The faceplant achievement needs a fall or wall-flight death within 10 ticks after
            // gliding.
            if ((event.source == DamageSource.field_76379_h || event.source == ModDamageSources.FLY_INTO_WALL) && Vars.TICKS_SINCE_GLIDING.get(player) < 10)
            {
                player.func_71029_a(SHAchievements.FACEPLANT);
            }

            SHData.onDeath(player);
            // Effects are cleared on death, so none carry over to the respawned player.
            SHEntityData.getData(player).activeEffects.clear();

            if (!entity.field_70170_p.field_72995_K)
            {
                FabricatorCriteria.player_killed.trigger(player, JSPlayer.wrap(player), JSDamageSource.wrap(event.source));
            }
        }
    }

    /**
     * Cancels melee attacks from hero attackers that are shield blocking, in shadow form, absolutely intangible or
     * have a left click key, and handles melee damage for non-player attackers with a hero.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttackFirst(LivingAttackEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        EntityLivingBase attacker = null;

        if (event.source.func_76346_g() instanceof EntityLivingBase)
        {
            attacker = (EntityLivingBase) event.source.func_76346_g();
            Hero hero = HeroTracker.get(attacker);

            if (hero != null && FiskServerUtils.isMeleeDamage(event.source))
            {
                // Shield blocking or shadow form in the attacker cancels the melee hit.
                boolean cancel = Vars.SHIELD_BLOCKING.get(attacker) || Vars.SHADOWFORM.get(attacker);

                if (!cancel && hero != null && Vars.INTANGIBLE.get(attacker) && SHPredicates.ABSOLUTE_INTANGIBILITY.test(attacker, hero) && Modifier.INTANGIBILITY.isActive(attacker)
                        || SHHelper.hasLeftClickKey(attacker, hero))
                {
                    cancel = true;
                }

                if (cancel)
                {
                    event.setCanceled(true);
                }
                else if (!(attacker instanceof EntityPlayer) && hero != null && !(event.source instanceof IExtendedDamage))
                {
                    SHHelper.attackEntityMelee(event.source, event.ammount, entity, attacker, hero);

                    event.setCanceled(true);
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event)
    {
        EntityLivingBase entity = event.entityLiving;
        EntityLivingBase attacker = null;

        if (event.source.func_76346_g() instanceof EntityLivingBase)
        {
            attacker = (EntityLivingBase) event.source.func_76346_g();
        }

        // Shield blocking of the target is checked first; otherwise the hero may refuse the
        // damage.
        Hero hero = HeroTracker.get(entity);
        ModifierEntry e = null;
        int blocking = SHHelper.getShieldBlocking(entity);

        // The shield modifier entry is only fetched when blocking is 1 and a hero is set; a null
        // entry selects the item-shield sound and 0.2 knockback.
        if (SHHelper.canShieldBlock(entity, hero, event.source, blocking == 1 && hero != null ? (e = hero.getEnabledModifier(entity, Modifier.SHIELD)) : null, blocking))
        {
            // Hits during hurt resistance are still cancelled but do not damage, push or sound.
            if (entity.field_70172_ad == 0)
            {
                ItemStack heldItem = entity.func_70694_bm();

                if (heldItem != null && heldItem.func_77973_b() == ModItems.captainAmericasShield)
                {
                    heldItem.func_77972_a(1, entity);
                }

                // The shield records the damage and reports whether it broke.
                boolean shieldBroken = Shield.get(e).hit(entity, event.ammount);

                // Knockback applies only to falls, melee and explosions.
                if (event.source == DamageSource.field_76379_h || FiskServerUtils.isMeleeDamage(event.source) || event.source.func_94541_c())
                {
                    float knockback = e != null ? e.get(PowerProperty.KNOCKBACK) : 0.2F;

                    if (shieldBroken)
                    {
                        // A broken shield multiplies knockback by 1.5 with a floor of 0.3, so 0.2
                        // becomes 0.3 and 0.4 becomes 0.6.
                        knockback = Math.max(knockback * 1.5F, 0.3F);
                    }

                    if (knockback != 0 && attacker != null)
                    {
                        // Push scales with damage capped at 20, so 30 damage at 0.2 gives 4.
                        SHHelper.knockback(entity, attacker, Math.min(event.ammount, 20) * knockback);
                    }
                }

                if (shieldBroken)
                {
                    if (e == null)
                    {
                        // Pitch drops by up to 0.2 for heavy hits: 10 or more damage subtracts
                        // 0.2.
                        entity.field_70170_p.func_72956_a(entity, SHSounds.ITEM_SHIELD_HIT.toString(), 0.6F, 0.6F + 0.1F * entity.func_70681_au().nextFloat() - Math.min(event.ammount, 10) / 50);
                    }
                    else if (!entity.field_70170_p.field_72995_K)
                    {
                        e.dispatchSoundAtEntity(entity, SoundTrigger.DISARM);
                    }

                    // A broken shield returns without cancelling, so the hit goes through and no
                    // resistance ticks are set.
                    return;
                }

                // A blocked hit gives 7 ticks of hurt resistance, during which later hits are
                // cancelled at once.
                entity.field_70172_ad = 7;

                // Explosions are blocked without a deflect sound.
                if (!event.source.func_94541_c())
                {
                    if (e == null)
                    {
                        entity.field_70170_p.func_72956_a(entity, SHSounds.ITEM_SHIELD_HIT.toString(), 0.6F, 0.8F + 0.1F * entity.func_70681_au().nextFloat() - Math.min(event.ammount, 10) / 50);
                    }
                    else if (!entity.field_70170_p.field_72995_K)
                    {
                        e.dispatchSoundAtEntity(entity, SoundTrigger.DEFLECT);
                    }
                }
            }

            event.setCanceled(true);
        }
        else if (hero != null && !hero.canTakeDamage(entity, attacker, event.source, event.ammount))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event)
    {
        EntityLivingBase attacker = null;

        if (event.source.func_76346_g() instanceof EntityLivingBase)
        {
            attacker = (EntityLivingBase) event.source.func_76346_g();
        }

        EntityLivingBase target = event.entityLiving;

        // originalAmount is kept so both hero hooks get the damage from before this handler's
        // changes.
        float originalAmount = event.ammount;

        if (attacker != null)
        {
            Hero heroA = HeroTracker.get(attacker);

            if (heroA != null)
            {
                boolean melee = FiskServerUtils.isMeleeDamage(event.source);
                boolean hooked = false;
                float knockback = 0;

                if (melee)
                {
                    // The enchantment knockback level is read before the amount is replaced by the
                    // hero's item damage.
                    int i = EnchantmentHelper.func_77507_b(attacker, target);

                    event.ammount = SHHelper.calculateItemDamage(attacker, heroA, target);

                    // Sprinting adds one knockback level, and speeding adds the speed value too.
                    if (attacker.func_70051_ag())
                    {
                        ++i;

                        if (Vars.SPEEDING.get(attacker))
                        {
                            i += Vars.SPEED.get(attacker);
                        }
                    }

                    for (Entity entity : attacker.field_70170_p.field_72996_f)
                    {
                        if (!(entity instanceof EntityGrapplingHook))
                        {
                            continue;
                        }

                        EntityGrapplingHook hook = (EntityGrapplingHook) entity;

                        // A grappling hook of the attacker holding the target adds 4 levels and
                        // marks the hit as hooked; the loop stops at the first match.
                        if (hook.hookedEntity == target && hook.getShooter() == attacker)
                        {
                            hooked = true;
                            i += 4;

                            break;
                        }
                    }

                    knockback = ArmorAttribute.KNOCKBACK.get(attacker, heroA, i);
                }

                event.ammount = heroA.damageDealt(attacker, target, event.source, event.ammount, originalAmount);

                if (melee)
                {
                    if (knockback != 0)
                    {
                        // Push follows the attacker's yaw at half the knockback strength.
                        target.func_70024_g(-MathHelper.func_76126_a(attacker.field_70177_z * (float) Math.PI / 180) * knockback * 0.5D, 0, MathHelper.func_76134_b(attacker.field_70177_z * (float) Math.PI / 180) * knockback * 0.5D);
                    }

                    // Bonuses multiply after damageDealt: 8 becomes 10 when hooked, then 15 for an
                    // airborne falling hit.
                    if (hooked)
                    {
                        event.ammount *= 1.25F;
                    }

                    // The 1.5 bonus needs falling, not on ground, ladder or water, no blindness
                    // and no mount.
                    if (attacker.field_70143_R > 0 && !attacker.field_70122_E && !attacker.func_70617_f_() && !attacker.func_70090_H() && !attacker.func_70644_a(Potion.field_76440_q) && attacker.field_70154_o == null)
                    {
                        event.ammount *= 1.5F;
                    }

                    if (!attacker.field_70170_p.field_72995_K)
                    {
                        heroA.dispatchSoundAtEntity(attacker, SoundTrigger.PUNCH);
                    }
                }
            }
        }

        Hero heroT = HeroTracker.get(target);
        // mult is taken before the hero's damageTaken hook and applied after it.
        float mult = SHHelper.getDamageMult(target, event.source);

        if (heroT != null)
        {
            event.ammount = heroT.damageTaken(target, attacker, event.source, event.ammount, originalAmount);

            if (!target.field_70170_p.field_72995_K)
            {
                heroT.dispatchSoundAtEntity(target, SoundTrigger.HURT);
            }
        }

        if (mult > 0)
        {
            if (heroT != null)
            {
                // A hero turns mult into a reduction, so 0.8 passes 0.2 and its result r gives 1
                // minus r; a mult of 0 or below leaves the amount unchanged.
                mult = 1 - heroT.damageReduction(target, event.source, (1 - mult));
            }

            event.ammount *= mult;
        }

        // Only damage left above zero resets the time-since-damaged timer and the lights-out
        // timer.
        if (event.ammount > 0)
        {
            Vars.TIME_SINCE_DAMAGED.set(target, (short) 0).sync();

            if (Vars.LIGHTSOUT.get(target))
            {
                Vars.LIGHTSOUT_TIMER.set(target, 0F).sync();
            }
        }

        if (!target.field_70170_p.field_72995_K)
        {
            if (attacker instanceof EntityPlayer)
            {
                FabricatorCriteria.entity_hurt.trigger((EntityPlayer) attacker, JSPlayer.wrap((EntityPlayer) attacker), JSEntityLiving.wrap(target), JSDamageSource.wrap(event.source));
            }
            if (target instanceof EntityPlayer)
            {
                FabricatorCriteria.player_hurt.trigger((EntityPlayer) target, JSPlayer.wrap((EntityPlayer) target), JSDamageSource.wrap(event.source));
            }
        }
    }

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        if (HeroTracker.isTracking(entity))
        {
            Hero hero = HeroTracker.get(entity);
            float scale = ASMHooks.getStrengthScale(entity);
            ModifierEntry e;

            // A leap needs a hero, sprinting and an enabled leaping modifier; forward and upward
            // boosts scale with strength scale.
            if (hero != null && entity.func_70051_ag() && (e = hero.getEnabledModifier(entity, Modifier.LEAPING)) != null)
            {
                Leaping leaping = e.get(PowerProperty.LEAP_AMOUNT);

                entity.func_70060_a(entity.field_70702_br, entity.field_70701_bs, leaping.getForward() * scale);
                entity.field_70181_x += leaping.getUp() * scale;

                if (!entity.field_70170_p.field_72995_K)
                {
                    e.dispatchSoundAtEntity(entity, SoundTrigger.LEAP);
                }
            }

            // Extra jump speed is 0.15 per point of jump height above 1, plus 0.185 per point of
            // scale above 1, so scale 2 adds 0.185.
            entity.field_70181_x += 0.15D * (ArmorAttribute.JUMP_HEIGHT.get(entity, hero, 1) - 1);
            entity.field_70181_x += 0.185D * (scale - 1);

            // A jump within 5 ticks of swinging can start the swing-leap animation.
            if (Vars.TICKS_SINCE_SWINGING.get(entity) < 5 && SHPredicates.WEB_SWINGING_ANY.test(entity, hero))
            {
                int id = Vars.WEB_ROPE_ID.get(entity);
                AnimationEntry entry = null;
                Entity ent;

                // The animation is added only when no attached web rope is found through
                // WEB_ROPE_ID and the swing timer.
                if (id <= -1 || !(Vars.WEB_SWINGING_TIMER.get(entity) > 0) || !((ent = entity.field_70170_p.func_73045_a(id)) instanceof EntityWebRope) || ((EntityWebRope) ent).isDetached())
                {
                    Vars.PLAYER_ANIMATION.get(entity).add(entry = new AnimationEntry(Animation.SWING_LEAP, 17, new AnimationEntry(Animation.SWING_DIVE, 5)));
                }

                // Setting the counter to 5 ends the window, so the same swing cannot trigger
                // twice.
                SHData.DataResult res = Vars.TICKS_SINCE_SWINGING.set(entity, (short) 5);

                if (!entity.field_70170_p.field_72995_K)
                {
                    if (entry != null)
                    {
                        // Persistent animations go to the whole dimension; others go to players
                        // within 256 blocks.
                        if (entry.anim.behavior.persist)
                        {
                            SHNetworkManager.wrapper.sendToDimension(new MessagePlayAnimation(entity, entry), entity.field_71093_bK);
                        }
                        else
                        {
                            SHNetworkManager.wrapper.sendToAllAround(new MessagePlayAnimation(entity, entry), new NetworkRegistry.TargetPoint(entity.field_71093_bK, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 256));
                        }
                    }

                    res.sync();
                }
            }

            if (hero != null && !entity.field_70170_p.field_72995_K)
            {
                hero.dispatchSoundAtEntity(entity, SoundTrigger.JUMP);
            }
        }
    }

    @SubscribeEvent
    public void onLivingFall(LivingFallEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        if (HeroTracker.isTracking(entity))
        {
            Hero hero = HeroTracker.get(entity);

            // Flight cancels fall handling and damage entirely.
            if (hero != null && hero.hasEnabledModifier(entity, Modifier.FLIGHT))
            {
                event.setCanceled(true);

                return;
            }

            event.distance = ArmorAttribute.FALL_RESISTANCE.get(entity, hero, event.distance);

            float scale = Vars.SCALE.get(entity);

            // Scales above 1 divide distance, so distance 10 at scale 2 becomes 5; scales at or
            // below 1 leave it.
            if (scale > 1)
            {
                event.distance /= scale;
            }

            if (!entity.field_70170_p.field_72995_K)
            {
                // The landing flag is read and cleared in the next end player tick.
                if (event.distance > 0 && entity instanceof EntityPlayer && hero == Heroes.deadpool_xmen)
                {
                    Vars.SUPERHERO_LANDING.set(entity, true);
                }

                if (hero != null)
                {
                    hero.dispatchSoundAtEntity(entity, SoundTrigger.LAND);
                }
            }
        }
    }

    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event)
    {
        EntityLivingBase entity = event.entityLiving;

        // Only zombies that are not pig zombies can drop the extra item.
        if (!(entity instanceof EntityZombie) || entity instanceof EntityPigZombie)
        {
            return;
        }

        // The drop needs a recent hit, a special drop value below 5, an adult entity and the
        // doMobLoot rule.
        if (event.recentlyHit && event.specialDropValue < 5 && !entity.func_70631_g_() && entity.field_70170_p.func_82736_K().func_82766_b("doMobLoot"))
        {
            // Turning on captureDrops makes the entity collect the dropped stack instead of
            // spawning it at once; it is turned off right after.
            entity.captureDrops = true;
            entity.func_145779_a(ModItems.tomato, 1);
            entity.captureDrops = false;
        }
    }
}
