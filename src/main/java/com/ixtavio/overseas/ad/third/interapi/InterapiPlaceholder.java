/*
 * Empty final class with no members, so it provides nothing to call.
 */
package com.ixtavio.overseas.ad.third.interapi;

public final class InterapiPlaceholder {
}
