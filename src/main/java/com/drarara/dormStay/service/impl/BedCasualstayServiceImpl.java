/*
 * Records and lists stays on beds, saving each stay through the inherited base service. After each
 * successful save it updates the bed's state through the bed client. A stay is registered or
 * checked in with state "1" and closed with state "2", and each of these sets a matching bed state
 * code. Search helpers wrap a non-blank keyword in % signs before it reaches the mapper.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.dormStay.entity.BedCasualstay;
import com.drarara.dormStay.mapper.BedCasualstayMapper;
import com.drarara.dormStay.service.IBedCasualstayService;
import com.drarara.dormStay.vo.BedCasualstayVO;

import java.util.List;
import java.util.Objects;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  服务实现类
 */
@Service
public class BedCasualstayServiceImpl extends BasicServiceImpl<BedCasualstayMapper, BedCasualstay> implements IBedCasualstayService {

	@Autowired
	private IBedClient bedClient;

	@Override
	public IPage<BedCasualstayVO> selectBedCasualstayPage(IPage<BedCasualstayVO> page, BedCasualstayVO bedCasualstay) {
		// This mutates the caller's VO, so passing the same object twice wraps the key twice.
		if(StrUtil.isNotBlank(bedCasualstay.getQueryKey())){
			bedCasualstay.setQueryKey("%" + bedCasualstay.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectBedCasualstayPage(page, bedCasualstay));
	}

	/**
	 * Registers a new stay already in state "1" with return key "0", then sets the bed to state
	 * "3". The success message is returned even when the save reports false.
	 */
	@Override
	@Transactional
	public R saveIn(BedCasualstay bedCasualstay) {
		bedCasualstay.setCasualstayState("1");
		bedCasualstay.setReturnKey("0");
		boolean save = this.save(bedCasualstay);
		if (save){
			//更改床位状态
			 bedClient.changeState(bedCasualstay.getBedId(),"3");
		}
		return R.success("登记成功");
	}

	/**
	 * Puts an existing stay back in state "1" and sets the bed stored on that record to state "2".
	 * An unknown id changes nothing and still returns success.
	 */
	@Override
	@Transactional
	public R checkIn(Long id, Long bedId) {
		BedCasualstay temp = baseMapper.selectById(id);
		if(Objects.nonNull(temp)){
			temp.setCasualstayState("1");
			boolean save = this.updateById(temp);
			if (save){
				//更改床位状态
				bedClient.changeState(temp.getBedId(),"2");
			}
		}
		return R.success("登记成功");
	}

	/**
	 * Closes the stay in state "2", stores the given return key and sets the bed to state "0".
	 * Unlike registration and check-in, this runs without a transaction.
	 */
	@Override
	public R checkOut(Long id,String returnKey) {
		BedCasualstay bedCasualstay = this.getById(id);
		bedCasualstay.setCasualstayState("2");
		bedCasualstay.setReturnKey(returnKey);
		boolean update = this.updateById(bedCasualstay);
		if (update){
			//更改床位状态
			bedClient.changeState(bedCasualstay.getBedId(),"0");
		}
		return R.success("退宿成功");
	}

	@Override
	public R queryCasualstayListByIdCard(String idCard) {
		List<BedCasualstayVO> vos = baseMapper.queryCasualstayListByIdCard(idCard);
		return R.data(vos);
	}

	@Override
	public R queryCasualstayList(IPage<BedCasualstayVO> page,String queryKey) {
		if(StrUtil.isNotBlank(queryKey)){
			queryKey = "%" + queryKey + "%";
		}
		List<BedCasualstayVO> list = baseMapper.queryCasualstayList(page, queryKey);
		page.setRecords(list);
		return R.data(page);
	}

	/**
	 * Lists the stays created by the given user, unpaged and as raw entities.
	 */
	@Override
	public R queryCasualstayList(Long userId) {
		List<BedCasualstay> list = baseMapper.selectList(Wrappers.<BedCasualstay>lambdaQuery().eq(BedCasualstay::getCreateUser, userId));
		return R.data(list);
	}
}
