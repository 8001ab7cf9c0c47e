// Stand-in for NEI's IUsageHandler: a handler of the recipes that use an item.
package codechicken.nei.recipe;

/**
 * Empty in this stub; NEI's interface declares the handler's methods.
 */
public interface IUsageHandler
{
}
