package com.selvivo.heroes.common.data.var;

import com.selvivo.heroes.common.data.ClassType;
import com.selvivo.heroes.common.data.DataFlags;
import com.selvivo.heroes.common.data.DataRegistry;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.predicate.DataPredicate;

import cpw.mods.fml.common.registry.RegistryDelegate;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

/**
 * A data variable: a typed value that each entity holding data (players) keeps in its
 * DataContainer. The flags say whether the value is saved (NBT) and sent to clients (SYNC), and
 * whether it goes back to its default on death, without a suit, or when its predicate fails. A
 * side whose permission is revoked may not set it over the network.
 */
public class SHData<T>
{
    public static final DataRegistry REGISTRY = new DataRegistry();

    public final IDataFactory<T> defaultValue;
    ClassType<T> typeClass;
    ResourceLocation name;
    /**
     * Gives "null" until init names the variable.
     */
    public final RegistryDelegate<SHData<T>> delegate = () -> String.valueOf(name);

    private int saveFlags;
    private int resetFlags;
    /**
     * Both sides may set the variable until revokePerms takes them away.
     */
    private final Set<Side> perms = EnumSet.allOf(Side.class);
    private Predicate<Entity> predicate;
    private DataPredicate predicate2;

    public SHData()
    {
        // The cast to T picks the value constructor over the factory one. The default is then
        // null, with canEqual true.
        this((T) null);
    }

    public SHData(T defaultValue)
    {
        // canEqual is true, so the same object is the default each time and must not be changed in
        // place.
        this(IDataFactory.create(() -> defaultValue, true));
    }

    public SHData(IDataFactory<T> factory)
    {
        defaultValue = factory;
    }

    /*
     * The builder methods give the variable typed as the declaration it is assigned to, so that a
     * chain that starts with a diamond without a default value, such as
     * "SHData<String> X = new SHData<>().saveAll()", keeps its type.
     */
    public <R> SHData<R> save(int flags)
    {
        // Replaces any flags set before; it does not add to them.
        saveFlags = flags;
        return (SHData<R>) this;
    }

    public <R> SHData<R> saveAll()
    {
        return save(DataFlags.NBT | DataFlags.SYNC);
    }

    public <R> SHData<R> reset(int flags)
    {
        // Replaces any reset flags set before.
        resetFlags = flags;
        return (SHData<R>) this;
    }

    /**
     * With no side given, neither side may set the variable over the network.
     */
    public <R> SHData<R> revokePerms(Side... sides)
    {
        // An empty call clears all sides; otherwise only the given sides are removed.
        if (sides.length == 0)
        {
            perms.clear();
        }
        for (Side side : sides)
        {
            perms.remove(side);
        }
        return (SHData<R>) this;
    }

    public <R> SHData<R> pred(Predicate<Entity> p)
    {
        predicate = p;
        return (SHData<R>) this;
    }

    public <R> SHData<R> pred2(DataPredicate p)
    {
        predicate2 = p;
        return (SHData<R>) this;
    }

    public Predicate<Entity> isValue(T value)
    {
        return e -> Objects.equals(get(e), value);
    }

    public boolean hasPerms(Side side)
    {
        return perms.contains(side);
    }

    /**
     * Whether the variable may hold a value other than its default for the entity: its
     * predicates pass.
     */
    public boolean legalUpdate(Entity entity)
    {
        // predicate2 needs a living entity. For any other entity it fails whenever it is set.
        return (predicate == null || predicate.test(entity)) && (predicate2 == null || entity instanceof EntityLivingBase && predicate2.test((EntityLivingBase) entity));
    }

    public boolean shouldSaveNBT()
    {
        return (saveFlags & DataFlags.NBT) != 0;
    }

    public boolean shouldSyncBytes()
    {
        return (saveFlags & DataFlags.SYNC) != 0;
    }

    public boolean isRegistered()
    {
        return REGISTRY.getIDForObject(this) > -1;
    }

    public T getDefault()
    {
        // Calls the factory each time, so a factory made with canEqual false gives a fresh object.
        return defaultValue.newInstance();
    }

    public ClassType<T> getTypeClass()
    {
        return typeClass;
    }

    public boolean ofType(Class<?> type)
    {
        // False until init gives the variable its type.
        return typeClass != null && typeClass.getType() == type;
    }

    public ResourceLocation getRegistryName()
    {
        return name;
    }

    public T get(Entity entity)
    {
        DataContainer c = DataContainer.get(entity);
        // An entity without a container reads the default, but set stores nothing for it.
        return c != null ? c.get(this) : getDefault();
    }

    public DataResult set(Entity entity, T value)
    {
        DataContainer c = DataContainer.get(entity);

        if (c != null)
        {
            T prev = c.get(this);
            // The value is stored even when it is equal, but onValueChanged runs only when equals
            // says it changed.
            c.put(this, value);

            if (!Objects.equals(prev, value))
            {
                onValueChanged(entity, prev, value);
            }
        }
        // success is false only for an entity with no container.
        return new DataResult(entity, this, c != null);
    }

    public DataResult incr(Entity entity, T amount)
    {
        // Adds as doubles, then casts back to the variable's type. An Integer at 5 plus 2 gives 7,
        // and a Byte at 127 plus 1 wraps to -128 in the cast.
        return set(entity, cast(((Number) get(entity)).doubleValue() + ((Number) amount).doubleValue()));
    }

    public DataResult clamp(Entity entity, Number min, Number max)
    {
        double value = ((Number) get(entity)).doubleValue();
        // A Float at 12.5 clamped to 0..10 becomes 10.0F.
        return set(entity, cast(Math.max(min.doubleValue(), Math.min(value, max.doubleValue()))));
    }

    /**
     * The number in this variable's type.
     */
    protected T cast(double value)
    {
        // Before init, the type comes from the default value, which fails if the default is null.
        Class<?> type = typeClass != null ? typeClass.getType() : getDefault().getClass();
        // Narrowing truncates toward zero, so 2.9 becomes 2 for an Integer. Any type but these
        // five gets the double itself.
        Object o = type == Byte.class ? (byte) value : type == Short.class ? (short) value : type == Integer.class ? (int) value : type == Long.class ? (long) value : type == Float.class ? (float) value : (Object) value;
        return (T) o;
    }

    /**
     * Called each update of an entity that holds data.
     */
    public void update(Entity entity)
    {
    }

    protected void onValueChanged(Entity entity, T prev, T value)
    {
    }

    private boolean resets(int flag)
    {
        return (resetFlags & flag) != 0;
    }

    private void resetValue(Entity entity)
    {
        // A default that can be compared is set only when the value differs. A canEqual false
        // default is always replaced by a fresh instance, since an object changed in place can't
        // be compared to a new one.
        if (!defaultValue.canEqual() || !Objects.equals(get(entity), getDefault()))
        {
            set(entity, getDefault());
        }
    }

    @Override
    public String toString()
    {
        return name != null ? name.toString() : super.toString();
    }

    /**
     * Registers the variables of Vars, each named after its field and typed by its declaration.
     */
    public static void init()
    {
        for (Field field : Vars.class.getFields())
        {
            // Only public static fields of Vars are seen. A name already registered is skipped, so
            // init can run more than once. ABILITY_COOLDOWNS becomes fiskheroes:ability_cooldowns.
            if (Modifier.isStatic(field.getModifiers()) && SHData.class.isAssignableFrom(field.getType()) && !REGISTRY.func_148741_d("fiskheroes:" + field.getName().toLowerCase(Locale.ROOT)))
            {
                try
                {
                    SHData data = (SHData) field.get(null);
                    data.name = new ResourceLocation("fiskheroes", field.getName().toLowerCase(Locale.ROOT));
                    // The field must be declared with a type argument, such as SHData<Integer>. A
                    // raw SHData field fails the cast to ParameterizedType.
                    data.typeClass = ClassType.construct(((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]);
                    REGISTRY.putObject(data.name.toString(), data);
                }
                catch (ReflectiveOperationException e)
                {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static SHData<?> getDataFromName(String name)
    {
        return REGISTRY.getObject(name);
    }

    /**
     * A value of the variable of that name, got by the function, as a pack script sees it; null
     * for an unknown name.
     */
    public static Object getJSWrappedDataValue(String key, Entity entity, java.util.function.Function<SHData<?>, Object> func)
    {
        SHData<?> data = getDataFromName(key);
        Object value = data != null ? func.apply(data) : null;
        // Item stacks are wrapped for scripts; other values pass as they are.
        return value instanceof net.minecraft.item.ItemStack ? com.selvivo.heroes.pack.accessor.JSItem.wrap((net.minecraft.item.ItemStack) value) : value;
    }

    public static boolean isTracking(Entity entity)
    {
        return DataContainer.get(entity) != null;
    }

    /**
     * Updates each variable of the entity, puts back the defaults its reset flags call for, and
     * lets its container run deferred tasks and send what is marked for sync.
     */
    public static void onUpdate(Entity entity)
    {
        DataContainer c = DataContainer.get(entity);

        if (c != null)
        {
            // Worked out once per update, not once per variable.
            boolean suit = HeroTracker.get(entity) != null;

            for (SHData<?> data : REGISTRY)
            {
                // Each registered variable updates before its reset check, in registry order.
                data.update(entity);

                // && binds tighter than ||. A variable resets when it resets without a suit and
                // none is worn, or when it resets on its predicate and the predicates fail.
                if (data.resets(DataFlags.WO_SUIT) && !suit || data.resets(DataFlags.WO_PRED) && !data.legalUpdate(entity))
                {
                    data.resetValue(entity);
                }
            }
            // Runs after every reset, so the container sees the defaults put back in this update.
            c.onUpdate(entity);
        }
    }

    public static void onDeath(Entity entity)
    {
        // Only an entity holding data has anything to reset.
        if (DataContainer.get(entity) != null)
        {
            for (SHData<?> data : REGISTRY)
            {
                if (data.resets(DataFlags.DEATH))
                {
                    data.resetValue(entity);
                }
            }
        }
    }

    /**
     * Makes the default value of a variable: the same object each time for values that compare
     * by content, or a new one each time for objects that are changed in place.
     */
    @FunctionalInterface
    public interface IDataFactory<T>
    {
        T newInstance();

        default boolean canEqual()
        {
            // A lambda factory keeps this false, so its values count as fresh objects that are
            // never compared.
            return false;
        }

        static <T> IDataFactory<T> create(Supplier<T> supplier, boolean canEqual)
        {
            return new IDataFactory<T>()
            {
                @Override
                public T newInstance()
                {
                    return supplier.get();
                }

                @Override
                public boolean canEqual()
                {
                    return canEqual;
                }
            };
        }
    }

    /**
     * What a set did; sync() sends the new value to the other side when this side may.
     */
    public static class DataResult
    {
        private final Entity entity;
        private final SHData<?> data;
        private final boolean success;

        DataResult(Entity entity, SHData<?> data, boolean success)
        {
            this.entity = entity;
            this.data = data;
            this.success = success;
        }

        /**
         * Whether the entity holds data, so the value was stored.
         */
        public boolean success()
        {
            return success;
        }

        public boolean sync()
        {
            DataContainer c = DataContainer.get(entity);
            // False when the entity holds no data; otherwise the container decides.
            return c != null && c.sync(entity, data);
        }
    }
}
