/*
 * Reads JSON tokens straight from an in-memory string, with the cursor kept in position and -1
 * treated as end of input. Whitespace means space, newline, carriage return and tab. The lookahead
 * helpers move position forward, and consumeNamedValue restores it afterwards.
 */
package json

import app.util.CommonUtils

internal class JsonStringReader(
    val source: String
) : JsonEncoder() {

    override fun tryConsumeComma(): Boolean {
        val after = skipWhitespace()
        // A comma is consumed only when it is the first non-whitespace character, leaving position
        // just past it.
        return if (after != source.length && after != -1 && source[after] == ',') {
            position++
            true
        } else false
    }

    override fun isAtValueStart(): Boolean {
        var checkPos = position
        if (checkPos == -1) return false
        while (checkPos < source.length) {
            val c = source[checkPos]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                // Position stays on the first non-whitespace character whether or not it is
                // structural.
                position = checkPos
                return isStructuralChar(c)
            }
            checkPos++
        }
        position = checkPos
        return false
    }

    override fun nextString(): String {
        expect('"')
        val start = position
        val end = source.indexOf('"', start)
        if (end == -1) fail(1)

        var i = start
        while (i < end) {
            // An escape hands the decoding to unescape, starting from the character after the
            // opening quote.
            if (source[i] == '\\') return unescape(source, position, i)
            i++
        }

        // Without escapes the raw slice is returned and the cursor moves past the closing quote.
        position = end + 1
        return source.substring(start, end)
    }

    override fun peekToken(): Byte {
        var checkPos = position
        while (true) {
            val pos = checkPos
            // 10 is returned once the input is exhausted
            if (pos == -1 || pos >= source.length) return 10

            var idx = pos
            val res = CommonUtils.decodeChar(source[idx++])
            checkPos = idx
            // Each classified character is consumed, so position ends just past the returned one.
            position = checkPos

            // tokens of class 3 are skipped
            if (res == 3.toByte()) continue
            return res
        }
    }

    override fun expect(c: Char) {
        // Skips whitespace, then requires c; a different character or reaching the end goes to
        // unexpectedChar.
        if (position == -1) unexpectedChar(c)

        while (position < source.length) {
            val ch = source[position++]

            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                if (ch != c) unexpectedChar(c)
                return
            }
        }

        unexpectedChar(c)
    }

    /**
     * Offsets past the end become -1, the end-of-input value the other methods check.
     */
    override fun indexOrEnd(i: Int): Int = if (i >= source.length) -1 else i

    override fun skipWhitespace(): Int {
        var checkPos = position
        if (checkPos == -1) return checkPos
        while (checkPos < source.length) {
            val c = source[checkPos]
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') break
            checkPos++
        }
        position = checkPos
        return checkPos
    }

    override fun consumeNamedValue(keyToMatch: String, matchNameInSource: Boolean): String? {
        val checkPos = position
        try {
            // Looks for a class-6 token, a key equal to keyToMatch, then a class-5 token, and
            // otherwise returns null.
            if (peekToken() == 6.toByte()) {
                val key = if (matchNameInSource) nextString() else readUnquoted()
                if (key != keyToMatch) return null

                if (peekToken() == 5.toByte()) {
                    return if (matchNameInSource) parseValue() else readUnquoted()
                }
            }
            return null
        } finally {
            // Runs on every path, so the lookahead leaves position unchanged even when a value is
            // returned or an exception escapes.
            position = checkPos
        }
    }

    override fun getInput(): CharSequence = source
}
