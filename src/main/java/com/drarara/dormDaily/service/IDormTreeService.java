/*
 * Declares tree queries over dormitory areas, floors and rooms, each taking an area-id string,
 * plus a department-major-class tree and a grade list that take a resource filter string.
 */
package com.drarara.dormDaily.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.vo.DormTreeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.system.vo.DeptTreeVO;

public interface IDormTreeService extends BasicService<DormTreeVO> {
    List<ResourceTreeVO> getDormTree(String areaIds);

    List<ResourceTreeVO> getDormFloorTree(String areaIds);

    List<ResourceTreeVO> getDormRoomTree(String areaIds);

    /**
     * 获取院系专业班级树型结构
     * @return
     */
    List<DeptTreeVO> getDeptTreeByRes(String resourceList);

    /**
     * 判断年级
     * @return
     */
    List<String> getGradeListByRes(String resourceList);
}
