// kotlinx.serialization internals (SerializersJvm: reflective serializer lookup) moved out of MediaUtils.kt;
// nothing calls them and they need the library's internal EnumSerializer and serializer caches, so this file
// is left out of the build (app/sources.txt).
package app.media

import app.image.ViewUtils
import app.serialization.ActivityCompat
import app.serialization.AspectRatioClickListener2
import app.serialization.AspectRatioClickListener4
import app.serialization.ContextualMarker
import app.serialization.KSerializer
import app.serialization.builtins.EnvironmentCheck
import app.serialization.internal.MutableStateFlow
import app.serialization.lookup.ActivityScopes
import app.serialization.modules.SerializerLookup
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlin.reflect.KClass
import kotlin.reflect.KType

// Looks up a serializer by reflection: plain enums, interfaces, the companion's serializer(),
// an object's serializer(), then a nested $serializer object.
fun KClass<*>.serializerForClass(vararg typeArgSerializers: KSerializer<*>): KSerializer<*>? {
    // Tries each reflective lookup in a fixed order and returns the first KSerializer found, or
    // null when every step fails.
    val clazz = java
    // Only enums carrying neither annotation get a MutableStateFlow built from the canonical name
    // and all enum constants; an annotated enum falls through to the lookups below.
    if (clazz.isEnum
        && clazz.getAnnotation(ActivityCompat::class.java) == null
        && clazz.getAnnotation(ContextualMarker::class.java) == null
    ) {
        @Suppress("UNCHECKED_CAST")
        val clazzSerializer: MutableStateFlow<*> = MutableStateFlow(clazz.canonicalName, clazz.enumConstants as Array<Enum<*>>)
        return clazzSerializer as KSerializer<*>
    }
    // An interface with no ActivityCompat annotation, or one whose with is
    // AspectRatioClickListener2, gets AspectRatioClickListener2 over its KClass; an interface
    // annotated with any other class goes on to the later steps.
    if (clazz.isInterface) {
        val annotation = clazz.getAnnotation(ActivityCompat::class.java)
        if (annotation == null || annotation.with == AspectRatioClickListener2::class) {
            return (AspectRatioClickListener2(clazz.kotlin) as KSerializer<*>)
        }
    }
    // A missing Companion field, or any failure while reading it, gives null, so the companion
    // step is skipped.
    val companionInstance = try {
        clazz.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
    } catch (t: Throwable) {
        null
    }

    if (companionInstance != null) {
        val result = try {
            // The serializer method must take exactly one KSerializer parameter per type argument:
            // two typeArgSerializers look for serializer(KSerializer, KSerializer). A missing
            // method falls through, and an exception thrown inside the method is rethrown wrapped
            // with its cause and that cause's message.
            companionInstance.javaClass.getDeclaredMethod("serializer", *Array(typeArgSerializers.size) { KSerializer::class.java })
                .invoke(companionInstance, *typeArgSerializers) as? KSerializer<*>
        } catch (e: NoSuchMethodException) { null }
          catch (e: InvocationTargetException) {
            val cause = e.cause; throw if (cause != null) InvocationTargetException(cause, cause.message ?: e.message) else e
        }
        if (result != null)
        {
            return result
        }
    }

    // An object is recognised by exactly one static INSTANCE field of the class's own type;
    // because of singleOrNull, more than one such field counts as none.
    val instanceField = clazz.declaredFields.singleOrNull { field ->
        field.name == "INSTANCE" && field.type == clazz && Modifier.isStatic(
            field.modifiers
        )
    }
    if (instanceField != null) {
        val objectInstance = instanceField.get(null)
        // Only a public no-argument serializer method whose declared return type is exactly
        // KSerializer is used.
        val serializerMethod = clazz.methods.singleOrNull { method ->
            method.name == "serializer" && method.parameterTypes.isEmpty() && method.returnType == KSerializer::class.java
        }
        val result = serializerMethod?.invoke(objectInstance)
        if (result is KSerializer<*>)
        {
            return result
        }
    }
    try {
        // A nested class named $serializer must expose a public INSTANCE field; if that field is
        // missing, only the annotation fallback below is left.
        val cSer = clazz.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }?.getField("INSTANCE")?.get(null)
        if (cSer is KSerializer<*>)
        {
            return cSer
        }
    } catch (e: NoSuchFieldException) { }

    // This last fallback applies only to classes marked ContextualMarker or annotated with
    // AspectRatioClickListener2.
    if( clazz.getAnnotation(ContextualMarker::class.java) != null
        || clazz.getAnnotation(ActivityCompat::class.java)?.with == AspectRatioClickListener2::class
        )
    {
        return AspectRatioClickListener2(clazz.kotlin) as? KSerializer<*>
    }

    return null

}

fun serializerForType(
    serializersModule: SerializerLookup,
    rootType: KType,
    failOnMissingTypeArgSerializer: Boolean
): KSerializer<*>? {
    val clazz = ViewUtils.kotlinClassOf(rootType)
    val isNullable = rootType.isMarkedNullable
    // Without type arguments, the class alone is the key, and isMarkedNullable chooses between the
    // nullable and non-nullable primitive tables.
    val serializerFromPlugin = if (rootType.arguments.isEmpty()) {
        if (!isNullable) {
            AspectRatioClickListener4.primitiveSerializers.get(clazz)
        } else {
            AspectRatioClickListener4.nullablePrimitiveSerializers.get(clazz)
        }
    } else {
        val typeArgs = rootType.arguments.map {
            // A star projection has no type and fails the whole lookup.
            it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $rootType")
        }
        val serializers = if (!isNullable) AspectRatioClickListener4.generatedSerializers else AspectRatioClickListener4.nullableGeneratedSerializers
        val resolvedSerializers = serializers.get(clazz, typeArgs)
        // With failOnMissingTypeArgSerializer false, a failed table lookup returns null at once.
        // With it true, the failure becomes null through getOrNull, and the module lookup is tried
        // next.
        if (!failOnMissingTypeArgSerializer && resolvedSerializers.isFailure)
            return null
        @Suppress("UNCHECKED_CAST")
        resolvedSerializers.getOrNull() as KSerializer<*>?
    }
    if (serializerFromPlugin != null) return serializerFromPlugin

    val rootSerializer : KSerializer<*>?
    if (rootType.arguments.isEmpty()) {
        rootSerializer = serializersModule.serializerFor(clazz, emptyList())
    } else {
        // A null from serializersForTypes means some argument could not be resolved, so the whole
        // lookup returns null.
        val typeArgSerializers = ActivityScopes.serializersForTypes(
            serializersModule,
            rootType.arguments.map { it.type!! },
            failOnMissingTypeArgSerializer
        ) ?: return null
        // A compiled serializer for the class and its argument serializers comes first; the module
        // is asked only when there is none.
        rootSerializer = ActivityScopes.compiledSerializerImpl(clazz, rootType.arguments.map { it.type!! }, typeArgSerializers)
            ?: serializersModule.serializerFor(clazz, typeArgSerializers)

    }
    if (rootSerializer == null) return null
    // The nullable wrapper is added here only; the table path has already chosen by nullability.
    return if (isNullable) EnvironmentCheck.nullable(rootSerializer) else rootSerializer
}

