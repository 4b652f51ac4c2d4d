package calnolor.mobends.core.kumo.state.template;

/**
 * An animator file, or an item or expression in it, that can't be bound. The message says what
 * is wrong in words a pack author can act on.
 */
public class MalformedKumoTemplateException extends Exception
{
    public MalformedKumoTemplateException(String message)
    {
        super(message);
    }
}
