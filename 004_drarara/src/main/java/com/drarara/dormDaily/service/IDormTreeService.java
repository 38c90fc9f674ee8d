/*
 * Service contract for the dorm resource tree, on top of the generic BasicService operations over
 * DormTreeVO.
 */
package com.drarara.dormDaily.service;

import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.vo.DormTreeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IDormTreeService extends BasicService<DormTreeVO> {

	List<ResourceTreeVO> getDormTree(String type,String levelType);
}
