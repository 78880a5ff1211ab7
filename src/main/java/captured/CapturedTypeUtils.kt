/*
 * Helpers that turn a type substitution into one that yields captured types for projected
 * arguments. wrapWithCapturedTypes handles an indexed substitution by rebuilding it argument by
 * argument. Any other substitution is wrapped in a delegate that post-processes each lookup. Both
 * routes use createCapturedIfNeeded, which decides for each projection whether capturing is
 * needed.
 */
package captured

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.DelegatedTypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.IndexedParametersSubstitution
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

private fun createCapturedIfNeeded(projection: TypeProjection, typeParameter: TypeParameterDescriptor?): TypeProjection {
	// Without a declaring parameter there is no variance to compare, so the projection is returned
	// as is.
	if (typeParameter == null) return projection
	if (projection.projectionKind == Variance.INVARIANT) return projection
	// A projection whose kind differs from the parameter's declared variance, for example out on
	// an invariant parameter, is wrapped in a captured type.
	if (typeParameter.variance != projection.projectionKind) {
		return TypeProjectionImpl(createCapturedType(projection))
	}

	// Star projections get a lazily computed type
	return if (projection.isStarProjection) {
		val storageManager = LockBasedStorageManager.NO_LOCKS
		TypeProjectionImpl(LazyWrappedType(storageManager) { projection.type })
	} else {
		TypeProjectionImpl(projection.type)
	}
}

fun createCapturedType(typeProjection: TypeProjection): KotlinType {
	return CapturedType(typeProjection)
}

fun isCapturedType(type: KotlinType): Boolean {
	return type.constructor is CapturedTypeConstructor
}

fun wrapWithCapturedTypes(type: TypeSubstitution, needsApproximation: Boolean = true): TypeSubstitution {
	return if (type is IndexedParametersSubstitution) {
		// zip pairs each argument with its parameter by position and drops any extra elements from
		// the longer list.
		val newArguments = type.arguments.zip(type.parameters).map {
			createCapturedIfNeeded(it.first, it.second)
		}.toTypedArray()

		IndexedParametersSubstitution(type.parameters, newArguments, needsApproximation)
	} else object : DelegatedTypeSubstitution(type) {
		override fun approximateCapturedTypes(): Boolean {
			return needsApproximation
		}

		override operator fun get(key: KotlinType): TypeProjection? {
			val superType = super.get(key)
			// Keys the delegate does not map stay unmapped.
			if (superType == null) return null
			var superDeclaration: TypeParameterDescriptor? = null
			// Only keys declared as type parameters supply a variance; for any other key the
			// parameter is null, so the result passes through unchanged.
			val clazz = key.constructor.declarationDescriptor
			if (clazz is TypeParameterDescriptor) {
				superDeclaration = clazz
			}
			return createCapturedIfNeeded(superType, superDeclaration)
		}
	}
}
