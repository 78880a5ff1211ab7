/*
 * Converts a query value; input is contravariant and output covariant.
 */
package app.cloudconfig.internal

interface QueryConverter<in In, out Out> {

    fun convertQuery(value: In): Out

}
