// Stand-in for Forge Mod Loader's EventBus: calls the @SubscribeEvent methods of registered objects with each
// posted event they take, by priority; a canceled event reaches only handlers that receive canceled ones.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus
{
    private final List<Object[]> handlers = new ArrayList<>();

    /** Registers the object's handlers; an object already registered stays as it is. */
    public void register(Object target)
    {
        if (handlers.stream().anyMatch(t -> t[0] == target))
        {
            return;
        }
        for (Method method : target.getClass().getMethods())
        {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);

            if (annotation != null && method.getParameterTypes().length == 1)
            {
                method.setAccessible(true);
                handlers.add(new Object[] { target, method, annotation });
            }
        }
        handlers.sort(Comparator.comparing(t -> ((SubscribeEvent) t[2]).priority()));
    }

    public void unregister(Object target)
    {
        handlers.removeIf(t -> t[0] == target);
    }

    /** Returns whether the event ended up canceled. */
    public boolean post(Event event)
    {
        for (Object[] handler : new ArrayList<>(handlers))
        {
            Method method = (Method) handler[1];

            if (method.getParameterTypes()[0].isInstance(event) && (!event.isCanceled() || ((SubscribeEvent) handler[2]).receiveCanceled()))
            {
                try
                {
                    method.invoke(handler[0], event);
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
