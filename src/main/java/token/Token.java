/*
 * Immutable pairing of an integer id with a name.
 */
package token;

/** A named constant with a numeric id. */
public final class Token {
    public final int id;
    public final String name;

    public Token(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
