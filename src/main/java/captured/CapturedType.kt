/*
 * Represents a captured type: a simple type that wraps a type projection, has no arguments and
 * takes its nullability and attributes from constructor parameters. Each modifying override
 * returns a new instance that shares the same projection and constructor.
 */
package captured

import errors.ErrorUtils
import markers.CapturedTypeMarker
import scope.Scope2
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind

class CapturedType(val typeProjection: TypeProjection,
                   override val constructor: CapturedTypeConstructor = CapturedTypeConstructorImpl(typeProjection),
                   private val nullable: Boolean = false,
                   override val attributes: TypeAttributes = TypeAttributes.Empty) : SimpleType(), CapturedTypeMarker {

	override val arguments: List<TypeProjection>
		get() = emptyList()
	override val isMarkedNullable: Boolean
		get() = nullable

	override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType {
		return CapturedType(typeProjection, constructor, isMarkedNullable, newAttributes)
	}

	override fun makeNullableAsSpecified(newNullability: Boolean): CapturedType {
		// Returns the same instance when nullability is unchanged, so no new object is allocated.
		if (newNullability == isMarkedNullable) return this
		return CapturedType(typeProjection, constructor, newNullability, attributes)
	}

	override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): CapturedType {
		// Only the projection is refined; the constructor, built by default from the original
		// projection, is passed on unchanged.
		val newProjectionType = typeProjection.refine(kotlinTypeRefiner)
		return CapturedType(newProjectionType, constructor, isMarkedNullable, attributes)
	}

	override val memberScope: Scope2
		get() = ErrorUtils.createErrorScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true)

	override fun toString(): String {
		return "Captured($typeProjection)" + if (isMarkedNullable) "?" else ""
	}
}
