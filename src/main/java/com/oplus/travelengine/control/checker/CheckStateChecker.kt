/*
 * A pre-check that only holds an integer check state.
 */
package com.oplus.travelengine.control.checker

class CheckStateChecker(val checkState: Int) : PreChecker
