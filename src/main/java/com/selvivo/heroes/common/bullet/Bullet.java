package com.selvivo.heroes.common.bullet;

/**
 * A gun's bullet: its damage, and how it scales the gun's range, accuracy and speed; its
 * propellant sets the recoil. A new bullet is the standard one.
 */
public class Bullet
{
    /**
     * One propellant for each bullet, with the standard recoil of 1.
     */
    private final Propellant propellant = new Propellant(1.0F);

    public float getDamage()
    {
        // The standard damage; the getters after it give 1, which leaves the gun's range, accuracy
        // and speed as they are.
        return 4.0F;
    }

    public float getRange()
    {
        return 1.0F;
    }

    public float getAccuracy()
    {
        return 1.0F;
    }

    public float getSpeed()
    {
        return 1.0F;
    }

    public Propellant getPropellant()
    {
        return propellant;
    }

    public static class Propellant
    {
        private final float recoil;

        public Propellant(float recoil)
        {
            this.recoil = recoil;
        }

        /**
         * How much it kicks, 1 for standard.
         */
        public float getRecoil()
        {
            return recoil;
        }
    }
}
