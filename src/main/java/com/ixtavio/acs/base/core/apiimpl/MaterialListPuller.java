/*
 * Single-method contract for triggering a material-list pull, without arguments or result.
 */
package com.ixtavio.acs.base.core.apiimpl;

public interface MaterialListPuller {
    void pullMaterialList();
}
