package calnolor.mobends.core.kumo.api;

import calnolor.mobends.core.kumo.RaycastArrayDriver;
import calnolor.mobends.core.kumo.RaycastDriver;
import calnolor.mobends.core.kumo.StepUpDriver;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import javax.annotation.Nullable;

/**
 * A kind of animator item that reads the world and writes state, named in files by its id.
 *
 * @param <T> its template, read from the item's JSON with Gson
 */
public final class KumoDriver<T>
{
    /** Turns a template into an evaluator, once per animator file. */
    @FunctionalInterface
    public interface Binder<T>
    {
        DriverEvaluator bind(T template, DriverBindArgs args) throws MalformedKumoTemplateException;
    }

    private final String id;
    private final Class<T> templateClass;
    private final Binder<T> binder;

    private KumoDriver(String id, Class<T> templateClass, Binder<T> binder)
    {
        this.id = id;
        this.templateClass = templateClass;
        this.binder = binder;
    }

    public static <T> KumoDriver<T> of(String id, Class<T> templateClass, Binder<T> binder)
    {
        return new KumoDriver<>(id, templateClass, binder);
    }

    /** The driver with this id, or null when there is none. */
    @Nullable
    public static KumoDriver<?> byId(String id)
    {
        // Listed here rather than in a static field: the drivers' own initialisers call of(), so a
        // field could be filled while one of them is still null.
        for (KumoDriver<?> driver : new KumoDriver<?>[] { RaycastDriver.DRIVER, RaycastArrayDriver.DRIVER, StepUpDriver.DRIVER })
        {
            if (driver.id.equals(id))
            {
                return driver;
            }
        }
        return null;
    }

    public String id()
    {
        return this.id;
    }

    public Class<T> templateClass()
    {
        return this.templateClass;
    }

    /** Binds a template read from an item's JSON. */
    public DriverEvaluator bind(T template, DriverBindArgs args) throws MalformedKumoTemplateException
    {
        return this.binder.bind(template, args);
    }
}
