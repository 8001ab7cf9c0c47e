package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.common.network.MessageFabricator;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.accessor.JSDamageSource;
import com.selvivo.heroes.pack.accessor.entity.JSEntityLiving;
import com.selvivo.heroes.pack.accessor.entity.JSPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * What can happen to a player that a fabricator objective waits for: each criteria hands its
 * values to the objective's check, under its keys, each value of its type. Criteria are known by
 * their field names, the names that a condition's "trigger" gives.
 */
public class FabricatorCriteria
{
    /**
     * Keeps the order in which register adds the criteria.
     */
    private static final Map<String, FabricatorCriteria> REGISTRY = new LinkedHashMap<>();

    /**
     * Keys and types pair by index: key i names the value of type i passed to trigger.
     */
    public static final FabricatorCriteria tick = new FabricatorCriteria(new String[] {"player"}, JSPlayer.class);
    public static final FabricatorCriteria entity_killed = new FabricatorCriteria(new String[] {"player", "entity", "damageSource"}, JSPlayer.class, JSEntityLiving.class, JSDamageSource.class);
    public static final FabricatorCriteria player_killed = new FabricatorCriteria(new String[] {"player", "damageSource"}, JSPlayer.class, JSDamageSource.class);
    public static final FabricatorCriteria entity_hurt = new FabricatorCriteria(new String[] {"player", "entity", "damageSource"}, JSPlayer.class, JSEntityLiving.class, JSDamageSource.class);
    public static final FabricatorCriteria player_hurt = new FabricatorCriteria(new String[] {"player", "damageSource"}, JSPlayer.class, JSDamageSource.class);

    private final String[] keys;
    private final Class<?>[] types;

    private FabricatorCriteria(String[] keys, Class<?>... types)
    {
        this.keys = keys;
        this.types = types;
    }

    /**
     * Registers each criteria above under its field's name.
     */
    public static void register()
    {
        for (Field field : FabricatorCriteria.class.getFields())
        {
            // Only static fields of this class's own type are criteria.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == FabricatorCriteria.class)
            {
                try
                {
                    // putIfAbsent makes a repeated register call keep the first instance under
                    // each name.
                    REGISTRY.putIfAbsent(field.getName(), (FabricatorCriteria) field.get(null));
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static Set<String> getKeys()
    {
        return REGISTRY.keySet();
    }

    public static FabricatorCriteria get(String key)
    {
        return REGISTRY.get(key);
    }

    public String[] getKeyArray()
    {
        return keys;
    }

    public Class<?>[] getTypeArray()
    {
        return types;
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

            // Unlocked nodes are skipped, so criteria stop counting toward them.
            if (entry.isUnlocked())
            {
                continue;
            }
            // Requirements are checked once per node, not per condition.
            boolean requirements = entry.hasRequirements(player);

            for (Condition condition : node.conditions)
            {
                // Completed conditions stop counting. ignoreRequirements lets a condition count
                // before the node's requirements are unlocked.
                if (condition.criteria == this && !entry.isComplete(condition) && (requirements || condition.ignoreRequirements))
                {
                    int count;

                    try
                    {
                        // Binds only as many values as both keys and values have. Extra values are
                        // dropped, and keys beyond the values are not bound.
                        for (int i = 0; i < keys.length && i < values.length; ++i)
                        {
                            condition.bind(keys[i], values[i]);
                        }
                        count = condition.test();
                    }
                    catch (RuntimeException e)
                    {
                        // A failing condition is logged and skipped; the other conditions and
                        // nodes still run.
                        FiskHeroes.LOGGER.error("Fabricator condition {} of {} failed", condition.key, node.getName(), e);
                        continue;
                    }
                    // The message is sent only when this call makes the condition complete, and
                    // only to a server-side player.
                    if (count > 0 && entry.addProgress(condition, count) && player instanceof EntityPlayerMP)
                    {
                        SHNetworkManager.wrapper.sendTo(new MessageFabricator.Complete(node, condition), (EntityPlayerMP) player);
                    }
                }
            }
        }
    }
}
