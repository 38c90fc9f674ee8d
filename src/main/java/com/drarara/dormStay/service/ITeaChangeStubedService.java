/*
 * Contract for TeaChangeStubed rows on BasicService. It adds a paged VO query and several
 * R-returning operations on students, beds and rooms, plus a lookup by String id and an approve
 * step.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.TeaChangeStubed;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.dormStay.vo.TeaChangeStubedVO;
import java.util.List;
import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 教师调宿申请 服务类
 */
public interface ITeaChangeStubedService extends BasicService<TeaChangeStubed> {

	IPage<TeaChangeStubedVO> selectTeaChangeStubedPage(IPage<TeaChangeStubedVO> page, TeaChangeStubedVO teaChangeStubed);

	/**
	 * Takes two student ids.
	 */
	R saveSwap(Long studentId1, Long studentId2);

	/**
	 * Pairs one student with one bed; saveCheckIn takes the same two arguments.
	 */
	R saveAdjust(Long stuId, Long bedId);

	R saveCheckIn(Long stuId, Long bedId);

	R saveCheckOut(Long stuId);

	/**
	 * Many student ids come in one String, unlike the single Long of saveCheckOut.
	 */
	R saveCheckOuts(String studentIds);

	/**
	 * Takes two room ids.
	 */
	R saveSwapRoom(Long roomId1, Long roomId2);

	TeaChangeStubedVO queryTeachange(String id);

	R approve(TeaChangeStubedVO vo);

}
