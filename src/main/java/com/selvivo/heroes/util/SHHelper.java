package com.selvivo.heroes.util;

import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.json.sound.SoundTrigger;
import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.damage.EntityDamageSourceSH;
import com.selvivo.heroes.common.data.type.PlayerSize;
import com.selvivo.heroes.common.data.var.SHData;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.item.ModItems;
import com.selvivo.heroes.common.predicate.SHPredicates;
import com.selvivo.heroes.common.world.ModDimensions;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/**
 * Helpers for heroes and their data.
 */
public class SHHelper
{
    /**
     * Moves a 0-to-1 timer one step toward 1 while the condition holds, or toward 0; it takes the
     * given number of ticks to get across.
     */
    public static void incr(SHData<Float> data, Entity entity, float ticks, boolean increase)
    {
        incr(data, entity, ticks, ticks, increase);
    }

    public static void incr(SHData<Float> data, Entity entity, float ticksUp, float ticksDown, boolean increase)
    {
        float value = data.get(entity);
        // Clamped to 0 to 1 after the step. With 20 ticks up it rises 0.05 a call, so 0.98 becomes
        // 1, not 1.03. Ticks of 0 jump straight to the end.
        data.set(entity, Math.max(0, Math.min(1, increase ? value + 1 / ticksUp : value - 1 / ticksDown)));
    }

    /**
     * Plays the trigger's sound for each of the modifiers that the entity's hero has enabled, or for
     * the hero itself when no modifier is given.
     */
    public static void dispatchSound(EntityLivingBase entity, SoundTrigger trigger, Modifier... modifiers)
    {
        // Nothing plays for an entity without a hero.
        Hero hero = HeroTracker.get(entity);

        if (hero != null)
        {
            if (modifiers.length == 0)
            {
                hero.dispatchSoundAtEntity(entity, trigger);
            }
            // With modifiers given, only those the hero has enabled play. The hero's own sound
            // does not play as well.
            for (Modifier modifier : modifiers)
            {
                ModifierEntry entry = hero.getEnabledModifier(entity, modifier);

                if (entry != null)
                {
                    entry.dispatchSoundAtEntity(entity, trigger);
                }
            }
        }
    }

    /**
     * The held item, then the armor from boots to helmet.
     */
    public static ItemStack[] getEquipment(EntityLivingBase entity)
    {
        ItemStack[] equipment = new ItemStack[5];

        // Index i is passed as the slot number, so the order of the array follows the slots.
        for (int i = 0; i < equipment.length; ++i)
        {
            equipment[i] = entity.func_71124_b(i);
        }
        return equipment;
    }

    /**
     * Whether the hero's mask can be opened, which a hero says by a function "hasMaskToggle".
     */
    public static boolean hasMaskToggle(EntityLivingBase entity, Hero hero)
    {
        // No hero, or a hero without the function, counts as having no toggle.
        return hero != null && hero.getFuncBoolean(entity, "hasMaskToggle", false);
    }

    /**
     * Whether the player sees through the invisibility of shape-shifters.
     */
    public static boolean canPlayerSeeMartianInvis(EntityPlayer player)
    {
        // A null player sees nothing.
        return player != null && Vars.PENETRATE_MARTIAN_INVIS.get(player);
    }

    /**
     * Whether a projectile passes what it hit: an intangible entity, or a block that stops nothing.
     */
    public static boolean shouldIgnoreCollision(World world, MovingObjectPosition mop)
    {
        if (mop.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
        {
            // For an entity, only intangibility counts. For a block, only a null collision box at
            // that spot counts. Any other hit gives false.
            return SHPredicates.IS_INTANGIBLE.test(mop.field_72308_g);
        }
        return mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && world.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d).func_149668_a(world, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d) == null;
    }

    /**
     * How far below a ledge a player walking off it is pulled down onto the block under it: a
     * speeding speedster keeps to the ground as far as it steps up.
     */
    public static float getStepDownHeight(EntityPlayer player)
    {
        // 0 while not speeding, so there is no pull-down.
        return Vars.SPEEDING.get(player) ? player.field_70138_W : 0;
    }

    /**
     * Whether the server sets the player's reach from its size: while the player is scaled, and
     * once more when it comes back to its normal size.
     */
    public static boolean shouldOverrideReachDistance(EntityPlayer player)
    {
        return PlayerSize.get(player).shouldOverrideScale();
    }

    /**
     * How far the player reaches, from how far it would at its normal size: as far times its
     * scale.
     */
    public static float getReachDistance(EntityPlayer player, float originalDistance)
    {
        // A scale of 0.5 halves a reach of 5 to 2.5.
        return originalDistance * Vars.SCALE.get(player);
    }

    /**
     * The scale a player has when nothing changes its size.
     */
    public static float getDefaultScale(EntityPlayer player, Hero hero)
    {
        // Always 1; the player and hero play no part.
        return 1;
    }

    /**
     * How the entity blocks: 1 with its hero's shield, 2 with a shield item it holds up, or 0.
     */
    public static int getShieldBlocking(EntityLivingBase entity)
    {
        // The hero's shield is tested first, so it wins over a held shield. A held shield counts
        // only for a player holding it up.
        if (Vars.SHIELD_BLOCKING.get(entity))
        {
            return 1;
        }
        ItemStack stack = entity.func_70694_bm();
        return entity instanceof EntityPlayer && stack != null && stack.func_77973_b() == ModItems.captainAmericasShield && ((EntityPlayer) entity).func_70632_aY() ? 2 : 0;
    }

    /**
     * Whether the entity's shield stops the damage: it blocks, and the damage is not of a kind
     * that goes through armor.
     */
    public static boolean canShieldBlock(EntityLivingBase entity, Hero hero, DamageSource source, ModifierEntry entry, int blocking)
    {
        // The entity, hero and entry play no part. Only blocking and the kind of source matter.
        return blocking != 0 && !source.func_76363_c();
    }

    /**
     * Whether the hero binds an action to the attack key, which a hero says by a function
     * "hasLeftClickKey"; its hits and block hitting then give way to that action.
     */
    public static boolean hasLeftClickKey(EntityLivingBase entity, Hero hero)
    {
        // No hero, or a hero without the function, keeps the attack key as normal.
        return hero != null && hero.getFuncBoolean(entity, "hasLeftClickKey", false);
    }

    /**
     * The damage of the attacker's own hit: its attack damage.
     */
    public static float calculateItemDamage(EntityLivingBase attacker, Hero hero, EntityLivingBase target)
    {
        // The hero and the target play no part.
        return (float) attacker.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
    }

    /**
     * A hit of a hero that is not a player, dealt again as the mod's own melee damage, which the
     * hero's part in the hurt event then works out.
     */
    public static void attackEntityMelee(DamageSource source, float amount, EntityLivingBase entity, EntityLivingBase attacker, Hero hero)
    {
        // The new source is named "player" or "mob" by whether the attacker is a player.
        entity.func_70097_a(new EntityDamageSourceSH(attacker instanceof EntityPlayer ? "player" : "mob", attacker), amount);
    }

    /**
     * What share of the damage the target takes before its hero's damage reduction, or 0 where
     * none applies: damage that goes through armor is taken as it is.
     */
    public static float getDamageMult(EntityLivingBase target, DamageSource source)
    {
        // 1 for all other damage; the target plays no part.
        return source.func_76363_c() ? 0 : 1;
    }

    /**
     * Knocks the target back from the source; the server sends the target its new motion.
     */
    public static void knockback(EntityLivingBase target, Entity source, float strength)
    {
        knockbackWithoutNotify(target, source, strength);
        // This flag after the push is what gets the new motion sent. knockbackWithoutNotify leaves
        // that to its caller.
        target.field_70133_I = true;
    }

    public static void knockbackWithoutNotify(EntityLivingBase target, Entity source, float strength)
    {
        // The direction is the source's offset from the target in x and z only; height plays no
        // part.
        target.func_70653_a(source, strength, source.field_70165_t - target.field_70165_t, source.field_70161_v - target.field_70161_v);
    }

    /**
     * Sends the player into the quantum realm, and keeps where it came from to go back to.
     */
    public static void setInQuantumRealm(EntityPlayer player)
    {
        // The origin is kept before the move: block coordinates rounded down, with the dimension
        // the player came from.
        Vars.QR_ORIGIN.set(player, new DimensionalCoords(MathHelper.func_76128_c(player.field_70165_t), MathHelper.func_76128_c(player.field_70163_u), MathHelper.func_76128_c(player.field_70161_v), player.field_71093_bK));
        player.func_71027_c(ModDimensions.QUANTUM_REALM_ID);
    }

    /**
     * The entity whose body is drawn for the caster: a spell's duplicate stands for the one it
     * copies, and this version has none, so each entity stands for itself.
     */
    public static EntityLivingBase filterDuplicate(EntityLivingBase entity)
    {
        // Always the entity given.
        return entity;
    }

    /**
     * Swings the player's off hand as the game swings its main hand: a swing starts unless one is
     * under way and not yet half done.
     */
    public static void swingOffhandItem(EntityPlayer player)
    {
        int progress = Vars.SWING_PROGRESS_INT.get(player);

        // A swing restarts when none is running, when the running one is at least halfway, or when
        // progress is negative. With an animation end of 6, progress 3 or more restarts.
        if (!Vars.IS_SWING_IN_PROGRESS.get(player) || progress >= SHReflection.getArmSwingAnimationEnd(player) / 2 || progress < 0)
        {
            // -1 marks the start of a new swing.
            Vars.SWING_PROGRESS_INT.set(player, (byte) -1);
            Vars.IS_SWING_IN_PROGRESS.set(player, true);
        }
    }
}
