/*
 * Lets a living entity cling to a block face and replaces the player's movement while it clings.
 * In the END tick phase, onUpdate starts a crawl with side 0 when the ray trace meets a block face
 * 0 within 3 units. It also calls setWallCrawling with side 1, on the server once crawling.timer
 * reaches 1 and on the client player at a fresh jump press. Each change is sent through
 * SHNetworkManager. moveEntityWithHeading does nothing and returns false unless the WALL_CRAWLING
 * state is enabled. Otherwise it turns input into motion relative to the crawl side and calls
 * moveEntity, which clips that motion against nearby boxes, before applying pull and damping.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.common.data.type.WallCrawling;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.network.MessageWallCrawl;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.util.Raytrace;

import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraftforge.common.util.ForgeDirection;

public class ModifierWallCrawling extends Modifier
{
    /**
     * Kept on the modifier instance rather than per entity. Only client-player ticks read or
     * write it.
     */
    private boolean prevJumping;

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled)
    {
        if (phase == TickEvent.Phase.END)
        {
            // The crawl state is stored per entity, unlike prevJumping.
            WallCrawling crawling = Vars.WALL_CRAWLING.get(entity);

            if (!crawling.enabled)
            {
                // The last jump state is recorded even while not crawling. Without this, the first
                // crawling tick would compare against a stale value, and a jump held from before
                // could count as a new press.
                if (FiskHeroes.proxy.isClientPlayer(entity))
                {
                    prevJumping = FiskHeroes.proxy.getMovementInput().jump();
                }

                // Crawling can only start when field_72995_K is false, func_70093_af() is true and
                // WEB_RAPPEL_TIMER is exactly 0. The client side learns of it from
                // MessageWallCrawl.
                if (!entity.field_70170_p.field_72995_K && entity.func_70093_af() && Vars.WEB_RAPPEL_TIMER.get(entity) == 0.0F)
                {
                    MovingObjectPosition mop = Raytrace.rayTraceBlocks(entity, 3.0D, 0, 1.0F);

                    // Only a block hit on face index 0 qualifies. The entity must also have
                    // field_70124_G set and field_70122_E clear, so it has to be off the ground
                    // and already have had its vertical motion clipped.
                    if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK && mop.field_72310_e == 0 && entity.field_70124_G && !entity.field_70122_E)
                    {
                        crawling.setWallCrawling(entity, mop.field_72310_e);

                        // The start is broadcast with the flag true to the dimension given by
                        // field_71093_bK, so every client there sees the new side.
                        SHNetworkManager.wrapper.sendToDimension(new MessageWallCrawl(entity, mop.field_72310_e, true), entity.field_71093_bK);

                        // All three motion fields are cleared so the entity begins clinging at
                        // rest instead of carrying its jump into the surface.
                        entity.field_70179_y = 0.0D;
                        entity.field_70181_x = 0.0D;
                        entity.field_70159_w = 0.0D;
                        entity.field_70160_al = true;
                        entity.field_70132_H = true;
                    }
                }
            }
            else if (!entity.field_70170_p.field_72995_K)
            {
                // When crawling is enabled, the server calls setWallCrawling with side 1 once
                // timer reaches 1 while field_70122_E is false.
                if (crawling.timer >= 1.0F && !entity.field_70122_E)
                {
                    crawling.setWallCrawling(entity, 1);

                    SHNetworkManager.wrapper.sendToDimension(new MessageWallCrawl(entity, 1, true), entity.field_71093_bK);
                }
            }
            else if (FiskHeroes.proxy.isClientPlayer(entity))
            {
                // This is a rising-edge check: it fires on the first tick jump is held, and
                // holding jump never repeats it. The client changes its own state first and then
                // tells the server with the flag false.
                if (FiskHeroes.proxy.getMovementInput().jump() && !prevJumping)
                {
                    ForgeDirection.getOrientation(crawling.side);

                    crawling.setWallCrawling(entity, 1);

                    SHNetworkManager.wrapper.sendToServer(new MessageWallCrawl(entity, 1, false));
                }

                // The jump state is stored after the check so the next tick compares against this
                // one.
                prevJumping = FiskHeroes.proxy.getMovementInput().jump();
            }
        }
    }

    /**
     * Moves the player by the requested motion, clipped against block and entity boxes in the
     * order Y, X, Z, then sets position, collision flags and walk distance from the outcome. The
     * value returned is always true.
     */
    public static boolean moveEntity(EntityPlayer player, double motionX, double motionY, double motionZ)
    {
        int side = WallCrawling.getCrawlSide(player);
        player.field_70170_p.field_72984_F.func_76320_a("move");
        // field_70139_V shrinks to 40% on each call, for example 0.5 becomes 0.2 and then 0.08.
        // The step logic needs it below 0.05 unless sneakingOnGround is set.
        player.field_70139_V *= 0.4F;
        double startX = player.field_70165_t;
        double startY = player.field_70163_u;
        double startZ = player.field_70161_v;

        // requestedX, requestedY and requestedZ keep the requested motion. Any later difference,
        // including the clamp below, counts as a collision: on side 0 a request of -0.3 in Y
        // becomes 0, so field_70124_G is set and field_70181_x is zeroed.
        double requestedX = motionX;
        double requestedY = motionY;
        double requestedZ = motionZ;
        // This copy of the box at the start lets the step retry begin again from the starting
        // point.
        AxisAlignedBB startBox = player.field_70121_D.func_72329_c();
        // When sneakingOnGround is true, the step logic runs whatever field_70139_V is, and
        // walk-distance accumulation at the end is skipped.
        boolean sneakingOnGround = player.field_70122_E && player.func_70093_af() && player instanceof EntityPlayer;

        // Block motion pointing away from the surface being crawled on
        if (side == 0 && motionY < 0)
        {
            motionY = 0;
        }
        else if (side == 2 && motionZ < 0 || side == 3 && motionZ > 0)
        {
            // The clamps form an else-if chain keyed on side, so at most one axis is clamped. Side
            // 1, or any value outside 0 and 2 to 5, clamps nothing.
            motionZ = 0;
        }
        else if (side == 4 && motionX < 0 || side == 5 && motionX > 0)
        {
            motionX = 0;
        }

        // A single list of boxes is gathered for the whole clamped move. The three axis passes
        // below reuse it.
        List list = player.field_70170_p.func_72945_a(player, player.field_70121_D.func_72321_a(motionX, motionY, motionZ));

        // The loop body is empty: the update clause narrows motionY against each box in turn. Each
        // axis is applied to the box before the next axis is clipped, so the X and Z passes see
        // the box already moved in Y.
        for (Iterator iterator = list.iterator(); iterator.hasNext(); motionY = ((AxisAlignedBB)iterator.next()).func_72323_b(player.field_70121_D, motionY))
        {
            ;
        }

        player.field_70121_D.func_72317_d(0.0D, motionY, 0.0D);

        // When field_70135_K is false, a clip on any axis zeroes all three remaining motions. This
        // stops the move at the first contact.
        if (!player.field_70135_K && requestedY != motionY)
        {
            motionZ = motionY = motionX = 0.0D;
        }

        // onSurface is true if field_70122_E was already set, or if an upward request was clipped
        // in this move.
        boolean onSurface = player.field_70122_E || requestedY != motionY && requestedY > 0.0D;

        for (Iterator iterator1 = list.iterator(); iterator1.hasNext(); motionX = ((AxisAlignedBB)iterator1.next()).func_72316_a(player.field_70121_D, motionX))
        {
            ;
        }

        player.field_70121_D.func_72317_d(motionX, 0.0D, 0.0D);

        if (!player.field_70135_K && requestedX != motionX)
        {
            motionZ = motionY = motionX = 0.0D;
        }

        for (Iterator iterator2 = list.iterator(); iterator2.hasNext(); motionZ = ((AxisAlignedBB)iterator2.next()).func_72322_c(player.field_70121_D, motionZ))
        {
            ;
        }

        player.field_70121_D.func_72317_d(0.0D, 0.0D, motionZ);

        if (!player.field_70135_K && requestedZ != motionZ)
        {
            motionZ = motionY = motionX = 0.0D;
        }

        // The step logic runs only on side 0, needs field_70138_W above 0, and needs onSurface.
        if (player.field_70138_W > 0.0F && side == 0 && onSurface && (sneakingOnGround || player.field_70139_V < 0.05F))
        {
            // This branch handles a Y that was not clipped or a request that is not upward. It
            // tries a rise of field_70138_W against boxes along the full requested X and Z.
            if (requestedY == motionY || requestedY <= 0.0D)
            {
                double unsteppedY = motionY;
                motionY = player.field_70138_W;
                list = player.field_70170_p.func_72945_a(player, player.field_70121_D.func_72321_a(requestedX, motionY, requestedZ));
                Iterator iterator3 = list.iterator();

                while (iterator3.hasNext())
                {
                    AxisAlignedBB aabb = (AxisAlignedBB)iterator3.next();
                    // If the boxes cut the rise below field_70138_W, the box is shifted by that
                    // reduced amount. For example, with field_70138_W at 0.5 and a box 0.3 away,
                    // it moves 0.3. If the full rise fits, motionY returns to unsteppedY and the
                    // box does not move.
                    motionY = aabb.func_72323_b(player.field_70121_D, motionY);
                }

                if (!player.field_70135_K && requestedY != motionY)
                {
                    motionZ = motionY = motionX = 0.0D;
                }
                else if (motionY < player.field_70138_W)
                {
                    player.field_70121_D.func_72317_d(0.0D, motionY, 0.0D);
                }
                else
                {
                    motionY = unsteppedY;
                }
            }
            else if (requestedX != motionX || requestedZ != motionZ)
            {
                double firstX = motionX;
                double firstY = motionY;
                double firstZ = motionZ;
                motionX = requestedX;
                motionY = -player.field_70138_W;
                motionZ = requestedZ;
                AxisAlignedBB firstBox = player.field_70121_D.func_72329_c();
                player.field_70121_D.func_72328_c(startBox);
                list = player.field_70170_p.func_72945_a(player, player.field_70121_D.func_72321_a(requestedX, motionY, requestedZ));
                Iterator iterator3 = list.iterator();
                AxisAlignedBB aabb;

                while (iterator3.hasNext())
                {
                    aabb = (AxisAlignedBB)iterator3.next();
                    motionY = aabb.func_72323_b(player.field_70121_D, motionY);
                }

                player.field_70121_D.func_72317_d(0.0D, motionY, 0.0D);

                if (!player.field_70135_K && requestedY != motionY)
                {
                    motionZ = motionY = motionX = 0.0D;
                }

                iterator3 = list.iterator();

                while (iterator3.hasNext())
                {
                    aabb = (AxisAlignedBB)iterator3.next();
                    motionX = aabb.func_72316_a(player.field_70121_D, motionX);
                }

                player.field_70121_D.func_72317_d(motionX, 0.0D, 0.0D);

                if (!player.field_70135_K && requestedX != motionX)
                {
                    motionZ = motionY = motionX = 0.0D;
                }

                iterator3 = list.iterator();

                while (iterator3.hasNext())
                {
                    aabb = (AxisAlignedBB)iterator3.next();
                    motionZ = aabb.func_72322_c(player.field_70121_D, motionZ);
                }

                player.field_70121_D.func_72317_d(0.0D, 0.0D, motionZ);

                if (!player.field_70135_K && requestedZ != motionZ)
                {
                    motionZ = motionY = motionX = 0.0D;
                }

                if (!player.field_70135_K && requestedY != motionY)
                {
                    motionZ = motionY = motionX = 0.0D;
                }
                else
                {
                    motionY = player.field_70138_W;
                    iterator3 = list.iterator();

                    while (iterator3.hasNext())
                    {
                        aabb = (AxisAlignedBB)iterator3.next();
                        motionY = aabb.func_72323_b(player.field_70121_D, motionY);
                    }

                    player.field_70121_D.func_72317_d(0.0D, motionY, 0.0D);
                }

                // The retry is kept only if its horizontal distance squared is strictly larger; a
                // tie keeps the first result. For example, a first result of X 0 and Z 0.1 gives
                // 0.01, and a retry of X 0.2 and Z 0.1 gives 0.05, so the retry stands.
                double prevDistSq = firstX * firstX + firstZ * firstZ;
                double newDistSq = motionX * motionX + motionZ * motionZ;

                if (prevDistSq >= newDistSq)
                {
                    motionX = firstX;
                    motionY = firstY;
                    motionZ = firstZ;
                    player.field_70121_D.func_72328_c(firstBox);
                }
            }
        }

        player.field_70170_p.field_72984_F.func_76319_b();
        player.field_70170_p.field_72984_F.func_76320_a("rest");
        // Position is rebuilt from the final box: X and Z at the midpoint, and Y at the minimum
        // plus field_70129_M minus field_70139_V. Any step offset is therefore carried into the
        // position.
        player.field_70165_t = (player.field_70121_D.field_72340_a + player.field_70121_D.field_72336_d) / 2.0D;
        player.field_70163_u = player.field_70121_D.field_72338_b + player.field_70129_M - player.field_70139_V;
        player.field_70161_v = (player.field_70121_D.field_72339_c + player.field_70121_D.field_72334_f) / 2.0D;
        // Any difference from the requested value counts as a collision, including clamps made
        // before the boxes were checked.
        player.field_70123_F = requestedX != motionX || requestedZ != motionZ;
        player.field_70124_G = requestedY != motionY;

        // field_70122_E is set only by a clipped request on the axis of the crawl side. For
        // example, side 2 needs a positive requestedZ that got clipped. Any other side value
        // leaves it unchanged.
        if (side == 0)
        {
            player.field_70122_E = requestedY != motionY && requestedY > 0.0D;
        }
        else if (side == 2)
        {
            player.field_70122_E = requestedZ != motionZ && requestedZ > 0.0D;
        }
        else if (side == 3)
        {
            player.field_70122_E = requestedZ != motionZ && requestedZ < 0.0D;
        }
        else if (side == 4)
        {
            player.field_70122_E = requestedX != motionX && requestedX > 0.0D;
        }
        else if (side == 5)
        {
            player.field_70122_E = requestedX != motionX && requestedX < 0.0D;
        }

        player.field_70132_H = player.field_70123_F || player.field_70124_G;
        // field_70143_R is reset on every call.
        player.field_70143_R = 0.0F;

        // Each motion field is zeroed only for its own clipped axis, so sliding along the other
        // axes keeps its speed.
        if (requestedX != motionX)
        {
            player.field_70159_w = 0.0D;
        }

        if (requestedY != motionY)
        {
            player.field_70181_x = 0.0D;
        }

        if (requestedZ != motionZ)
        {
            player.field_70179_y = 0.0D;
        }

        // These deltas run from the saved start to the rebuilt position, so they include any step
        // shift.
        double movedX = player.field_70165_t - startX;
        double movedY = player.field_70163_u - startY;
        double movedZ = player.field_70161_v - startZ;

        if (SHReflection.canTriggerWalking(player) && !sneakingOnGround && player.field_70154_o == null)
        {
            // field_70140_Q gains 0.6 times the horizontal distance, and field_82151_R gains 0.6
            // times the full 3D distance. For example, a move of 0.3 in X and 0.4 in Z adds 0.3 to
            // each.
            player.field_70140_Q += MathHelper.func_76133_a(movedX * movedX + movedZ * movedZ) * 0.6F;
            player.field_82151_R += MathHelper.func_76133_a(movedX * movedX + movedY * movedY + movedZ * movedZ) * 0.6F;

            if (player.field_82151_R > SHReflection.nextStepDistanceField.get(player))
            {
                // nextStepDistanceField is raised to the floor plus one, for example 4.7 becomes
                // 5, and only when field_82151_R has passed it.
                SHReflection.nextStepDistanceField.set(player, (int)player.field_82151_R + 1);
            }
        }

        player.field_70170_p.field_72984_F.func_76319_b();
        return true;
    }

    /**
     * Returns false and leaves the player untouched when crawling is disabled. Otherwise it
     * applies input, moves, pulls and damps, and returns true.
     */
    public static boolean moveEntityWithHeading(EntityPlayer player, float moveStrafing, float moveForward)
    {
        WallCrawling wallCrawling = Vars.WALL_CRAWLING.get(player);

        if (wallCrawling.enabled)
        {
            int side = wallCrawling.side;
            ForgeDirection dir = ForgeDirection.getOrientation(side);
            int y;
            int x;
            int z;

            // The sampled block lies one block past the box on the crawl side. For example, on
            // side 0 a field_72337_e of 65.8 gives y 66. Unknown sides fall back to one block
            // below field_72338_b.
            if (side == 0)
            {
                x = MathHelper.func_76128_c(player.field_70165_t);
                y = MathHelper.func_76128_c(player.field_70121_D.field_72337_e) + 1;
                z = MathHelper.func_76128_c(player.field_70161_v);
            }
            else if (side == 2)
            {
                x = MathHelper.func_76128_c(player.field_70165_t);
                y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b);
                z = MathHelper.func_76128_c(player.field_70121_D.field_72334_f) + 1;
            }
            else if (side == 3)
            {
                x = MathHelper.func_76128_c(player.field_70165_t);
                y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b);
                z = MathHelper.func_76128_c(player.field_70121_D.field_72339_c) - 1;
            }
            else if (side == 4)
            {
                x = MathHelper.func_76128_c(player.field_70121_D.field_72336_d) + 1;
                y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b);
                z = MathHelper.func_76128_c(player.field_70161_v);
            }
            else if (side == 5)
            {
                x = MathHelper.func_76128_c(player.field_70121_D.field_72340_a) - 1;
                y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b);
                z = MathHelper.func_76128_c(player.field_70161_v);
            }
            else
            {
                x = MathHelper.func_76128_c(player.field_70165_t);
                y = MathHelper.func_76128_c(player.field_70121_D.field_72338_b) - 1;
                z = MathHelper.func_76128_c(player.field_70161_v);
            }

            float f4 = 0.91F;

            if (player.field_70122_E)
            {
                f4 *= player.field_70170_p.func_147439_a(x, y, z).field_149765_K;
            }

            // f3 is 0.16277136 divided by f4 cubed. A field_149765_K of 0.6 gives f4 0.546, and f4
            // cubed is about 0.1628, so f3 is about 1. f3 is used only when field_70122_E is set;
            // otherwise f5 is field_70747_aH.
            float f3 = 0.16277136F / (f4 * f4 * f4);
            float f5;

            if (player.field_70122_E)
            {
                f5 = player.func_70689_ay() * f3;
            }
            else
            {
                f5 = player.field_70747_aH;
            }

            if (side == 0)
            {
                // On side 0, strafing is negated and the speed is divided by 1.5 before
                // func_70060_a handles the input.
                player.func_70060_a(-moveStrafing, moveForward, f5 / 1.5F);
            }
            else
            {
                // Inputs with a squared length below 1.0E-4 add nothing. Lengths under 1 are
                // raised to 1 so small inputs are not amplified. For example, strafing 1 and
                // forward 1 give a length of about 1.414, and each input is scaled by f5/1.414.
                float f = moveStrafing * moveStrafing + moveForward * moveForward;

                if (f >= 1.0E-4F)
                {
                    f = MathHelper.func_76129_c(f);

                    if (f < 1.0F)
                    {
                        f = 1.0F;
                    }

                    f = f5 / f;
                    moveStrafing *= f;
                    moveForward *= f;
                    // The angle is field_70125_A times 1.5, clamped to plus or minus 90 degrees
                    // and then converted to radians. So 60 and anything beyond it already reach
                    // the full 90.
                    float f1 = MathHelper.func_76131_a(player.field_70125_A * 1.5F, -90.0F, 90.0F) * (float)Math.PI / 180.0F;
                    float f2 = MathHelper.func_76126_a(player.field_70177_z * (float)Math.PI / 180.0F);
                    float f6 = MathHelper.func_76134_b(player.field_70177_z * (float)Math.PI / 180.0F);
                    float f7 = MathHelper.func_76126_a(f1);
                    float f8 = MathHelper.func_76134_b(f1);
                    // Forward input splits by that angle into horizontal and vertical parts. For
                    // example, field_70125_A at -60 gives f8 0 and f7 -1, so field_70181_x gains
                    // 1.5 times moveForward and there is no horizontal push.
                    player.field_70159_w += moveStrafing * f6 - f8 * moveForward * f2;
                    player.field_70179_y += f8 * moveForward * f6 + moveStrafing * f2;
                    player.field_70181_x -= f7 * moveForward * 1.5F;
                }
            }

            // f4 is computed again for the damping after the move.
            f4 = 0.91F;

            if (player.field_70122_E)
            {
                f4 *= player.field_70170_p.func_147439_a(x, y, z).field_149765_K;
            }

            moveEntity(player, player.field_70159_w, player.field_70181_x, player.field_70179_y);

            // When field_72995_K is true and the column check on the truncated position fails,
            // vertical motion is forced to -0.1, or to 0 at or below 0. The pull toward the
            // surface is skipped in that case.
            if (player.field_70170_p.field_72995_K && (!player.field_70170_p.func_72899_e((int)player.field_70165_t, 0, (int)player.field_70161_v) || !player.field_70170_p.func_72938_d((int)player.field_70165_t, (int)player.field_70161_v).field_76636_d))
            {
                if (player.field_70163_u > 0.0D)
                {
                    player.field_70181_x = -0.1D;
                }
                else
                {
                    player.field_70181_x = 0.0D;
                }
            }
            else
            {
                // Pull the player towards the surface being crawled on
                double pull = 0.08D;
                // ForgeDirection offsets set the sign. Side 0 has offsetY -1, so field_70181_x
                // gains 0.08 per tick. Side 4 has offsetX -1, so field_70159_w gains 0.08.
                player.field_70159_w -= dir.offsetX * pull;
                player.field_70181_x -= dir.offsetY * pull;
                player.field_70179_y -= dir.offsetZ * pull;
            }

            // On side 0, vertical motion is damped by 0.98 and horizontal motion by f4. On other
            // sides, all three are damped by f4, for example 0.91 when field_70122_E is clear.
            player.field_70181_x *= side == 0 ? 0.98D : f4;
            player.field_70159_w *= f4;
            player.field_70179_y *= f4;
            player.field_70722_aY = player.field_70721_aZ;
            double deltaX = player.field_70165_t - player.field_70169_q;
            double deltaZ = player.field_70161_v - player.field_70166_s;
            double deltaY = player.field_70163_u - player.field_70167_r;
            // Distance since the previous position, times 4 and capped at 1, is eased 40% of the
            // way toward field_70721_aZ. For example, a move of 0.1 gives a target of 0.4, which
            // takes 0 to 0.16.
            float swing = Math.min(MathHelper.func_76133_a(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) * 4.0F, 1.0F);
            player.field_70721_aZ += (swing - player.field_70721_aZ) * 0.4F;
            player.field_70754_ba += player.field_70721_aZ;

            return true;
        }
        else
        {
            return false;
        }
    }
}
