/*
 * Sent from client to server when a player picks a weapon. The weapon travels as its ordinal in
 * one byte, and the server applies it to the sending player and replies with a gold chat
 * confirmation that shows the weapon name in bold.
 */
package com.selvivo.fisktag.common.network;

import com.selvivo.fisktag.common.game.FTWeapon;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.common.network.AbstractMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

public class MessageSelectWeapon extends AbstractMessage<MessageSelectWeapon>
{
    private FTWeapon weapon;

    public MessageSelectWeapon()
    {
    }

    public MessageSelectWeapon(FTWeapon weapon)
    {
        this.weapon = weapon;
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        // If the lookup gives null, receive does nothing.
        weapon = FTWeapon.get(buf.readByte());
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeByte(weapon.ordinal());
    }

    @Override
    public void receive()
    {
        if (weapon != null)
        {
            // The player comes from the server connection that delivered the message, not from the
            // payload.
            EntityPlayer sender = context.getServerHandler().field_147369_b;

            weapon.set(sender);

            IChatComponent weaponText = new ChatComponentText(weapon.name);
            // The translation key depends on whether a game is running in the sender's world; the
            // weapon name fills its single argument.
            IChatComponent message = new ChatComponentTranslation(FTHelper.isGameInProgress(sender.field_70170_p) ? "commands.ftweapon.success.ingame" : "commands.ftweapon.success", new Object[] {weaponText});
            message.func_150256_b().func_150238_a(EnumChatFormatting.GOLD);
            weaponText.func_150256_b().func_150227_a(true);

            sender.func_145747_a(message);
        }
    }
}
