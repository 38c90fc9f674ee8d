/*
 * Provides paged queries over time types, deletion by id or by rule id, and lists of
 * unusual-status time types. getAppUnusualRuleList reuses the mapper query behind
 * getUnusualRuleList and adds a title, a value and a property key to each entry.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.mapper.InoutTypeMapper;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.InoutTypeVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 时间类型 服务实现类
 *
 */
@Service
public class InoutTypeServiceImpl extends BasicServiceImpl<InoutTypeMapper, InoutType> implements IInoutTypeService {

	@Override
	public IPage<InoutTypeVO> selectInoutTypePage(IPage<InoutTypeVO> page, InoutTypeVO inoutType) {
		// Wraps the key in % for LIKE matching, changing the caller's object.
		if(StrUtil.isNotBlank(inoutType.getQueryKey())){
			inoutType.setQueryKey("%"+ inoutType.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectInoutTypePage(page, inoutType));
	}
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

	@Override
	public boolean deleteByRuleId(Long ruleId) {
		return baseMapper.deleteByRuleId(ruleId);
	}

	@Override
	public List<InoutTypeVO> getUnusualRuleList() {
		return baseMapper.getUnusualRuleList();
	}

	@Override
	public List<InoutTypeVO> getAppUnusualRuleList() {
		List<InoutTypeVO> list = baseMapper.getUnusualRuleList();
		// Title and value are copied from the record type name and code. Codes 0 to 4 each get a
		// fixed property name; any other code leaves prop unset.
		for(InoutTypeVO inoutTypeVO:list){
			inoutTypeVO.setTitle(inoutTypeVO.getRecordTypeName());
			inoutTypeVO.setValue(inoutTypeVO.getRecordType());

			if("1".equals(inoutTypeVO.getRecordType())){
				inoutTypeVO.setProp("laterInStus");
			}else if("2".equals(inoutTypeVO.getRecordType())){
				inoutTypeVO.setProp("neverBackStus");
			}else if("3".equals(inoutTypeVO.getRecordType())){
				inoutTypeVO.setProp("laterOutStus");
			}else if("4".equals(inoutTypeVO.getRecordType())){
				inoutTypeVO.setProp("noneStus");
			}else if("0".equals(inoutTypeVO.getRecordType())){
				inoutTypeVO.setProp("normalStus");
			}
		}
		return list;
	}

}
