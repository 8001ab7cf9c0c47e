package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.JsonTypeDeserializer;
import com.selvivo.heroes.common.hero.Hero;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A node of the suit fabricator's tree, from a pack's data/fabricator/nodes folder: its name, the
 * suit it unlocks if any, the nodes it needs first, whether it is hidden until it can be
 * unlocked, and the conditions a player must meet first, by key (see Condition).
 *
 * <pre>
 * { "name": "Suit", "suit": "mypack:hero", "requirements": [ "mypack:basics" ], "hideUntilAvailable": false,
 *   "conditions": { "kill": { "trigger": "entity_killed", "description": "Defeat a foe",
 *     "condition": { "check": "true" } } } }
 * </pre>
 */
public class FabricatorNode
{
    private String name;
    private String suit;
    /**
     * Ids of the nodes that must come first. A key given twice in the file adds to this list
     * rather than replacing it.
     */
    public final List<String> requirements = new ArrayList<>();
    public boolean hideUntilAvailable;
    public final List<Condition> conditions = new ArrayList<>();
    /** The name the registry knows it by, its pack's domain and its file name. */
    String registryName;

    public String getName()
    {
        // Returns the registry name, not the "name" field. It is null until
        // FabricatorRegistry.inject sets it.
        return registryName;
    }

    /**
     * The player's progress at this node.
     */
    public FabricatorData.NodeEntry get(EntityPlayer player)
    {
        return FabricatorData.get(player).get(this);
    }

    public String getLocalizedName()
    {
        // The "name" field as written in the file, not translated; null when the file has none.
        return name;
    }

    /**
     * The hero whose suit the node unlocks, or null.
     */
    public Hero getSuit()
    {
        return suit != null ? Hero.getHeroFromName(suit) : null;
    }

    public static class Adapter extends JsonTypeDeserializer<FabricatorNode>
    {
        @Override
        public FabricatorNode deserialize(JsonReader in) throws IOException
        {
            FabricatorNode node = new FabricatorNode();
            in.beginObject();

            while (in.hasNext())
            {
                String key = in.nextName();

                // A known key whose value has another JSON type falls through to skipValue, so it
                // is ignored rather than failing the file. A repeated name or suit keeps the last
                // value.
                if (key.equals("name") && in.peek() == JsonToken.STRING)
                {
                    node.name = in.nextString();
                }
                else if (key.equals("suit") && in.peek() == JsonToken.STRING)
                {
                    node.suit = in.nextString();
                }
                else if (key.equals("hideUntilAvailable") && in.peek() == JsonToken.BOOLEAN)
                {
                    node.hideUntilAvailable = in.nextBoolean();
                }
                else if (key.equals("requirements") && in.peek() == JsonToken.BEGIN_ARRAY)
                {
                    in.beginArray();

                    while (in.hasNext())
                    {
                        // Each element must be a string, and a number is read as its text; any
                        // other element type makes the reader throw.
                        node.requirements.add(in.nextString());
                    }
                    in.endArray();
                }
                else if (key.equals("conditions") && in.peek() == JsonToken.BEGIN_OBJECT)
                {
                    in.beginObject();

                    while (in.hasNext())
                    {
                        // The key is passed to Condition.read, which reads the value. An entry it
                        // returns null for is dropped, and the rest still load.
                        Condition condition = Condition.read(in, in.nextName());

                        if (condition != null)
                        {
                            node.conditions.add(condition);
                        }
                    }
                    in.endObject();
                }
                else
                {
                    in.skipValue();
                }
            }
            in.endObject();
            return node;
        }
    }
}
