/*
 * Copies values from one object into another by reflection. For each field declared on the
 * source's class, it calls the matching getter on the source and the matching setter on the
 * destination. getProperty and setProperty build accessor names from the field name and turn every
 * exception into null. So a field with no accessor, or missing on the destination class, is
 * silently skipped. In append mode, only destination fields whose getter returns null are filled.
 */
package com.dralero.ds_shop.utils.copy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * android对象中属性值拷贝的工具类
 */
public class CopyBean {
    /**
     * 复制一个java对象给另一个java对象，可以完成append
     *
     * @param desc   目标对象
     * @param source 源对象
     * @param append 是否追加
     * @return 复制后的结果
     */
    public static Object Copy(Object desc, Object source, boolean append) {
        // getDeclaredFields leaves out inherited fields, so values held in superclass fields are
        // never copied.
        Field[] sourceFields = source.getClass().getDeclaredFields();
        Field sourceField = null;
        String fieldName = "";
        Object fieldVal = null;
        Object targetFieldVal = null;
        for (int i = 0; i < sourceFields.length; i++) {
            sourceField = sourceFields[i];
            fieldName = sourceField.getName();
            //在源对象中取值
            fieldVal = getProperty(source, fieldName);
            //不追加
            if (!append) {
                // Without append, a null source value is passed on too, overwriting the
                // destination. A primitive setter then fails inside setProperty and that field is
                // left unchanged.
                setProperty(desc, fieldName, fieldVal);
            }
            //追加并且目标字段为null,源字段有值
            else {
                //在目标对象中取值
                targetFieldVal = getProperty(desc, fieldName);
                // A getter for a primitive field returns a boxed value that is never null, so
                // append mode never copies primitive fields.
                if (targetFieldVal == null && fieldVal != null) {
                    setProperty(desc, fieldName, fieldVal);
                }
            }
        }
        return desc;
    }

    /**
     * 根据属性名，获取该属性的值
     *
     * @param obj       目标对象
     * @param fieldName 属性名
     * @return 获取到的属性值
     */
    private static Object getProperty(Object obj, String fieldName) {
        Class clazz = obj.getClass();
        Field field = null;
        Method method = null;
        Object result = null;
        try {
            // The field must be declared on obj's own class; an inherited field throws here and
            // the method returns null.
            field = clazz.getDeclaredField(fieldName);
            String methodName = getGetterName(field.getName());
            method = clazz.getDeclaredMethod(methodName);
            result = method.invoke(obj);
        } catch (Exception e) {
            return null;
        }
        return result;
    }


    /**
     * 设置属性的值
     *
     * @param obj   目标对象
     * @param name  属性名称
     * @param value 属性值
     * @return 设置属性值时的返回值
     */
    private static Object setProperty(Object obj, String name, Object value) {
        Class clazz = obj.getClass();
        Field field = null;
        Method method = null;
        Object result = null;
        try {
            field = clazz.getDeclaredField(name);
            String methodName = getSetterName(field.getName());
            // The setter must take exactly the field's declared type, so a setter with a different
            // parameter type is not found.
            method = clazz.getDeclaredMethod(methodName, field.getType());
            result = method.invoke(obj, value);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * 得到属性的get方法名
     *
     * @param fileName 属性名称
     * @return 返回的get方法名称
     */
    private static String getGetterName(String fileName) {
        // e.g. field "price" gives "getPrice"; boolean getters named "isX" are therefore not
        // matched.
        return "get" + fileName.substring(0, 1).toUpperCase() + fileName.substring(1);
    }

    /**
     * 得到属性的set方法名
     *
     * @param fileName 属性名称
     * @return 返回的set方法名
     */
    private static String getSetterName(String fileName) {
        return "set" + fileName.substring(0, 1).toUpperCase() + fileName.substring(1);
    }
}
