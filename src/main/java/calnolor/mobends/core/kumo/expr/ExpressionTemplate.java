/*
 * Holds an animator-file value that was read from JSON as either a number or expression text, and
 * turns it into an Expression on demand. The Gson adapter peeks at the next token. A number
 * becomes a template with a null source and that constant, a string becomes one holding the text,
 * and any other token fails with its JSON path. Writing reverses this, so numbers stay numbers and
 * text stays a string. compile returns a constant lambda for numbers and otherwise hands the text
 * to Expression.parse, so bad names surface at compile time, not at read time.
 */
package calnolor.mobends.core.kumo.expr;

import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

/**
 * A value in an animator file: a JSON number, or a string holding an {@link Expression}.
 */
@JsonAdapter(ExpressionTemplate.Adapter.class)
public final class ExpressionTemplate
{
    /** Null for a plain number. */
    @Nullable
    private final String source;
    private final double constant;

    private ExpressionTemplate(@Nullable String source, double constant)
    {
        this.source = source;
        this.constant = constant;
    }

    /** Compiles the value against the names of an animator file. */
    public Expression compile(ExpressionScope scope) throws MalformedKumoTemplateException
    {
        if (this.source == null)
        {
            // Copying to a local lets the lambda capture only the double, not this template.
            double value = this.constant;
            return ctx -> value;
        }
        // Parse errors from the scope, such as unknown names, are thrown here as
        // MalformedKumoTemplateException.
        return Expression.parse(this.source, scope);
    }

    /** Gson wraps this null-safe. */
    static final class Adapter extends com.google.gson.TypeAdapter<ExpressionTemplate>
    {
        @Override
        public void write(JsonWriter out, ExpressionTemplate value) throws IOException
        {
            if (value.source == null)
            {
                out.value(value.constant);
            }
            else
            {
                out.value(value.source);
            }
        }

        @Override
        public ExpressionTemplate read(JsonReader in) throws IOException
        {
            JsonToken token = in.peek();
            if (token == JsonToken.NUMBER)
            {
                return new ExpressionTemplate(null, in.nextDouble());
            }
            if (token == JsonToken.STRING)
            {
                // The 0.0 is never read for text values, because compile and write test source
                // first.
                return new ExpressionTemplate(in.nextString(), 0.0);
            }
            // Arrays, objects, booleans and null all land here; the path tells the author where
            // the value sits in the file.
            throw new JsonParseException("a value must be a number or an expression in a string, not " + token + " at " + in.getPath());
        }
    }
}
