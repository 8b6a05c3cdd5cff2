// Stand-in for Forge's CapabilityToken (not the real class): subclassed anonymously so its type argument names the capability type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return type instanceof Class<?> c ? c.getName() : type.getTypeName();
    }

    @Override
    public String toString() {
        return "CapabilityToken[" + getType() + "]";
    }
}
