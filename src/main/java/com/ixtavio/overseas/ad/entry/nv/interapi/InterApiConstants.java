/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

public final class InterApiConstants {
}
