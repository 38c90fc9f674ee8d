package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.BedChangeApprove;
import com.drarara.dormStay.vo.BedChangeApproveVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 床位调整续住办离申请审批表 服务类
 *
 */
public interface IBedChangeApproveService extends BasicService<BedChangeApprove> {

	/**
	 * 入住办理的审批状态
	 * @param bedId 床位id
	 * @param studentId 学生id
	 */
	Boolean checkInApprove(Long bedId, Long studentId);

	/**
	 * 调整办理的审批状态
	 * @param studentId  学生id
	 * @param oldBedId 旧床位id
	 * @param newBedId 新床位id
	 */
	Boolean checkAdjustApprove(Long studentId, Long oldBedId, Long newBedId);

	/**
	 * 离寝办理的审批状态
	 * @param studentId 学生id
	 */
	Boolean checkOutApprove(String studentId);

	/**
	 * Syncs bed changes for the given students; the ids come as one String, unlike the Long ids
	 * used elsewhere.
	 */
	boolean syncStudentBedChange(String studentIds);

	/**
	 * Custom paging for approval records, filtered by the fields set on the VO.
	 */
	IPage<BedChangeApproveVO> selectBedChangeApprovePage(IPage<BedChangeApproveVO> page, BedChangeApproveVO bedChangeApprove);
}
