/*
 * Service over UnRecordFile records, built on BasicService; its lookups key on school year,
 * semester and teacher number, and queryTeacherNo maps a user id to that teacher number.
 */
package com.drarara.custom.service;

import com.drarara.custom.entity.UnRecordFile;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IUnRecordFileService extends BasicService<UnRecordFile> {

	UnRecordFile queryFile(Long studentId,String teacherNo,String userId);

	R queryUnRecordList(String schoolYear,String semester,String teacherNo);

	R queryUnRecordFile(String schoolYear,String semester,String teacherNo);

	String queryTeacherNo(String useerId);
}
