package com.drarara.custom.fjxxciv.service;

import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomDeatilStaging;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilStagingVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 检查详情备份表接口
 */
public interface ICivroomDeatilStagingService extends BasicService<CivroomDeatilStaging> {

	/**
	 * 根据查看所有评分项目
	 *
	 * @param roomId 寝室id
	 * @param checkType 检查标识 0早检、1午检、2晚检
	 * @return CivroomDeatilStagingVO
	 */
	List<CivroomDeatilStagingVO> getDeatilLIst(Long roomId, String checkType);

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
	 * @return CivroomDeatilStagingVO
	 */
	List<CivroomDeatilStagingVO> getResultLIst(Long resultId, String checkType);

	/**
	 * 根据结果删除评分项目
	 *
	 * @param resultId 主键id
	 * @return 是否成功
	 */
	boolean deleteByResultId(Long resultId);


}
