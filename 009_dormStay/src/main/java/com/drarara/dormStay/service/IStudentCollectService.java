/*
 * Extends BasicService for StudentCollect records and adds operations keyed by a String student id
 * or collect id. These cover saving, editing, checking and querying one student's record, single
 * and batch confirmation, list queries driven by a StudentCollectDTO, and a teacher tree of
 * TreeNodeVO nodes.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.vo.StudentCollectVO;
import com.drarara.dormStay.vo.TreeNodeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 学生归集主表 服务类
 *
 */
public interface IStudentCollectService extends BasicService<StudentCollect> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentCollect
	 * @return
	 */
	IPage<StudentCollectVO> selectStudentCollectPage(IPage<StudentCollectVO> page, StudentCollectVO studentCollect);

    /**
     * Takes no student id, unlike the other per-student methods here, so whose record it returns
     * is decided inside the implementation.
     */
    R getMyCollectInfo();

    R saveStudentCollect(String studentId, String info);

    R queryStudentCollect(String studentId);

    R confirmStudentCollect(String collectId);

    R editStudentCollect(String studentId, String info);

    R queryStudentCollectList(StudentCollectDTO studentCollectDTO);

    R batchConfirmStudentCollect(String collectId);

    List<TreeNodeVO> teacherTree();

    R checkStudentCollect(String studentId, String info);

    boolean batchSave(String studentId);

    R getCollectList(StudentCollectDTO studentCollectDTO);

}
