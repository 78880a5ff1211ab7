/*
 * Declares an empty marker interface whose implementers gain no members.
 */
package garsatia.app

interface CardMarker
