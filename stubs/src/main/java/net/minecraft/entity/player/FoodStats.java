// Stand-in for Minecraft 1.7.10's FoodStats: a player's hunger.
package net.minecraft.entity.player;

public class FoodStats
{
    /**
     * Unlike vanilla, nothing drains hunger over time; only eating or setting changes it.
     */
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

    public void func_75114_a(int foodLevel)
    {
        this.foodLevel = foodLevel;
    }

    public boolean func_75121_c()
    {
        return foodLevel < 20;
    }

    /** Eating the food adds its hunger and saturation. */
    public void func_151686_a(net.minecraft.item.ItemFood food, net.minecraft.item.ItemStack stack)
    {
        func_75122_a(food.func_150905_g(stack), food.func_150906_h(stack));
    }

    public void func_75122_a(int food, float saturationModifier)
    {
        foodLevel = Math.min(food + foodLevel, 20);
        saturation = Math.min(saturation + food * saturationModifier * 2, foodLevel);
    }
}
