/*
 * Declares an empty singleton object with no members in this package.
 */
package delegates

object PropertyDelegates
