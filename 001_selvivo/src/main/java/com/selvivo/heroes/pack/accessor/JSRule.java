/*
 * Pairs a config rule with a value supplied at wrap time, and exposes the rule's name, that value,
 * its default and checks on its data type. The value is stored as given, so value() reports the
 * value passed to wrap, not a later read of the rule.
 */
package com.selvivo.heroes.pack.accessor;

import com.selvivo.heroes.common.config.Rule;

@Accessor
public class JSRule<T>
{
    private final Rule<T> rule;
    private final T value;
    
    private JSRule(Rule<T> rule, T value)
    {
        this.rule = rule;
        this.value = value;
    }
    
    /**
     * Returns the raw JSRule type, so at call sites value() and defaultValue() have the static
     * type Object.
     */
    public static <T> JSRule wrap(Rule<T> rule, T value)
    {
        return new JSRule<>(rule, value);
    }
    
    @Accessor.MethodDesc("Gets the registry name of this rule.")
    public String name()
    {
        // The name comes from the rule's delegate, not from the rule itself.
        return rule.delegate.name();
    }
    
    @Accessor.MethodDesc("Gets the current value associated with this rule.")
    public T value()
    {
        return value;
    }
    
    @Accessor.MethodDesc("Gets the default value of this rule.")
    public T defaultValue()
    {
        return rule.defaultValue;
    }
    
    @Accessor.MethodDesc("Checks if the data type of this rule is a Boolean.")
    public boolean isBoolean()
    {
        // Each type check passes a boxed class to rule.ofType, so Boolean, Integer, Float and
        // Double are tested one at a time.
        return rule.ofType(Boolean.class);
    }
    
    @Accessor.MethodDesc("Checks if the data type of this rule is an Integer.")
    public boolean isInteger()
    {
        return rule.ofType(Integer.class);
    }
    
    @Accessor.MethodDesc("Checks if the data type of this rule is a Float.")
    public boolean isFloat()
    {
        return rule.ofType(Float.class);
    }
    
    @Accessor.MethodDesc("Checks if the data type of this rule is a Double.")
    public boolean isDouble()
    {
        return rule.ofType(Double.class);
    }
}
