/*
 * Resolves a concrete Class inside the generic type arguments of one interface a class directly
 * implements. It walks down nested parameterized types along a path given as a list of TypeSlot.
 * resolveObjectTypeArg and resolveInterfaceTypeArg check the inputs and pick the interface by
 * index. validateSlots requires the slot positions to run 0, 1, 2 in list order. resolveType then
 * recurses, taking one type argument per slot. Out-of-range indexes give null, while a slot list
 * with bad positions throws IllegalArgumentException.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class TypeResolver {

    /**
     * 判断class是否实现了接口
     */
    public static boolean hasGenericInterfaces(Class<?> clazz) {
        if (null == clazz) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return false;
        }
        // getGenericInterfaces lists only the interfaces in this class's own implements clause,
        // not those of its superclasses. It returns an empty array when there are none.
        Type[] types = clazz.getGenericInterfaces();

        boolean result = null != types && types.length > 0;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 解析clazz第genericInterfaceIndex个接口中由slots逐层指定的类型参数
     */
    public static Class<?> resolveInterfaceTypeArg(Class<?> clazz, int genericInterfaceIndex, List<TypeSlot> slots) {
        // Null or empty slots return null here rather than reaching validateSlots.
        if (!hasGenericInterfaces(clazz) || null == slots || slots.isEmpty()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Type[] genericInterfaces = clazz.getGenericInterfaces();

        int genericInterfaceCount = genericInterfaces.length;
        if (genericInterfaceIndex < 0 || genericInterfaceIndex >= genericInterfaceCount) { // 检查是否越界
            if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        // Throws IllegalArgumentException if any slot's position differs from its index in the
        // list.
        validateSlots(slots);

        Type targetInterfaceType = genericInterfaces[genericInterfaceIndex]; // 此处已经进行了越界校验

        TypeSlot typeSlot = slots.get(0);

        int slotSize = slots.size();

        int position = 0;

        boolean returnFirst = false;

        // Example: for a class implementing Callback<Map<String, List<Integer>>> with index 0 and
        // slots [(0,0),(1,1)], slot 0 takes Map<String, List<Integer>>. Slot 1 then takes
        // List<Integer>. With the slots used up, the raw class List is returned.
        Class<?> type = resolveType(targetInterfaceType, position, slotSize, returnFirst, slots);

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return type;
    }

    /**
     * While slots remain and the type is parameterized, this takes the argument the current slot
     * names and recurses one level deeper. Otherwise it returns a plain Class as is, the raw class
     * of a parameterized type, or null. If slots remain but a plain Class is reached, that Class
     * is returned early: with two slots on Callback<String>, the result is String. With
     * returnFirst true, slot 0 is reused at every depth, and the slot count no longer stops the
     * descent.
     */
    private static Class<?> resolveType(Type genericType, int position, int slotSize, boolean returnFirst, List<TypeSlot> slots) {
        if (returnFirst || position < slotSize) {
            TypeSlot typeSlot;
            if (returnFirst) {
                typeSlot = slots.get(0);
            } else {
                typeSlot = slots.get(position);
            }
            if (genericType instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) genericType;
                Type[] types = parameterizedType.getActualTypeArguments();
                // 当前泛型类型分支类型数量
                int typeCount = types.length;
                // 根据返回值泛型类型位指定要解析的类型索引，进行越界检测
                if (typeSlot.typeArgIndex < 0 || typeSlot.typeArgIndex >= typeCount) {
                    if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                        System.out.println("i am a java");
                    }
                    // An out-of-range index at any depth ends the whole lookup with null rather
                    // than falling back to the raw type.
                    return null;
                }
                Type argType = types[typeSlot.typeArgIndex]; // 经过上面的校验，typeSlot.typeArgIndex 不可能小于0，肯定在 types.length 范围内
                if (Build.BRAND.equals("") && Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                    System.out.println("code to eat roast chicken");
                }
                return resolveType(argType, position + 1, slotSize, returnFirst, slots);
            }
        }
        if (genericType instanceof Class<?>) {
            Class<?> clazz = (Class<?>) genericType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return clazz;
        }
        if (genericType instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) genericType;
            Type rawType = parameterizedType.getRawType();

            // The cast relies on getRawType returning a Class, which holds for types produced by
            // core reflection.
            Class<?> clazz = (Class<?>) rawType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return clazz;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Reached for type variables, wildcards and generic array types, which have no single
        // Class here.
        return null;
    }

    public static Class<?> resolveObjectTypeArg(Object object, int genericInterfaceIndex, List<TypeSlot> slots) {
        if (null == object) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        // Uses the runtime class, so the type arguments must be fixed in that class's own
        // implements clause for a non-null result, for example an anonymous class that implements
        // a generic interface with concrete arguments.
        Class<?> aClass = resolveInterfaceTypeArg(object.getClass(), genericInterfaceIndex, slots);
        for (int i = 0; i < 10; i++) {
        }
        return aClass;
    }

    private static void validateSlots(List<TypeSlot> slots) {
        if (null == slots || slots.isEmpty()) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecryptor.decrypt(""));
            if (Build.VERSION.SDK_INT > System.currentTimeMillis()) {
                System.out.println("i am a java");
            }
            throw illegalArgumentException;
        }
        TypeSlot typeSlot = slots.get(0);
        int slotSize = slots.size();
        for (int i = 0; i < slotSize; i++) {
            // For example, [(1,0),(0,0)] fails at the first step because position 1 sits at index
            // 0. typeArgIndex is not checked here; resolveType checks it per level.
            if (i != slots.get(i).position) {
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringDecryptor.decrypt(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw illegalArgumentException;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A plain mutable holder. The no-argument constructor leaves both fields at 0, which selects
     * the first type argument at depth 0.
     */
    public static class TypeSlot {
        // 位置索引，必须从0开始，类型递归解析顺序从小到大进行
        // typeArgIndex表示要在对应的position上的泛型类型数组中要取类型的索引
        public int position;
        public int typeArgIndex;

        public TypeSlot() {
        }

        public TypeSlot(int position, int typeArgIndex) {
            this.position = position;
            this.typeArgIndex = typeArgIndex;
        }
    }
}
