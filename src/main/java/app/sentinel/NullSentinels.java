/*
 * Declares one shared Token constant built from zero and "NULL".
 */
package app.sentinel;

import token.Token;

/**
 * Abstract, so it cannot be instantiated directly.
 */
public abstract class NullSentinels
{
    public static final Token NULL = new Token(0,"NULL");

}
