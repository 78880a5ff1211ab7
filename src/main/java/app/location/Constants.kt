/*
 * An interface with no members whose only implementation here is the nested Instance object.
 */
package app.location

interface Constants {
    object Instance : Constants
}
