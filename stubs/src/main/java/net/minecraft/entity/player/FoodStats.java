// Stand-in for Minecraft 1.7.10's FoodStats: a player's hunger.
package net.minecraft.entity.player;

public class FoodStats
{
    private int foodLevel = 20;
    private float saturation = 5;

    public int func_75116_a()
    {
        return foodLevel;
    }

    public float func_75115_e()
    {
        return saturation;
    }

    public void func_75122_a(int food, float saturationModifier)
    {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2, foodLevel);
    }
}
