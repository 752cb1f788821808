package app.util2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup tables between primitive types, their wrappers, names and descriptors.
 */
public abstract class PrimitiveTypes
{
    // Map with primitive wrapper type as key and corresponding primitive type
    // as value, for example: Integer.class -> Integer.TYPE.
    public final static HashMap wrapperToPrimitive;
    /**
     * Map with primitive type name as key and its descriptor as value, for
     * example: "int" -> "I".
     */
    public final static Map nameToDescriptor;
    /**
     * Map with a primitive descriptor as key and the primitive type name as
     * value, for example: "I" -> "int".
     */
    public final static Map descriptorToName;

    static
    {
        String.valueOf('.');
        String.valueOf('$');

        // Primitive type name -> primitive type.
        final HashMap<String, Class<?>> namePrimitiveMap = new HashMap<>();
        namePrimitiveMap.put("boolean", boolean.class);
        namePrimitiveMap.put("byte", byte.class);
        namePrimitiveMap.put("char", char.class);
        namePrimitiveMap.put("short", short.class);
        namePrimitiveMap.put("int", int.class);
        namePrimitiveMap.put("long", long.class);
        namePrimitiveMap.put("double", double.class);
        namePrimitiveMap.put("float", float.class);
        namePrimitiveMap.put("void", void.class);

        // Primitive type -> wrapper type.
        final HashMap<Class<?>, Class<?>> primitiveWrapperMap = new HashMap<>();
        primitiveWrapperMap.put(boolean.class, Boolean.class);
        primitiveWrapperMap.put(byte.class, Byte.class);
        primitiveWrapperMap.put(char.class, Character.class);
        primitiveWrapperMap.put(short.class, Short.class);
        primitiveWrapperMap.put(int.class, Integer.class);
        primitiveWrapperMap.put(long.class, Long.class);
        primitiveWrapperMap.put(double.class, Double.class);
        primitiveWrapperMap.put(float.class, Float.class);
        // void maps to itself, so the loop below skips it and wrapperToPrimitive has no entry for
        // void.
        primitiveWrapperMap.put(void.class, void.class);

        wrapperToPrimitive = new HashMap<>();
        for (Map.Entry<Class<?>, Class<?>> entry : primitiveWrapperMap.entrySet())
        {
            final Class<?> primitiveClass = entry.getKey();
            final Class<?> wrapperClass = entry.getValue();
            // Only true wrapper pairs are inverted. For example, Integer.class maps to int.class.
            if (!primitiveClass.equals(wrapperClass))
            {
                wrapperToPrimitive.put(wrapperClass, primitiveClass);
            }
        }

        // void has no descriptor here, so both descriptor maps cover only the eight primitives.
        final HashMap<String, String> nameDescriptorMap = new HashMap<>();
        nameDescriptorMap.put("int", "I");
        nameDescriptorMap.put("boolean", "Z");
        nameDescriptorMap.put("float", "F");
        nameDescriptorMap.put("long", "J");
        nameDescriptorMap.put("short", "S");
        nameDescriptorMap.put("byte", "B");
        nameDescriptorMap.put("double", "D");
        nameDescriptorMap.put("char", "C");

        final HashMap<String, String> descriptorNameMap = new HashMap<>();
        // Each descriptor is unique, so inverting the map loses no entries.
        for (Map.Entry<String, String> entry : nameDescriptorMap.entrySet())
        {
            descriptorNameMap.put(entry.getValue(), entry.getKey());
        }

        // Only the two descriptor maps are wrapped as unmodifiable. wrapperToPrimitive is exposed
        // as the HashMap itself.
        nameToDescriptor = Collections.unmodifiableMap(nameDescriptorMap);
        descriptorToName = Collections.unmodifiableMap(descriptorNameMap);
    }
}
