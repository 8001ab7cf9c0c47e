// Stand-in for Minecraft 1.7.10's Potion: a kind of potion effect, by id.
package net.minecraft.potion;

public class Potion
{
    /**
     * Only the ids below are filled in; the game also registers ids 6, 7, 9, 17 and 20 to 23,
     * which stay null here.
     */
    public static final Potion[] field_76425_a = new Potion[32];

    public static final Potion field_76424_c = new Potion(1, "moveSpeed");
    public static final Potion field_76421_d = new Potion(2, "moveSlowdown");
    public static final Potion field_76422_e = new Potion(3, "digSpeed");
    public static final Potion field_76419_f = new Potion(4, "digSlowDown");
    public static final Potion field_76420_g = new Potion(5, "damageBoost");
    public static final Potion field_76430_j = new Potion(8, "jump");
    public static final Potion field_76428_l = new Potion(10, "regeneration");
    public static final Potion field_76429_m = new Potion(11, "resistance");
    public static final Potion field_76426_n = new Potion(12, "fireResistance");
    public static final Potion field_76427_o = new Potion(13, "waterBreathing");
    public static final Potion field_76441_p = new Potion(14, "invisibility");
    public static final Potion field_76440_q = new Potion(15, "blindness");
    public static final Potion field_76439_r = new Potion(16, "nightVision");
    public static final Potion field_76437_t = new Potion(18, "weakness");
    public static final Potion field_76436_u = new Potion(19, "poison");

    public final int field_76415_H;
    private final String name;

    protected Potion(int id, String name)
    {
        field_76415_H = id;
        this.name = "potion." + name;
        field_76425_a[id] = this;
    }

    public String func_76393_a()
    {
        return name;
    }
}
