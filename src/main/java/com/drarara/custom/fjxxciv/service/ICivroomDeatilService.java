package com.drarara.custom.fjxxciv.service;

import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查详情接口
 */
public interface ICivroomDeatilService extends BasicService<CivroomDeatil> {

	/**
	 * 根据查看所有评分项目
	 *
	 * @param roomId 寝室id
	 * @param checkType 检查标识 0早检、1午检、2晚检
	 * @return CivroomDeatilVO
	 */
	List<CivroomDeatilVO> getDeatilLIst(Long roomId, String checkType);

	/**
	 * 根据id查看寝室详情
	 *
	 * @param roomId 寝室id
	 * @return RoomsVO
	 */
	RoomsVO queryRooms(Long roomId);
	/**
	 * 获取结果项
	 *
	 * @param resultId 主键id
	 * @param checkType 检查标识 0早检、1午检、2晚检
	 * @return CivroomDeatilVO
	 */
	List<CivroomDeatilVO> getResultLIst(Long resultId, String checkType);

	/**
	 * 根据结果删除评分项目
	 *
	 * @param resultId 主键id
	 * @return 是否成功
	 */
	boolean deleteByResultId(Long resultId);


}
