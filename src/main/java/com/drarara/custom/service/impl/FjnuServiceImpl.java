/*
 * Produces the dormitory information report by passing the VO to FjnuMapper after wrapping a
 * non-blank dept id in % wildcards.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.mapper.FjnuMapper;
import com.drarara.custom.service.FjnuService;
import com.drarara.custom.vo.DormInfoReportVO;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class FjnuServiceImpl implements FjnuService {

	@Autowired
	private FjnuMapper fjnuMapper;

	@Override
	public List<DormInfoReportVO> getDormInfoReport(DormInfoReportVO vo) {
		// A char plus a String concatenates, so dept id 12 becomes %12%. The VO is modified in
		// place.
		if(StringUtil.isNotBlank(vo.getDeptId())) vo.setDeptId('%'+vo.getDeptId()+'%');
		return fjnuMapper.getDormInfoReport(vo);
	}
}
