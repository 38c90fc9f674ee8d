/*
 * Keeps a queue of bed-change requests of three kinds: check-in, adjust and check-out, stored as
 * change types "1", "2" and "3". Each request is saved as pending with status 0, and creating one
 * never touches the student's bed. syncStudentBedChange later settles pending requests by
 * comparing them with the actual bed and check-out records. It marks each match with status 1 and
 * copies who made the change and when. The two student-bed services are injected through the
 * Lombok all-args constructor.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.BedChangeApprove;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.BedChangeApproveMapper;
import com.drarara.dormStay.service.IBedChangeApproveService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedChangeApproveVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

/**
 *  服务实现类
 */
@Service
@AllArgsConstructor
public class BedChangeApproveServiceImpl extends BasicServiceImpl<BedChangeApproveMapper, BedChangeApprove> implements IBedChangeApproveService {
	private IStudentbedService iStudentbedService;
	private IStudentbedCheckoutService iStudentbedCheckoutService;

	@Override
	public IPage<BedChangeApproveVO> selectBedChangeApprovePage(IPage<BedChangeApproveVO> page, BedChangeApproveVO bedChangeApprove) {
		// Uses the same % wrapping as the other page queries and likewise mutates the passed VO.
		if(StrUtil.isNotBlank(bedChangeApprove.getQueryKey())){
			bedChangeApprove.setQueryKey("%" + bedChangeApprove.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectBedChangeApprovePage(page, bedChangeApprove));
	}

	@Override
	public Boolean checkInApprove(Long studentId, Long newBedId) {
		//验证指定床位是否已有入住信息
		if (iStudentbedService.checkStudentBedState(newBedId)){
			// Refusing here means no check-in request is queued for a bed that the student-bed
			// service reports as taken.
			throw new ServiceException("指定床位已有信息，不可重复入住");
		}

		BedChangeApprove bedChangeApprove = new BedChangeApprove();
		bedChangeApprove.setStudentId(studentId);
		bedChangeApprove.setNewBedId(newBedId);
		bedChangeApprove.setStatus(0);
		bedChangeApprove.setChangeType("1");
		this.save(bedChangeApprove);
		return Boolean.TRUE;
	}

	/**
	 * Unlike a check-in request, no occupancy check is made on the new bed before queuing.
	 */
	@Override
	public Boolean checkAdjustApprove(Long studentId, Long oldBedId,Long newBedId) {
		BedChangeApprove bedChangeApprove = new BedChangeApprove();
		bedChangeApprove.setStudentId(studentId);
		bedChangeApprove.setOldBedId(oldBedId);
		bedChangeApprove.setNewBedId(newBedId);
		bedChangeApprove.setStatus(0);
		bedChangeApprove.setChangeType("2");
		this.save(bedChangeApprove);
		return Boolean.TRUE;
	}

	@Override
	public Boolean checkOutApprove(String ids) {
		// ids is a comma-separated list of student ids, so "4,9" queues two requests. Each id is
		// passed as text to the lookup and parsed to a Long only when that lookup succeeds.
		String[] idArray = ids.split(",");

		for (String id:
			 idArray) {
			R<StudentbedVO> studentbedVO = iStudentbedService.getStudentBedByStudentId(id);
			BedChangeApprove bedChangeApprove = new BedChangeApprove();
			if (studentbedVO.isSuccess()){
				bedChangeApprove.setStudentId(Long.valueOf(id));
				bedChangeApprove.setOldBedId(studentbedVO.getData().getBedId());
				bedChangeApprove.setStatus(0);
				bedChangeApprove.setChangeType("3");
			}
			// The save runs on every iteration, but the record's fields are filled only when the
			// lookup succeeded.
			this.save(bedChangeApprove);
		}

		return Boolean.TRUE;
	}

	@Override
	public boolean syncStudentBedChange(String tenantId) {
		// Only pending requests with status 0 are examined, so settled ones are never revisited.
		List<BedChangeApprove> list = baseMapper.selectList(Wrappers.<BedChangeApprove>lambdaQuery().eq(BedChangeApprove::getStatus, 0));
		list.forEach(item ->{
			if("3".equals(item.getChangeType())){
				// A check-out is settled once a check-out record exists for this student and old
				// bed. getOne expects at most one such record.
				StudentbedCheckout one = iStudentbedCheckoutService.getOne(Wrappers.<StudentbedCheckout>lambdaQuery()
					.eq(StudentbedCheckout::getStudentId, item.getStudentId())
					.eq(StudentbedCheckout::getBedId, item.getOldBedId()));
				// Otherwise the request stays pending and is checked again on the next sync.
				if(one != null){
					item.setStatus(1);
					item.setUpdateUser(one.getCreateUser());
					item.setUpdateTime(one.getCreateTime());
					this.updateById(item);
				}
			}else{
				R<StudentbedVO> data = iStudentbedService.getStudentBedByStudentId(String.valueOf(item.getStudentId()));
				// A check-in or adjust is settled once the student's current bed record belongs to
				// this same student; an adjust also needs that bed to differ from the old bed.
				if(data.isSuccess() && data.getData() != null && item.getStudentId().equals(data.getData().getStudentId())
					&& !("2".equals(item.getChangeType()) && Objects.equals(item.getOldBedId(), data.getData().getBedId()))){
					// Credits the settlement to whoever created the student's current bed record,
					// at the time it was created.
					item.setStatus(1);
					item.setUpdateUser(data.getData().getCreateUser());
					item.setUpdateTime(data.getData().getCreateTime());
					// Example: an adjust from bed 5 asking for bed 7 finds the student on bed 9,
					// so it is settled with bed 9's info in the remark. If the student is found on
					// bed 5, it stays pending.
					if(!Objects.equals(item.getNewBedId(), data.getData().getBedId())){
						// 调宿
						item.setRemark(data.getData().getBedInfo());
					}
					this.updateById(item);
				}
			}
		});
		return Boolean.TRUE;
	}
}
