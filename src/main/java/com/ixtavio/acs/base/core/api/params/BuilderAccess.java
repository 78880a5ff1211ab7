/*
 * Empty marker type taken by LoadAdEntityParams' public constructor, which ignores it.
 */
package com.ixtavio.acs.base.core.api.params;

public final class BuilderAccess {

}
