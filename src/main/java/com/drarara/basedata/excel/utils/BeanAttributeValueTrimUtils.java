/*
 * Trims every non-static, non-final String field of an object by reflection. It walks up the
 * superclass chain, so inherited fields such as errorMsg are trimmed as well.
 */
package com.drarara.basedata.excel.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 去除对象（含父类）所有字符串属性的首尾空格
 */
public class BeanAttributeValueTrimUtils {

	public static void trim(Object bean) {
		if (bean == null) {
			return;
		}
		Class<?> clazz = bean.getClass();
		while (clazz != null && clazz != Object.class) {
			for (Field field : clazz.getDeclaredFields()) {
				// Static and final fields are left as they are.
				if (field.getType() != String.class || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(bean);
					// A null value stays null rather than becoming an empty string.
					if (value != null) {
						field.set(bean, ((String) value).trim());
					}
				} catch (IllegalAccessException ignored) {
					// 不可访问的属性保持原值
				}
			}
			clazz = clazz.getSuperclass();
		}
	}

}
