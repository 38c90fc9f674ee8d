/*
 * Service for CivilizedStu rows that adds a paged VO query and a list of bed-level views for one
 * room within one batch, selected by both ids together.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedStu;
import com.drarara.dormStay.vo.CivilizedStuVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 文明寝室-学生明细表 服务类
 *
 */
public interface ICivilizedStuService extends BasicService<CivilizedStu> {

	IPage<CivilizedStuVO> selectCivilizedStuPage(IPage<CivilizedStuVO> page, CivilizedStuVO civilizedStu);

    List<CivilizedStuVO> getMyRoomBed(Long batchId, Long roomId);
}
