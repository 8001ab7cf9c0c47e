package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.SHNetworkManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * What can happen to a player that a fabricator objective waits for: each criteria hands its
 * values to the objective's check, under its keys.
 */
public class FabricatorCriteria
{
    public static final FabricatorCriteria tick = new FabricatorCriteria("player");
    public static final FabricatorCriteria entity_killed = new FabricatorCriteria("player", "entity", "damageSource");
    public static final FabricatorCriteria player_killed = new FabricatorCriteria("player", "damageSource");
    public static final FabricatorCriteria entity_hurt = new FabricatorCriteria("player", "entity", "damageSource");
    public static final FabricatorCriteria player_hurt = new FabricatorCriteria("player", "damageSource");

    private final String[] keys;

    private FabricatorCriteria(String... keys)
    {
        this.keys = keys;
    }

    /**
     * The criteria of the name that a condition's "trigger" gives (its field name above), or
     * null.
     */
    public static FabricatorCriteria get(String name)
    {
        try
        {
            Field field = FabricatorCriteria.class.getField(name);
            return Modifier.isStatic(field.getModifiers()) && field.getType() == FabricatorCriteria.class ? (FabricatorCriteria) field.get(null) : null;
        }
        catch (NoSuchFieldException | IllegalAccessException e)
        {
            return null;
        }
    }

    /**
     * The conditions that wait for this criteria, at the nodes the player has not unlocked (and
     * whose requirements it has, unless the condition ignores them), test the values, bound to
     * the keys in order. Each success counts towards the condition; once it has counted enough,
     * the player is told which objective it has met.
     */
    public void trigger(EntityPlayer player, Object... values)
    {
        FabricatorData data = FabricatorData.get(player);

        for (FabricatorNode node : FabricatorRegistry.nodes())
        {
            FabricatorData.NodeEntry entry = data.get(node);

            if (entry.isUnlocked())
            {
                continue;
            }
            boolean requirements = entry.hasRequirements(player);

            for (Condition condition : node.conditions)
            {
                if (condition.criteria == this && !entry.isComplete(condition) && (requirements || condition.ignoreRequirements))
                {
                    int count;

                    try
                    {
                        for (int i = 0; i < keys.length && i < values.length; ++i)
                        {
                            condition.bind(keys[i], values[i]);
                        }
                        count = condition.test();
                    }
                    catch (RuntimeException e)
                    {
                        FiskHeroes.LOGGER.error("Fabricator condition {} of {} failed", condition.key, node.getName(), e);
                        continue;
                    }
                    if (count > 0 && entry.addProgress(condition, count) && player instanceof EntityPlayerMP)
                    {
                        SHNetworkManager.wrapper.sendTo(new MessageFabricator.Complete(node, condition), (EntityPlayerMP) player);
                    }
                }
            }
        }
    }
}
