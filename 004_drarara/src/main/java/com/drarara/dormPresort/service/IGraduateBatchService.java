/*
 * Declares the operations on graduate move-out batches: paging batches and their students,
 * monitoring counts and teaching-area summaries, department, major and class trees for selection,
 * per-student checks such as an earlier bed assignment or a grade's assignment count, and Excel
 * import together with its help rows. Plain CRUD for GraduateBatch comes from BasicService. The
 * monitoring methods mix id types; for example, batchId is a String in gradeddistresCount and
 * graduateBatchDetail but a Long in graduateBatchList, so callers must follow each signature
 * exactly. importExcel takes the acting BladeUser as an argument and reports its outcome as a
 * boolean.
 */
package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortTargetVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptVO;

/**
 * 毕业生离校批次维护 服务类
 */
public interface IGraduateBatchService extends BasicService<GraduateBatch> {

	/**
	 * 获取毕业生离校批次维护分页
	 */
	IPage<GraduateBatchVO> selectGraduateBatchPage(IPage<GraduateBatchVO> page, GraduateBatchVO graduateBatch);

	/**
	 * 获取批次学生分页
	 */
	IPage<BatchStudentVO> selectBatchStudentPage(IPage<BatchStudentVO> page, BatchStudentVO queryBatchStudent);

    /**
     * 监控批次统计
     */
    GraduateBatchVO batchCount(String campusId, String graduateId, String appealId);

    /**
     * 监控分配统计
     */
    PresortTargetVO gradeddistresCount(Long id, Long campusId, String batchId);

    /**
     * 毕业生离校教学区一览表
     */
    List<PresortTargetVO> graduateBatchList(Long id, Long campusId, Long batchId, String appealId);

    /**
     * 获取批次
     */
    List<GraduateBatchVO> queryGraduateBatch();

    /**
     * 毕业离校分配详情统计
     */
    PresortTargetVO graduateBatchDetail(Long id, Long campusId, String roomName,String batchId);


    /**
     * 获取年级树
     */
    List<DeptVO> queryPresortDept(Long id);


    /**
     * 获取专业树
     */
    List<MajorVO> queryPresortMajor(Long id,Long batchId);


    /**
     * 获取班级树
     */
    List<ClassVO> queryPresortClass(Long collegeId, Long majorId);


    /**
     * Returns plain Dept entities rather than the DeptVO nodes that queryPresortDept gives.
     */
    List<Dept> queryCollegePresortDept(Long id);

    /**
     * 查询当前学号的毕业生批次
     */
    List<GraduateBatchVO> collegeQueryGraduateBatch();

    /**
     * 获取批次
     */
    GraduateBatchVO getBatchByStudent(Long id);

    /**
     * 查询可清空的批次
     */
    List<GraduateBatch> queryClearBatch(String id);

    /**
     * 查询上次分配的资源号(用于检查学生分配是否超过次数)
     */
    GraduateBatch checkStudentBed(Long studentId,String housingId);

    /**
     * 查询年级分配次数
     */
    int queryStuBatchCount( String grade,Long batchId);

    /**
     * 查询学生是否为毕业生
     */
    String queryStudentBatchName(String userId);

    /**
     * 查询配置过的年级
     */
    List<String> queryPresortGrade(Long focusId);


    /**
     * 获取有效(未失效)批次
     */
    List<GraduateBatchVO> queryAutoGraduateBatch();




    /**
     * 获取需要分配的学生
     */
    IPage<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, PersonnelSetVO query);

    /**
     * 获取批次概况(离校学生)
     */
    GraduateBatchVO batchStuCount(Long id);

    /**
     * 查询批次学生信息
     */
    MonitoringVO queryStuMonitoring(Long id,Long requisitionId);


    /**
     * 获取excelHelp
     */
    List<GraduateBatchTemplate> getExcelImportHelp();

    /**
     * 导入毕业生学生重修
     *
     * @param syncStudentAcrossIdentityExcelList
     * @param bladeUser
     */
    boolean importExcel(List<GraduateBatchTemplate> syncStudentAcrossIdentityExcelList, BladeUser bladeUser);

    /**
     * 获取可启用的入住批次(校区和启用,未销毁)
     * @param campusId
     */
    List<NewstudentBatchVO> getEnableBatchList(String campusId);
}
