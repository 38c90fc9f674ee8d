/*
 * Declares the service for StudentbedTemp records on top of BasicService; its methods take a
 * student number or a parameter Map, and a final pair reads and stores a last-time String.
 */
package com.drarara.dormStay.service;

import com.drarara.dormStay.entity.StudentbedTemp;

import java.util.Map;

import org.springblade.core.mp.basic.BasicService;

/**
 * 传数据信息数据库操作 服务类
 *
 */
public interface IStudentbedTempService extends BasicService<StudentbedTemp> {

	//学生绑定床位信息同步
	boolean sycStudentBed(String studentNo);

	boolean sycStudentBedNew(String studentNo);

	void syncPullStudentBed(Map<String,String> paramMap);

	boolean syncZhStudentBed(String studentNo);

	String queryLastTime();

	void saveLastTime(String totalTime);
}
