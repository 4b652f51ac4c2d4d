package calnolor.mobends.core.kumo.api;

import calnolor.mobends.core.kumo.RaycastArrayDriver;
import calnolor.mobends.core.kumo.RaycastDriver;
import calnolor.mobends.core.kumo.StepUpDriver;
import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import javax.annotation.Nullable;

/**
 * A kind of animator item that reads the world and writes state, named by its id; T is its Gson-read template.
 */
public record KumoDriver<T>(String id, Class<T> templateClass, Binder<T> binder)
{
    /** Turns a template into an evaluator, once per animator file. */
    @FunctionalInterface
    public interface Binder<T>
    {
        DriverEvaluator bind(T template, DriverBindArgs args) throws MalformedKumoTemplateException;
    }

    /** The driver of that id, template class and binder. */
    public static <T> KumoDriver<T> of(String id, Class<T> templateClass, Binder<T> binder)
    {
        return new KumoDriver<>(id, templateClass, binder);
    }

    /** The driver with this id, or null when there is none. */
    @Nullable
    public static KumoDriver<?> byId(String id)
    {
        // Not a static field: the drivers' initialisers call of(), so one could still be null.
        for (KumoDriver<?> driver : new KumoDriver<?>[] { RaycastDriver.DRIVER, RaycastArrayDriver.DRIVER, StepUpDriver.DRIVER })
        {
            if (driver.id.equals(id))
            {
                return driver;
            }
        }
        return null;
    }

    /** Binds a template read from an item's JSON. */
    public DriverEvaluator bind(T template, DriverBindArgs args) throws MalformedKumoTemplateException
    {
        return this.binder.bind(template, args);
    }
}
