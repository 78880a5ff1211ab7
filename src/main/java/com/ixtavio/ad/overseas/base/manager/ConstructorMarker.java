/*
 * Empty type that only serves as the parameter type of BroadcastManager's extra constructor.
 */
package com.ixtavio.ad.overseas.base.manager;

public final class ConstructorMarker {
}
