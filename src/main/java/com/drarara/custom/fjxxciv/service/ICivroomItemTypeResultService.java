package com.drarara.custom.fjxxciv.service;

import com.drarara.custom.fjxxciv.entity.CivroomItemTypeResult;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查扣分项接口
 */
public interface ICivroomItemTypeResultService extends BasicService<CivroomItemTypeResult> {

	/**
	 * 根据查看所有评分项目
	 *
	 * @param resultId 检查结果id
	 * @param type 扣分类型 1-是文明寝室扣分项 0-非文明寝室扣分项
	 * @return CivroomDeatilVO
	 */
	List<CivroomDeatilVO> getDeatilList(Long resultId, String type);

}
