/*
 * Parses expression text into a tree of Expression lambdas during parsing, so evaluation later
 * does no text work. pos is the only state: peek skips whitespace by moving pos, eat consumes one
 * matching character, and error reports pos + 1 as a 1-based column. binary(true) handles + and -,
 * calling binary(false) for * and /, which calls unary. The loops make operators left-associative,
 * so "8-2-1" becomes (8-2)-1 = 5. Names are resolved through the scope at parse time.
 */
package calnolor.mobends.core.kumo.expr;

import calnolor.mobends.core.kumo.state.template.MalformedKumoTemplateException;

/**
 * A recursive-descent parser for {@link Expression}: sum = product (('+'|'-') product)*,
 * product = unary (('*'|'/') unary)*, unary = '-' unary | number | name | '(' sum ')'.
 */
final class Parser
{
    private final String text;
    private final ExpressionScope scope;
    private int pos;

    Parser(String text, ExpressionScope scope)
    {
        this.text = text;
        this.scope = scope;
    }

    Expression parse() throws MalformedKumoTemplateException
    {
        Expression expression = this.binary(true);
        // Any leftover input is an error; "1 2" parses 1, then finds '2' and fails.
        if (this.peek() != 0)
        {
            throw this.error("unexpected '" + this.peek() + "'");
        }
        return expression;
    }

    /** A sum of products, or (sum false) a product of unaries. */
    private Expression binary(boolean sum) throws MalformedKumoTemplateException
    {
        Expression left = sum ? this.binary(false) : this.unary();
        while (true)
        {
            char op = this.peek();
            // Any other character ends this level, including 0 at the end or ')', and the caller
            // decides what it means.
            if (sum ? op != '+' && op != '-' : op != '*' && op != '/')
            {
                return left;
            }
            this.pos++;
            // left is reassigned on every pass, so the lambdas capture these effectively final
            // copies.
            Expression a = left;
            Expression b = sum ? this.binary(false) : this.unary();
            left = switch (op)
            {
                case '+' -> ctx -> a.eval(ctx) + b.eval(ctx);
                case '-' -> ctx -> a.eval(ctx) - b.eval(ctx);
                case '*' -> ctx -> a.eval(ctx) * b.eval(ctx);
                // Only '/' reaches default, because the check above lets just four operators
                // through; dividing by zero gives Infinity or NaN, not an exception.
                default -> ctx -> a.eval(ctx) / b.eval(ctx);
            };
        }
    }

    private Expression unary() throws MalformedKumoTemplateException
    {
        // Minus binds tighter than * or /, so "-2*3" is (-2)*3; "--1" nests to 1.
        if (this.eat('-'))
        {
            Expression a = this.unary();
            return ctx -> -a.eval(ctx);
        }
        if (this.eat('('))
        {
            Expression inner = this.binary(true);
            if (!this.eat(')'))
            {
                throw this.error("missing ')'");
            }
            return inner;
        }

        char c = this.peek();
        int start = this.pos;
        if (Character.isDigit(c) || c == '.')
        {
            // Digits and dots are taken greedily without checking their shape, so "1.2.3" is
            // scanned whole and then rejected below. There is no exponent: in "1e3", 'e' ends the
            // number and is later unexpected.
            while (this.pos < this.text.length() && (Character.isDigit(this.text.charAt(this.pos)) || this.text.charAt(this.pos) == '.'))
            {
                this.pos++;
            }
            String number = this.text.substring(start, this.pos);
            try
            {
                double value = Double.parseDouble(number);
                return ctx -> value;
            }
            catch (NumberFormatException e)
            {
                // Moving pos back makes the reported column point at the start of the bad token.
                this.pos = start;
                throw this.error("'" + number + "' is not a number");
            }
        }
        if (Character.isLetter(c) || c == '_')
        {
            // A name starts with a letter or underscore and may go on with digits, so "a1_b" is
            // one name.
            while (this.pos < this.text.length() && (Character.isLetterOrDigit(this.text.charAt(this.pos)) || this.text.charAt(this.pos) == '_'))
            {
                this.pos++;
            }
            String name = this.text.substring(start, this.pos);
            Expression read = this.scope.resolve(name);
            if (read == null)
            {
                this.pos = start;
                throw this.error("unknown name '" + name + "'");
            }
            return read;
        }
        // c is 0 only when peek reached the end, so "2+" fails with "it ends too soon".
        throw this.error(c == 0 ? "it ends too soon" : "unexpected '" + c + "'");
    }

    /** The next character that isn't a space, or 0 at the end. */
    private char peek()
    {
        while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos)))
        {
            this.pos++;
        }
        // 0 serves as the end marker that the callers test for.
        return this.pos < this.text.length() ? this.text.charAt(this.pos) : 0;
    }

    private boolean eat(char c)
    {
        if (this.peek() != c)
        {
            return false;
        }
        this.pos++;
        return true;
    }

    private MalformedKumoTemplateException error(String what)
    {
        return new MalformedKumoTemplateException("in '" + this.text + "' at " + (this.pos + 1) + ": " + what + ".");
    }
}
