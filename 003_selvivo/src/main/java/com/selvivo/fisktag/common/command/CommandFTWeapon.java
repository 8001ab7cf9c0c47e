/*
 * Lets a player pick a weapon by typing the name of an FTWeapon constant, matched without regard
 * to case. Execution requires exactly one argument and a player sender, resolves the argument with
 * valueOf on its uppercased text, and sends a gold translated confirmation with the weapon's
 * display name in bold. A different key is used while a game is in progress. The weapon is then
 * applied to the sender, and completion suggests lowercased constant names for the first argument.
 */
package com.selvivo.fisktag.common.command;

import com.selvivo.fisktag.common.game.FTWeapon;
import com.selvivo.fisktag.util.FTHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class CommandFTWeapon extends CommandBase
{
    @Override
    public String func_71517_b()
    {
        return "ftweapon";
    }
    
    @Override
    public int func_82362_a()
    {
        return -1;
    }
    
    @Override
    public boolean func_71519_b(ICommandSender sender)
    {
        return true;
    }
    
    @Override
    public String func_71518_a(ICommandSender sender)
    {
        return "commands.ftweapon.usage";
    }
    
    @Override
    public void func_71515_b(ICommandSender sender, String[] args)
    {
        World world = sender.func_130014_f_();
        
        // The player cast further down depends on this check, so console or other non-player
        // senders get the usage error.
        if (args.length != 1 || !(sender instanceof EntityPlayer))
        {
            throw new WrongUsageException("commands.ftweapon.usage");
        }
        
        FTWeapon weapon;
        
        try
        {
            // Locale.ROOT keeps uppercasing the same under any default locale; input "Abc" becomes
            // "ABC", which must equal a constant exactly.
            weapon = FTWeapon.valueOf(args[0].toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e)
        {
            // The raw argument is echoed as typed, not uppercased.
            throw new CommandException("commands.ftweapon.unknownWeapon", new Object[] { args[0] });
        }
        
        IChatComponent weaponText = new ChatComponentText(weapon.name);
        IChatComponent message = new ChatComponentTranslation(FTHelper.isGameInProgress(world) ? "commands.ftweapon.success.ingame" : "commands.ftweapon.success", new Object[] { weaponText });
        
        message.func_150256_b().func_150238_a(EnumChatFormatting.GOLD);
        // Bold is set only on the inner component, so only the weapon name is bold.
        weaponText.func_150256_b().func_150227_a(true);
        sender.func_145747_a(message);

        weapon.set((EntityPlayer) sender);
    }
    
    @Override
    public List func_71516_a(ICommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            List<String> list = new ArrayList<String>();
            
            for (FTWeapon weapon : FTWeapon.values())
            {
                // Lowercased names still resolve, because execution uppercases them again.
                list.add(weapon.name().toLowerCase(Locale.ROOT));
            }
            
            return func_71531_a(args, list);
        }
        
        return null;
    }
}
