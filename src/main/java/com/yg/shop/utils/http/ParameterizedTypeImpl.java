/*
 * Describes a generic type built at runtime from a raw class and its type arguments, implementing
 * the reflection interface with value semantics so it compares and hashes like other
 * ParameterizedType instances.
 */
package com.yg.shop.utils.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时构造的泛型类型，如 BaseResponse&lt;Foo&gt;，供 Gson 按实际类型解析。
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> raw;
    private final Type[] args;

    public ParameterizedTypeImpl(Class<?> raw, Type[] args) {
        this.raw = raw;
        // Copied on the way in and out so the arguments cannot change after construction; null
        // becomes an empty array, which prints as Raw<>.
        this.args = args != null ? args.clone() : new Type[0];
    }

    @Override
    public Type[] getActualTypeArguments() {
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        // Always null, so a nested raw type is described without its enclosing type.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType that = (ParameterizedType) o;
        // Accepts any ParameterizedType with the same raw class, no owner and element-wise equal
        // arguments, so a matching type from another implementation compares equal.
        return raw.equals(that.getRawType())
                && that.getOwnerType() == null
                && Arrays.equals(args, that.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // Mixes the same parts equals compares, so equal instances hash alike.
        return Arrays.hashCode(args) ^ raw.hashCode();
    }

    @Override
    public String toString() {
        // Uses fully qualified names: raw a.BaseResponse with argument a.Foo prints as
        // a.BaseResponse<a.Foo>.
        StringBuilder sb = new StringBuilder(raw.getName()).append('<');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i].getTypeName());
        }
        return sb.append('>').toString();
    }
}
