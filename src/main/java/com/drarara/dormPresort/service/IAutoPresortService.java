/*
 * Declares the school-level automatic pre-assignment. It covers paging candidates and results,
 * running a one-click allocation, saving results, cancelling a student's own choice, result trees
 * and charts, and Excel export and import. Both presort and presortNew take an AutoPresortVO and
 * answer with R. treeByPresort returns raw map rows for a batch, and three helper methods turn
 * rows of that shape into DeptTreeVO levels.
 */
package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Beds;
import com.drarara.dormPresort.excel.template.AutoPresortSXSFTemplate;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.system.vo.DeptTreeVO;

/**
 * 校级预分配服务类
 */
public interface IAutoPresortService extends BasicService<AutoPresort> {

	/**
	 * 获取校级预分配分页
	 */
	IPage<AutoPresortVO> selectAutoPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort);


    /**
     * 获取预分配分页
     */
    IPage<AutoPresortVO> selectPresortPage(IPage<AutoPresortVO> page, AutoPresortVO autoPresort);


    /**
     * 一键预分配
     */
    R presort(AutoPresortVO autoPresort);

    /**
     * 查询预分配的学生id
     */
    String queryPresortIds(AutoPresortVO autoPresort);

    /**
     * 查询当前用户是否为管理人
     */
    List<AutoPresortVO> queryAutoPresort(AutoPresortVO autoPresort);

    /**
     * 导出校级预分配学生Excel
     */
    List<AutoPresortTemplate> exportExcelByQuery(AutoPresortVO autoPresort);

    /**
     * 导出一键分配学生Excel
     */
    List<AutoPresortSXSFTemplate> exportExcelBySXSFQuery(AutoPresortVO vo);

    /**
     * 撤销自选宿舍
     */
    R cancelChoose();

    /**
     * 查询校级预分配结果树
     */
    R queryPresortResultTree(Long batchId,Long levelBedUpper,String stuStatus);

    /**
     * 获取校级预分配结果柱状图
     */
    R queryPresortResult(Long batchId,Long levelBedUpper,Long levelBedUnder,String stuStatus);

    /**
     * 保存校级预分配结果
     */
    R savePresort(AutoPresortVO autoPresort);

    /**
     * 查询预分配
     */
    AutoPresortResultVO presortResult(AutoPresortVO autoPresort);

    /**
     * 查询当前批次的预分配结果
     */
    List<Map<String, Object>> treeByPresort(Long batchId);

    /**
     * Takes map rows of the same type that treeByPresort returns and gives back DeptTreeVO nodes.
     */
    List<DeptTreeVO> getDeptTreeByDataResult(List<Map<String, Object>> dataResult);

    /**
     * Returns nothing, so its whole effect lands on the arguments it is given.
     */
    void appendMajorToDeptTree(Map<String, Object> data, List<DeptTreeVO> deptTree);

    /**
     * Like appendMajorToDeptTree, it returns nothing and works only through the passed map and
     * list.
     */
    void appendClassToMajorTree(Map<String, Object> data, List<DeptTreeVO> majorTree);

    /**
     * Second allocation entry point that takes the same AutoPresortVO as presort and also answers
     * with R.
     */
    R presortNew(AutoPresortVO autoPresort);

    List<String> queryUserDept(Long id);

    Beds queryPresortBed(String bedId);

    /**
     * Combines a batch id with four Long upper limits into a single int result.
     */
    int checkStuPresort(Long batchId, Long levelFirUpper, Long levelFirFloorUpper, Long levelSecondUpper, Long levelSecondGradeUpper);

    /**
     * Imports parsed template rows on behalf of the given user and reports success as a boolean.
     */
    boolean importExcel(List<AutoPresortImportTemplate> rejectStudentList, BladeUser user);
}
