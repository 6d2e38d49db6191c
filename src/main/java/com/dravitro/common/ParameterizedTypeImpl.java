/*
 * Carries a raw class plus type arguments as a ParameterizedType, e.g. for describing List<String>
 * at runtime. Owner type is always null, and the argument array is handed out as stored, not
 * copied.
 */
package com.dravitro.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    public final Class rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public final Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }
}
