// Stands in for firebase-firestore's object mapping (CustomClassMapper): document fields into Java/Kotlin objects.
package com.google.firebase.firestore

import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal object DocumentMapper {

    /**
     * Numbers are narrowed or widened to Long or Int; a list maps each element; a map becomes an
     * object made with the class's no-argument constructor, each field set from the key of its
     * name (unknown keys are skipped, missing keys keep the constructor's default).
     */
    fun convert(value: Any?, type: Type, where: String): Any? {
        if (value == null) return null
        if (type is ParameterizedType) {
            return (value as? List<*> ?: fail(value, type.rawType as Class<*>, where))
                .map { convert(it, type.actualTypeArguments[0], where) }
        }
        val cls = type as? Class<*> ?: return value
        return when (cls) {
            java.lang.Long::class.java, java.lang.Long.TYPE -> (value as? Number ?: fail(value, cls, where)).toLong()
            java.lang.Integer::class.java, java.lang.Integer.TYPE -> (value as? Number ?: fail(value, cls, where)).toInt()
            else -> when {
                cls.isInstance(value) -> value
                value is Map<*, *> -> toBean(value, cls, where)
                else -> fail(value, cls, where)
            }
        }
    }

    private fun toBean(map: Map<*, *>, cls: Class<*>, where: String): Any {
        val constructor = try {
            cls.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${cls.name} does not define a no-argument constructor")
        }
        constructor.isAccessible = true
        val bean = constructor.newInstance()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            for (field in c.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers)) continue
                if (!map.containsKey(field.name)) continue
                field.isAccessible = true
                val converted = convert(map[field.name], field.genericType, "$where.${field.name}")
                if (converted == null && field.type.isPrimitive) continue
                field.set(bean, converted)
            }
            c = c.superclass
        }
        return bean
    }

    private fun fail(value: Any, cls: Class<*>, where: String): Nothing =
        throw RuntimeException("Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to ${cls.name} (found in field '$where')")
}
