// Stand-in for NEI's ICraftingHandler: a handler of the recipes that make an item.
package codechicken.nei.recipe;

/**
 * Empty in this stub; NEI's interface declares the handler's methods.
 */
public interface ICraftingHandler
{
}
