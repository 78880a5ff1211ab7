/*
 * Checks and repairs comma-separated e-mail recipient text for an auto-complete text field.
 * fixText splits the text with Rfc822Tokenizer and, in strict mode, drops entries that isValid
 * rejects. It cleans the local and domain parts with stripSpecialChars, fills in the constructor's
 * domain when an address has none, and joins the tokens again with ", ". isValid accepts text only
 * when it yields exactly one token whose address fully matches emailPattern.
 */
package app.util

import android.text.TextUtils
import android.text.util.Rfc822Tokenizer
import android.widget.AutoCompleteTextView
import java.util.regex.Pattern

/**
 * A null domain means that addresses with no usable domain part are kept as they are and never get
 * one appended.
 */
class EmailValidator(domain: String?) : AutoCompleteTextView.Validator {

    companion object {
        // Matches a single e-mail address: local part, '@', then dot-separated domain labels.
        private val emailPattern = Pattern.compile("((?!\\s)[\\.\\w!#$%&'*+\\-/=?^`{|}~\u0080-\uFFFE])+@" +
                "(([a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF]" +
                "[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\-]" +
                "{0,61})?[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF]\\.)+" +
                "[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF]" +
                "[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\-]{0,61}[a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF]")
    }

    /**
     * When true, [fixText] drops addresses that [isValid] rejects.
     */
    var strict = false

    private val domain: String? = domain

    /**
     * Keeps only printable ASCII from '!' to '~', minus RFC 822 specials; for example "a b(c)@"
     * becomes "abc", and null gives "".
     */
    fun stripSpecialChars(cs: String?): String {
        if (cs == null) {
            return ""
        }

        val sb = StringBuilder()
        val len = cs.length

        val filter = setOf(
                '(', ')', '<', '>', ':', '\\', '"', '[', ']', '@', ',', ';')

        for (i in 0 until len) {
            val c = cs[i]
            if (c > ' ' && c <= '~' && !filter.contains(c)) {
                sb.append(c)
            }
        }
        return sb.toString()
    }

    override fun fixText(cs: CharSequence): CharSequence {
        // Input that is empty or only whitespace becomes an empty result without tokenizing.
        if (TextUtils.getTrimmedLength(cs) == 0) {
            return ""
        }

        val tokens = Rfc822Tokenizer.tokenize(cs)
        val sb = StringBuilder()
        val length = tokens.size
        for (i in 0 until length) {
            val text: String = tokens[i].address!!

            // Strict mode tests the raw token address, so an entry is dropped before any repair
            // could have made it valid.
            if (strict && !isValid(text)) {
                continue
            }

            val at = text.indexOf('@')
            if (at < 0) {
                // no '@' in this email address
                if (domain != null) {
                    // append the domain that was set in the constructor
                    tokens[i].setAddress(stripSpecialChars(text) + '@' + domain)
                }
            } else {
                // check the local part
                val local = text.substring(0, at)
                val localFixed = stripSpecialChars(local)

                // A token whose local part strips down to nothing is skipped entirely, along with
                // its separator.
                if (TextUtils.isEmpty(localFixed)) {
                    // local part is invalid
                    continue
                }

                // check the domain part
                val domain1 = text.substring(at + 1)
                val domainFixed = stripSpecialChars(domain1)

                // With an empty cleaned domain and no constructor domain, the address is not
                // rewritten and the token is output with its original address.
                if (!domainFixed.isEmpty() || domain != null) {
                    val part2 = if (domainFixed.isEmpty()) domain else domainFixed
                    // the part after '@' is not empty or we have a domain
                    tokens[i].setAddress("$localFixed@$part2")
                }
            }
            sb.append(tokens[i].toString())
            // The separator depends only on the position in the tokenized list, not on which later
            // tokens are kept.
            if (i + 1 < tokens.size) {
                sb.append(", ")
            }
        }

        // Returns the StringBuilder itself as the CharSequence.
        return sb
    }

    override fun isValid(text: CharSequence): Boolean {
        val tokens = Rfc822Tokenizer.tokenize(text)
        return tokens.size == 1 &&
                emailPattern.matcher(tokens[0].address).matches()
    }
}
