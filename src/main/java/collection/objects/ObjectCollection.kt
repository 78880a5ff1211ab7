/*
 * Declares an abstract read-only Collection of Any, leaving every member to subclasses.
 */
package collection.objects

public abstract class ObjectCollection : Collection<Any>
