// Stand-in for Brigadier's StringReader: reads a typed command line word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            cursor++;
        }
    }

    /** Letters, digits and _ - . + */
    public String readUnquotedString() {
        int start = cursor;
        // Unicode letters and digits pass; Brigadier takes only ASCII.
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** A word, or a phrase between double quotes. */
    public String readString() throws CommandSyntaxException {
        // Only double quotes and no escapes here; Brigadier also takes single quotes and backslash
        // escapes.
        if (!canRead() || peek() != '"') {
            return readUnquotedString();
        }
        int end = string.indexOf('"', cursor + 1);
        if (end < 0) {
            throw new CommandSyntaxException("Unclosed quoted string");
        }
        String phrase = string.substring(cursor + 1, end);
        cursor = end + 1;
        return phrase;
    }
}
