/*
 * Routes client input and per-tick client state into the hero system as a singleton event
 * subscriber. Key bindings from SHKeyBinds are tracked in two parallel arrays: onKeyPress latches
 * a press and fires KEY_PRESS, while onClientTick counts held ticks, fires KEY_HOLD on the tenth
 * and KEY_RELEASE on let-go, then clears the latch. The END phase of each client tick also
 * refreshes currentHero and blockKeyPresses and stamps systemTime, which onMouse reads to decide
 * whether a scroll is recent enough to act on. The START phase drives offhand swings for dual
 * items and extended-reach attacks, and onPlayerTick handles trails, aiming and swing-end
 * callbacks.
 */
package com.selvivo.heroes.common.event;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.SHResourceHandler;
import com.selvivo.heroes.client.keybinds.SHKeyBinds;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.RenderPropTrail;
import com.selvivo.heroes.common.data.effect.StatEffect;
import com.selvivo.heroes.common.data.effect.StatusEffect;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.modifier.Modifier;
import com.selvivo.heroes.common.hero.speedster.SpeedsterHelper;
import com.selvivo.heroes.common.hero.speedster.TrailHandler;
import com.selvivo.heroes.common.interaction.InteractionType;
import com.selvivo.heroes.common.item.IDualItem;
import com.selvivo.heroes.common.item.IScrollAction;
import com.selvivo.heroes.common.network.MessageSwingOffhand;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.quiver.QuiverHelper;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.BlockButton;
import net.minecraft.block.BlockLever;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityHanging;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.WorldSettings;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.event.entity.player.EntityInteractEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public enum ClientInputHandler {

    INSTANCE;

    private Minecraft mc = Minecraft.func_71410_x();
    /**
     * Set on each client tick END when a hero is tracked for the local player and it has
     * StatEffect.TUTRIDIUM_POISON; reset to false when there is no local player.
     */
    public static boolean blockKeyPresses;
    /**
     * Cached from HeroTracker once per client tick END, so between ticks it can lag a hero change;
     * onMouse falls back to it for scrolling.
     */
    private Hero currentHero;
    /**
     * Time from Minecraft.func_71386_F() stamped on every client tick END; onMouse measures scroll
     * delays from it.
     */
    private long systemTime;

    /**
     * Swing flags as seen at the last change, compared on each END player tick to detect when a
     * swing stops.
     */
    private boolean prevRightSwingInProgress;
    private boolean prevLeftSwingInProgress;
    /**
     * Edge latches set on the first START tick a mouse binding is down and cleared only once it is
     * up, so each click acts once however long it is held.
     */
    private boolean rightClickPressed;
    private boolean leftClickPressed;

    /**
     * Indexed like SHKeyBinds.KEY_MAPPINGS and created lazily by whichever handler runs first;
     * pressed latches a key until it is released, and timePressed counts the client ticks it has
     * been held.
     */
    private boolean[] pressed;
    private int[] timePressed;

    public Hero getCurrentHero() {
        return currentHero;
    }

    @SubscribeEvent
    public void onKeyPress(InputEvent.KeyInputEvent event) {
        // Input is ignored while mc.field_71462_r is set or F3 is held.
        if (mc.field_71462_r == null && !Keyboard.isKeyDown(Keyboard.KEY_F3)) {
            if (pressed == null) {
                pressed = new boolean[SHKeyBinds.KEY_MAPPINGS.length];
            }

            for (int i = 0; i < SHKeyBinds.KEY_MAPPINGS.length; i++) {
                // The latch makes KEY_PRESS fire once per hold, and only onClientTick clears it.
                // The return means one event reports at most one newly pressed key, the one with
                // the lowest index.
                if (SHKeyBinds.KEY_MAPPINGS[i].func_151470_d() && !pressed[i]) {
                    pressed[i] = true;

                    InteractionType.KEY_PRESS.interact(mc.field_71439_g, false);
                    return;
                }
            }
        }
    }

    @SubscribeEvent
    public void onMouse(MouseEvent event) {
        if (mc.field_71462_r == null) {
            ItemStack stack = mc.field_71439_g.func_70694_bm();
            Consumer<Integer> action = null;

            // A held item's scroll action takes priority; the hero's onScrollWheel is asked only
            // when the item has none.
            if (stack != null && stack.func_77973_b() instanceof IScrollAction) {
                IScrollAction scrollAction = (IScrollAction) stack.func_77973_b();

                if (scrollAction.hasScrollAction(mc.field_71439_g, stack)) {
                    action = scroll -> scrollAction.onScroll(mc.field_71439_g, stack, scroll);
                }
            }

            if (currentHero != null && action == null) {
                action = currentHero.onScrollWheel(mc.field_71439_g);
            }

            // With no action the event passes through untouched. With one, the event is canceled
            // below, so the button state is forwarded to KeyBinding here and FML's mouse input is
            // fired by hand.
            if (action != null) {
                // Mouse buttons are bound as key codes offset by -100
                int i = Mouse.getEventButton();
                KeyBinding.func_74510_a(i - 100, Mouse.getEventButtonState());

                if (Mouse.getEventButtonState()) {
                    KeyBinding.func_74507_a(i - 100);
                }

                long elapsed = Minecraft.func_71386_F() - systemTime;

                // A scroll only counts if the last client tick ended recently: 200 ms at 20 ticks
                // per second, stretched by 20 / clientTickrate, so at 4 ticks per second the
                // window is 1000 ms.
                if (elapsed <= 200F * (20F / TickrateHandler.clientTickrate)) {
                    i = Mouse.getEventDWheel();

                    if (i != 0) {
                        // The wheel delta is clamped to one step, so 120 becomes 1 and -240
                        // becomes -1.
                        action.accept(MathHelper.func_76125_a(i, -1, 1));
                    }
                }

                FMLCommonHandler.instance().fireMouseInput();
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent event) {
        EntityPlayer player = event.entityPlayer;

        // While SHIELD or SHADOWFORM is on, every interaction is canceled before any other check.
        if (Vars.SHIELD.get(player) || Vars.SHADOWFORM.get(player)) {
            event.setCanceled(true);
            return;
        }

        // A player at scale 0.125 or smaller cannot right-click buttons or levers unless
        // player.func_70093_af() is true and an item is held.
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK && (!player.func_70093_af() || player.func_70694_bm() == null) && Vars.SCALE.get(player) <= 0.125F) {
            Block block = player.field_70170_p.func_147439_a(event.x, event.y, event.z);

            if (block instanceof BlockButton || block instanceof BlockLever) {
                event.setCanceled(true);
                return;
            }
        }

        ItemStack heldItem = player.func_70694_bm();

        // Right-clicking air with a dual item is canceled; the offhand swing for such items is
        // started from onClientTick.
        if (event.action == PlayerInteractEvent.Action.RIGHT_CLICK_AIR) {
            if (heldItem != null && heldItem.func_77973_b() instanceof IDualItem) {
                event.setCanceled(true);
                return;
            }
        } else if (event.action == PlayerInteractEvent.Action.LEFT_CLICK_BLOCK) {
            // Left-clicking a block is canceled when SHHelper.hasLeftClickKey is true for the
            // player and its tracked hero.
            if (SHHelper.hasLeftClickKey(player, HeroTracker.get(player))) {
                event.setCanceled(true);
                return;
            }
        }

        // Anything not handled above goes to the InteractionType matching the action, and a true
        // result cancels the event.
        if (InteractionType.get(event.action).interact(player, event.x, event.y, event.z, event.face, true)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onEntityInteract(EntityInteractEvent event) {}

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        EntityPlayer player = event.player;

        if (player.field_70170_p.field_72995_K) {
            HeroIteration iter = HeroTracker.iter(player);
            HeroRenderer renderer;
            // Defaults to true so the StatEffect.VELOCITY_9 trail is used when there is no
            // renderer; only the START phase asks the renderer for a RenderPropTrail, so during
            // END it stays true.
            boolean useV9Trail = true;

            if (iter != null && (renderer = HeroRenderer.get(iter, player)) != null) {
                renderer.onClientTick(player, iter, event.phase);

                if (event.phase == TickEvent.Phase.START) {
                    useV9Trail = renderer.getProp(RenderPropTrail.class, player) == null;
                }
            }

            if (useV9Trail && StatusEffect.has(player, StatEffect.VELOCITY_9)) {
                TrailHandler.tick(player, SHResourceHandler.getV9Trail(), event.phase, Vars.SPEEDING.get(player));
            }

            if (event.phase == TickEvent.Phase.END) {
                if (player.field_71075_bZ.field_75098_d && mc.field_71442_b.func_78762_g()) {
                    mc.field_71442_b.func_78746_a(WorldSettings.GameType.CREATIVE);
                }

                if (player == mc.field_71439_g) {
                    // AIMING follows the AIM key only for heroes whose canAim function returns
                    // true, with false as the default; otherwise it is forced off, and either way
                    // it is synced on every END tick.
                    if (iter != null && iter.hero.getFuncBoolean(player, "canAim", false)) {
                        Vars.AIMING.set(player, iter.hero.isKeyPressed(player, "AIM")).sync();
                    } else {
                        Vars.AIMING.set(player, false).sync();
                    }

                    ItemStack stack = player.func_70694_bm();

                    // Runs only when either swing flag changed since the last snapshot, calling
                    // onSwingEnd for each hand whose previous flag was set. Example: the right
                    // swing was true and is now false, so onSwingEnd(player, stack, true) runs.
                    if (prevRightSwingInProgress != player.field_82175_bq || prevLeftSwingInProgress != Vars.IS_SWING_IN_PROGRESS.get(player)) {
                        if (stack != null && stack.func_77973_b() instanceof IDualItem) {
                            IDualItem dualItem = (IDualItem) stack.func_77973_b();

                            if (prevRightSwingInProgress) {
                                dualItem.onSwingEnd(player, stack, true);
                            }
                            if (prevLeftSwingInProgress) {
                                dualItem.onSwingEnd(player, stack, false);
                            }
                        }

                        // The snapshot updates even when no dual item is held, so a swing that
                        // ends after switching items gets no callback.
                        prevRightSwingInProgress = player.field_82175_bq;
                        prevLeftSwingInProgress = Vars.IS_SWING_IN_PROGRESS.get(player);
                    }
                }
            } else {
                TrailHandler.tickLightning(player);
            }
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            if (mc.field_71462_r == null) {
                if (timePressed == null) {
                    timePressed = new int[SHKeyBinds.KEY_MAPPINGS.length];
                }

                if (pressed == null) {
                    pressed = new boolean[SHKeyBinds.KEY_MAPPINGS.length];
                }

                for (int i = 0; i < SHKeyBinds.KEY_MAPPINGS.length; i++) {
                    // A key that is up fires KEY_RELEASE with its held tick count and index, but
                    // only if it was counted at least once, then resets both arrays. A key that is
                    // down counts up and fires KEY_HOLD exactly once, when the count reaches 10.
                    if (!SHKeyBinds.KEY_MAPPINGS[i].func_151470_d()) {
                        if (timePressed[i] > 0) {
                            InteractionType.KEY_RELEASE.interact(mc.field_71439_g, timePressed[i], i, false);
                        }

                        timePressed[i] = 0;
                        pressed[i] = false;
                    } else if (++timePressed[i] == 10) {
                        InteractionType.KEY_HOLD.interact(mc.field_71439_g, false);
                    }
                }
            }

            if (mc.field_71439_g != null) {
                currentHero = HeroTracker.get(mc.field_71439_g);
                blockKeyPresses = currentHero != null && StatusEffect.has(mc.field_71439_g, StatEffect.TUTRIDIUM_POISON);

                // Equipment slots and the flight animation are synced only while a world is loaded
                // and mc.func_147113_T() is false.
                if (mc.field_71441_e != null && !mc.func_147113_T()) {
                    Vars.EQUIPPED_QUIVER_SLOT.set(mc.field_71439_g, QuiverHelper.locateEquippedQuiver(mc.field_71439_g)).sync();
                    Vars.EQUIPPED_TACHYON_DEVICE_SLOT.set(mc.field_71439_g, SpeedsterHelper.locateEquippedTachyonDevice(mc.field_71439_g)).sync();

                    if (Modifier.PROPELLED_FLIGHT.test(mc.field_71439_g)) {
                        // The value is 0 when field_70122_E or field_75100_b is set; otherwise it
                        // is -1 if field_70701_bs is negative and 1 if it is zero or positive.
                        Vars.FLIGHT_ANIMATION.set(mc.field_71439_g, (byte) (mc.field_71439_g.field_70122_E || mc.field_71439_g.field_71075_bZ.field_75100_b ? 0 : mc.field_71439_g.field_70701_bs < 0F ? -1 : 1)).sync();
                    }
                }
            } else {
                blockKeyPresses = false;
                currentHero = null;
            }

            // Stamped on every END tick whether or not a player exists, giving onMouse its
            // reference point.
            systemTime = Minecraft.func_71386_F();
        } else if (mc.field_71439_g != null && mc.field_71441_e != null && !mc.func_147113_T()) {
            // The offhand right-click logic runs only while a dual item is held; switching to
            // another item leaves rightClickPressed as it was.
            if (mc.field_71439_g.func_70694_bm() != null && mc.field_71439_g.func_70694_bm().func_77973_b() instanceof IDualItem) {
                if (!mc.field_71474_y.field_74313_G.func_151470_d()) {
                    rightClickPressed = false;
                } else if (!rightClickPressed) {
                    // A hanging entity under the crosshair suppresses the swing entirely, though
                    // the latch is still set. Otherwise the swing is played locally and sent to
                    // the server, and an entity target is passed to mc.field_71442_b.func_78764_a.
                    if (mc.field_71476_x == null || !(mc.field_71476_x.field_72308_g instanceof EntityHanging)) {
                        SHHelper.swingOffhandItem(mc.field_71439_g);
                        SHNetworkManager.wrapper.sendToServer(new MessageSwingOffhand(mc.field_71439_g));

                        if (mc.field_71476_x != null && mc.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) {
                            mc.field_71442_b.func_78764_a(mc.field_71439_g, mc.field_71476_x.field_72308_g);
                        }
                    }

                    rightClickPressed = true;
                }
            }

            if (!mc.field_71474_y.field_74312_F.func_151470_d()) {
                leftClickPressed = false;
            } else if (!leftClickPressed) {
                // A left click does extra work only when SHHelper.getReachDistance exceeds the
                // base reach; the mouse-over is then traced again at that reach using
                // ClientRenderHandler.renderTick.
                float baseReach = mc.field_71442_b.func_78757_d();
                float reach = SHHelper.getReachDistance(mc.field_71439_g, baseReach);

                if (reach - baseReach > 0) {
                    MovingObjectPosition mouseOver = FiskHeroes.proxy.getMouseOver(ClientRenderHandler.renderTick, reach);

                    if (mouseOver != null && mouseOver.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY) {
                        Entity target = mouseOver.field_72308_g;

                        // Only living targets other than the player that lie beyond the base reach
                        // are handled here, and only while their field_70172_ad differs from
                        // field_70771_an.
                        if (target instanceof EntityLivingBase && target != mc.field_71439_g && mc.field_71439_g.func_70032_d(target) > baseReach) {
                            if (target.field_70172_ad != ((EntityLivingBase) target).field_70771_an) {
                                mc.field_71442_b.func_78764_a(mc.field_71439_g, target);
                            }
                        }
                    }
                }

                // Latched even when nothing was hit, so a held button acts at most once per press.
                leftClickPressed = true;
            }
        }
    }
}
