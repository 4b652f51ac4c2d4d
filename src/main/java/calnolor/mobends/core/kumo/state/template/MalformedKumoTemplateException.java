package calnolor.mobends.core.kumo.state.template;

/**
 * An animator file, item or expression that can't be bound; the message is for the pack author.
 */
public class MalformedKumoTemplateException extends Exception
{
    public MalformedKumoTemplateException(String message)
    {
        super(message);
    }
}
