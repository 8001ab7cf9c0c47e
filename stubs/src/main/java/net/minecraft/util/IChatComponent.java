// Stand-in for Minecraft 1.7.10's IChatComponent: a piece of chat text with a style and appended siblings.
package net.minecraft.util;

import java.util.List;

public interface IChatComponent
{
    ChatStyle func_150256_b();

    IChatComponent func_150255_a(ChatStyle style);

    IChatComponent func_150257_a(IChatComponent sibling);

    List<IChatComponent> func_150253_a();

    /** This component's own text, without its siblings. */
    String func_150261_e();

    /** The whole text, siblings included, without formatting codes. */
    default String func_150260_c()
    {
        StringBuilder sb = new StringBuilder(func_150261_e());
        func_150253_a().forEach(t -> sb.append(t.func_150260_c()));
        return sb.toString();
    }

    /** The whole text with the formatting codes of each part's style. */
    default String func_150254_d()
    {
        // Minecraft skips parts whose text is empty and lets siblings inherit their parent's
        // style; here an empty part still adds its codes and a RESET, and a sibling shows only its
        // own style.
        StringBuilder sb = new StringBuilder(func_150256_b().func_150218_j()).append(func_150261_e()).append(EnumChatFormatting.RESET);
        func_150253_a().forEach(t -> sb.append(t.func_150254_d()));
        return sb.toString();
    }

    /**
     * Writes components as JSON and reads them back: "text", or "translate" with its arguments ("with"), the style's
     * "color", "bold" and "italic", and the siblings ("extra").
     */
    class Serializer
    {
        public static IChatComponent func_150699_a(String json)
        {
            return read(new com.google.gson.JsonParser().parse(json));
        }

        public static String func_150696_a(IChatComponent component)
        {
            return write(component).toString();
        }

        private static com.google.gson.JsonElement write(IChatComponent component)
        {
            com.google.gson.JsonObject json = new com.google.gson.JsonObject();
            ChatStyle style = component.func_150256_b();

            if (component instanceof ChatComponentTranslation)
            {
                ChatComponentTranslation translation = (ChatComponentTranslation) component;
                com.google.gson.JsonArray with = new com.google.gson.JsonArray();
                json.addProperty("translate", translation.func_150268_i());

                for (Object arg : translation.func_150271_j())
                {
                    with.add(arg instanceof IChatComponent ? write((IChatComponent) arg) : new com.google.gson.JsonPrimitive(String.valueOf(arg)));
                }
                json.add("with", with);
            }
            else
            {
                json.addProperty("text", component.func_150261_e());
            }
            if (style.func_150215_a() != null)
            {
                json.addProperty("color", style.func_150215_a().name().toLowerCase(java.util.Locale.ROOT));
            }
            if (style.func_150223_b())
            {
                json.addProperty("bold", true);
            }
            if (style.func_150242_c())
            {
                json.addProperty("italic", true);
            }
            if (!component.func_150253_a().isEmpty())
            {
                com.google.gson.JsonArray extra = new com.google.gson.JsonArray();
                component.func_150253_a().forEach(t -> extra.add(write(t)));
                json.add("extra", extra);
            }
            return json;
        }

        private static IChatComponent read(com.google.gson.JsonElement element)
        {
            if (!element.isJsonObject())
            {
                // A JSON array fails in getAsString here unless it holds one element, while
                // Minecraft reads an array as its first element with the rest as siblings.
                return new ChatComponentText(element.getAsString());
            }
            com.google.gson.JsonObject json = element.getAsJsonObject();
            IChatComponent component;

            if (json.has("translate"))
            {
                java.util.List<Object> args = new java.util.ArrayList<>();

                if (json.has("with"))
                {
                    json.getAsJsonArray("with").forEach(t -> args.add(read(t)));
                }
                component = new ChatComponentTranslation(json.get("translate").getAsString(), args.toArray());
            }
            else
            {
                component = new ChatComponentText(json.has("text") ? json.get("text").getAsString() : "");
            }
            ChatStyle style = component.func_150256_b();

            if (json.has("color"))
            {
                // An unknown colour name throws here, where Minecraft leaves the colour unset.
                style.func_150238_a(EnumChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(java.util.Locale.ROOT)));
            }
            style.func_150227_a(json.has("bold") && json.get("bold").getAsBoolean());
            style.func_150217_b(json.has("italic") && json.get("italic").getAsBoolean());

            if (json.has("extra"))
            {
                json.getAsJsonArray("extra").forEach(t -> component.func_150257_a(read(t)));
            }
            return component;
        }
    }
}
