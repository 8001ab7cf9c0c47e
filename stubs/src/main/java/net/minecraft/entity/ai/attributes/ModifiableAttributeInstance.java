// Stand-in for Minecraft 1.7.10's ModifiableAttributeInstance: an entity's base value of an attribute; the host's
// entities carry no modifiers, so the value is the base in the attribute's range.
package net.minecraft.entity.ai.attributes;

public class ModifiableAttributeInstance implements IAttributeInstance
{
    private final IAttribute attribute;
    private double baseValue;

    public ModifiableAttributeInstance(IAttribute attribute)
    {
        this.attribute = attribute;
        baseValue = attribute.func_111110_b();
    }

    @Override
    public void func_111128_a(double value)
    {
        baseValue = value;
    }

    @Override
    public double func_111126_e()
    {
        return attribute.func_111109_a(baseValue);
    }
}
