/*
 * A marker interface with no members, implemented by the checker types.
 */
package com.oplus.travelengine.control.checker

interface PreChecker
