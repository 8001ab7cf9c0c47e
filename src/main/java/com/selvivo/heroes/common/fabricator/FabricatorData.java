package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.data.SHPlayerData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A player's progress through the suit fabricator's tree: for each node, by name, whether it is
 * unlocked and how often each of its conditions has succeeded. It is saved with the player, and
 * the client's copy is what the server last sent.
 */
public class FabricatorData
{
    private final Map<String, NodeEntry> entries = new HashMap<>();

    public static FabricatorData get(EntityPlayer player)
    {
        return SHPlayerData.getData(player).fabricatorData;
    }

    public NodeEntry get(FabricatorNode node)
    {
        // Creates an empty, locked entry on first lookup, so callers never get null. The new entry
        // is saved even if nothing has been counted.
        return entries.computeIfAbsent(node.getName(), NodeEntry::new);
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        for (NodeEntry e : entries.values())
        {
            NBTTagCompound tag = new NBTTagCompound();
            NBTTagCompound progress = new NBTTagCompound();
            tag.func_74757_a("Unlocked", e.unlocked);
            e.progress.forEach(progress::func_74768_a);
            tag.func_74782_a("Progress", progress);
            // Each node is a top-level key of the compound. readFromNBT reads every key as a node,
            // so nothing else should be written into it.
            nbt.func_74782_a(e.name, tag);
        }
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt)
    {
        // Replaces all progress; nodes absent from the tag are gone, not kept.
        entries.clear();

        for (Object key : nbt.func_150296_c())
        {
            NodeEntry e = new NodeEntry((String) key);
            NBTTagCompound tag = nbt.func_74775_l(e.name);
            NBTTagCompound progress = tag.func_74775_l("Progress");
            // A missing Unlocked key reads as false.
            e.unlocked = tag.func_74767_n("Unlocked");

            for (Object k : progress.func_150296_c())
            {
                e.progress.put((String) k, progress.func_74762_e((String) k));
            }
            entries.put(e.name, e);
        }
    }

    /**
     * The player's progress at one node.
     */
    public static class NodeEntry
    {
        public final String name;
        private boolean unlocked;
        private final Map<String, Integer> progress = new HashMap<>();

        private NodeEntry(String name)
        {
            this.name = name;
        }

        /**
         * The node as the loaded packs have it, or null.
         */
        public FabricatorNode getNode()
        {
            return FabricatorRegistry.map().get(name);
        }

        public boolean isUnlocked()
        {
            return unlocked;
        }

        /**
         * Whether every node that this one requires is unlocked; a requirement that names no
         * loaded node requires nothing.
         */
        public boolean hasRequirements(EntityPlayer player)
        {
            FabricatorNode node = getNode();

            if (node == null)
            {
                // A node that no loaded pack has cannot have its requirements met.
                return false;
            }
            for (String key : node.requirements)
            {
                FabricatorNode required = FabricatorRegistry.map().get(key);

                if (required != null && !required.get(player).isUnlocked())
                {
                    return false;
                }
            }
            return true;
        }

        /**
         * A locked node can be unlocked once its requirements are unlocked and each of its
         * conditions has succeeded as often as it must.
         */
        public boolean canUnlock(EntityPlayer player)
        {
            FabricatorNode node = getNode();
            // A node with no conditions unlocks on requirements alone, as allMatch on an empty
            // stream is true.
            return node != null && !unlocked && hasRequirements(player) && node.conditions.stream().allMatch(this::isComplete);
        }

        public void unlock(EntityPlayer player)
        {
            // The player is not used, and canUnlock is not checked here.
            unlocked = true;
        }

        public int getProgress(Condition condition)
        {
            return progress.getOrDefault(condition.key, 0);
        }

        public boolean isComplete(Condition condition)
        {
            // A condition with minSuccessCount 0 or less is complete from the start.
            return getProgress(condition) >= condition.minSuccessCount;
        }

        /**
         * Counts successes of the condition; returns whether they have just made it complete.
         */
        public boolean addProgress(Condition condition, int count)
        {
            boolean complete = isComplete(condition);
            // Counts keep growing past the minimum. With minimum 3, going from 2 to 4 returns
            // true, and from 4 to 6 returns false.
            progress.put(condition.key, getProgress(condition) + count);
            return !complete && isComplete(condition);
        }
    }
}
