// Stand-in for FML 1.7.10's RegistryDelegate: what an object of a registry is registered as, its name.
package cpw.mods.fml.common.registry;

public interface RegistryDelegate<T>
{
    /**
     * FML's interface also gives the object and its type.
     */
    String name();
}
