/*
 * Holds one collected resource's code, name and URL in public mutable fields.
 */
package com.drarara;

/**
 * 接口信息：PreAuth注解SQL生成工具收集的资源编码、名称和地址
 */
public class ApiInfo {

	public String code;

	public String name;

	public String url;

}
