package calnolor.mobends.core.kumo.option;

import calnolor.mobends.core.configuration.ClientConfig;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

/**
 * A value a pack lets the player tune, read by expressions under its name; saved in the client config under
 * {@code <owner id>/<name>}.
 */
public final class KumoOption
{
    private String name;
    @Nullable
    private String label;
    private double min = 0.0;
    private double max = 1.0;
    /** Unset at zero or less. */
    private double step = 0.0;
    @SerializedName("default")
    private double defaultValue = 0.0;
    @SerializedName("boolean")
    private boolean bool = false;

    /** Set by OptionSet once the option is read. */
    transient String key;

    public String getName()
    {
        return this.name;
    }

    /** The label as written (maybe a translation key), or null. */
    @Nullable
    public String getLabel()
    {
        return this.label;
    }

    /** A boolean option holds 1 for on and 0 for off. */
    public boolean isBoolean()
    {
        return this.bool;
    }

    public boolean isOn()
    {
        return this.get() != 0.0;
    }

    public double getMin()
    {
        return this.bool ? 0.0 : this.min;
    }

    public double getMax()
    {
        return this.bool ? 1.0 : this.max;
    }

    public double getStep()
    {
        return this.step;
    }

    public double getDefault()
    {
        return this.defaultValue;
    }

    /** The player's value, or the default. */
    public double get()
    {
        return ClientConfig.INSTANCE.optionValue(this.key, this.defaultValue);
    }

    /** Saves the player's value, kept within min and max; within rounding of the default, the default. */
    public void set(double value)
    {
        double kept = Math.max(this.getMin(), Math.min(this.getMax(), value));
        ClientConfig.INSTANCE.setOptionValue(this.key, Math.abs(kept - this.defaultValue) < 1e-9 ? this.defaultValue : kept);
    }

    public boolean isDefault()
    {
        return this.get() == this.defaultValue;
    }

    /** Forgets the player's value. */
    public void reset()
    {
        ClientConfig.INSTANCE.clearOptionValue(this.key);
    }
}
