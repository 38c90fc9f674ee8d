/*
 * Service for StudentCollect records covering the student's own collect info, saving, querying,
 * confirming and editing collects, batch confirm and save, a teacher tree, a class tree and two
 * resource trees filtered by sex. Most operations return a raw R and take ids and dates as
 * Strings, so the payload type is fixed by the implementation rather than the signature.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.vo.StudentCollectVO;
import com.drarara.dormStay.vo.TreeNodeVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IStudentCollectService extends BasicService<StudentCollect> {

	IPage<StudentCollectVO> selectStudentCollectPage(IPage<StudentCollectVO> page, StudentCollectVO studentCollect);

    /**
     * Takes no arguments, so whose information is returned is not passed in by the caller.
     */
    R getMyCollectInfo();

    R saveStudentCollect(StudentCollectVO collect);

    R queryStudentCollect(String classId);

    R confirmStudentCollect(String studentId);

    /**
     * Both the collect id and the date arrive as Strings.
     */
    R editStudentCollect(String collectId,String collectDate);

    R queryStudentCollectList(StudentCollectDTO studentCollect);

    /**
     * Shares its single String argument with confirmStudentCollect and batchSave.
     */
    R batchConfirmStudentCollect(String studentId);

    List<TreeNodeVO> teacherTree();

    R checkStudentCollect(String studentId,String collectDate);

    boolean batchSave(String studentId);

    R getCollectList(StudentCollectDTO studentCollect);

    /**
     * Returns the tree as generic maps, matching the method of the same name in
     * IStudentNoBedService and IStudentOutSchoolService.
     */
    List<Map<String, Object>> queryDormClassTree(String keyword);

    List<ResourceTreeVO> queryAreasTree(String sex);

    /**
     * Narrows the bed tree to one area id as well as the sex string that queryAreasTree also
     * takes.
     */
    List<ResourceTreeVO> bedSexTree(Long areaId, String sex);
}
