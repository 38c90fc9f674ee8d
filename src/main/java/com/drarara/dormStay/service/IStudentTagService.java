/*
 * Contract for StudentTag rows on BasicService. It adds paged and detail queries, submit and
 * delete calls, Excel import, a single save, and two flow methods exchanging String-to-String
 * maps.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.excel.template.StuTagTemplate;
import com.drarara.dormStay.vo.StudentTagVO;
import java.util.List;
import java.util.Map;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

/**
 * 学生标签 服务类
 */
public interface IStudentTagService extends BasicService<StudentTag> {

	IPage<StudentTagVO> selectStudentTagPage(IPage<StudentTagVO> page ,StudentTagVO studentTag);

	StudentTagVO getStudentTagDetail(StudentTagVO studentTag);

	IPage<StudentTagVO> getStudentTagList(IPage<StudentTagVO> page, StudentTagVO studentTag);

	R submit(StudentTagVO studentTagVO);

	/**
	 * Removes by a pair, a student id and a tag id, and answers with R.
	 */
	R deleteByStudentId(Long studentId, Long tagId);

	boolean deleteById(Long studentId);

	/**
	 * Takes the parsed template rows and the BladeUser performing the import.
	 */
	boolean importExcel(List<StuTagTemplate> list, BladeUser user);

	boolean saveStudentTag(StudentTagVO st);

	/**
	 * Returns the map wrapped in R, keyed by an apply table id.
	 */
	R<Map<String, String>> flowExemptInoutDetail(Long applyTableId);

	R flowExemptInout(Map<String, String> applyMap);

	/**
	 * A void call on one Long id, so it reports no outcome.
	 */
	void clearUpdate(Long id);

}
