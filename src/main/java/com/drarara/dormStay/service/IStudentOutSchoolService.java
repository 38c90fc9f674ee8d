/*
 * Service for StudentOutSchool records grouped by batch: paged and per-class queries, date-range
 * and status checks, flow detail, two Excel imports each paired with a help-template supplier,
 * batch lookups by id, name or student, and a status update by student number. Batch ids appear as
 * Long in some methods and String in others, so callers convert to match each signature.
 */
package com.drarara.dormStay.service;

import com.drarara.dormStay.excel.template.FjxxStudentOutSchoolTemplate;
import com.drarara.dormStay.vo.OutSchoolBatchVO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentOutSchool;
import com.drarara.dormStay.excel.template.StudentOutSchoolTemplate;
import com.drarara.dormStay.vo.StudentOutSchoolVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

public interface IStudentOutSchoolService extends BasicService<StudentOutSchool> {

	IPage<StudentOutSchoolVO> selectStudentOutSchoolPage(IPage<StudentOutSchoolVO> page, StudentOutSchoolVO studentOutSchool);

	/**
	 * Takes a primitive long, so a null class id cannot be passed here.
	 */
	List<StudentOutSchoolVO> queryStudentOutSchoolByClassId(long classId);

    /**
     * Allowance start and end are passed as Strings alongside the batch id, returning an Integer.
     */
    Integer checkOutSchoolByStudentId(Long batchId, String allowanceStart, String allowanceEnd);

	List<StudentOutSchoolVO> queryDetailList(Long batchId);

    R<Map<String, String>> flowOutSchoolDetail(Long id);

	void clearUpdate(Long id);

	/**
	 * The user id is a String while the batch id is a Long.
	 */
	List<StudentOutSchool> queryOutSchool(Long batchId, String userId);

    List<Map<String, Object>> queryDormClassTree(String keyword);

    List<StudentOutSchoolTemplate> getExcelImportHelp();

    boolean saveImport(List<StudentOutSchoolTemplate> list, BladeUser user);

	/**
	 * Supplies the Fjxx template rows that saveFjxxImport accepts, separate from the
	 * StudentOutSchoolTemplate pair above.
	 */
	List<FjxxStudentOutSchoolTemplate> getFjxxExcelImportHelp();

	/**
	 * Takes the rows already separated into a success list plus the importing BladeUser and
	 * returns one boolean.
	 */
	boolean saveFjxxImport(List<FjxxStudentOutSchoolTemplate> successList, BladeUser user);

	/**
	 * Takes the batch id as a String, unlike queryDetailList which takes a Long.
	 */
	List<OutSchoolBatchVO> batchDetail(String batchId);

	List<OutSchoolBatchVO> batchAll(String studentId);

	/**
	 * judgeBatch returns an Integer for a batch name, while getBatchId returns the matching
	 * OutSchoolBatchVO for the same name.
	 */
	Integer judgeBatch(String batchName);

	OutSchoolBatchVO getBatchId(String batchName);

	/**
	 * Wraps the list in a typed R, unlike the raw R returns elsewhere in these services.
	 */
	R<List<StudentOutSchoolVO>> judgeApplyOrReject(Long studentId);

	/**
	 * Takes no arguments and returns plain text.
	 */
	String getTextByCode();

	List<OutSchoolBatchVO> allBatch();

	Integer queryOutSchoolByStuId(Long studentId);

	List<StudentOutSchoolVO> selectOutSchoolIngList(String studentNo);

	/**
	 * Both the student number and the new status are passed as Strings, and a boolean reports the
	 * outcome.
	 */
	boolean updateStuStatusByStuNo(String studentNo, String status);
}
