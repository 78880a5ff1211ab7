/*
 * Constructor of captured types, exposing the projection being captured.
 */
package captured

import markers.TypeMarker
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

interface CapturedTypeConstructor : TypeConstructor, TypeMarker {
	fun getProjection(): TypeProjection
}
