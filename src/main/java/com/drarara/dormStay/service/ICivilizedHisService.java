/*
 * Service for CivilizedHis records that adds only a paged query, taking a CivilizedHisVO alongside
 * the page and returning view objects rather than entities.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.CivilizedHis;
import com.drarara.dormStay.vo.CivilizedHisVO;

import org.springblade.core.mp.basic.BasicService;

public interface ICivilizedHisService extends BasicService<CivilizedHis> {

	IPage<CivilizedHisVO> selectCivilizedHisPage(IPage<CivilizedHisVO> page, CivilizedHisVO civilizedHis);

}
