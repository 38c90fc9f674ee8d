/*
 * Serves students' temporary bed choices before formal check-in. Paged search fills in province
 * and city names from a cache. A choice can be marked checked once no other student holds the same
 * bed, and a batch of choices can be turned into real check-ins through the student bed service.
 * The signed-in student can cancel their own choice only once per graduate batch, because a
 * history row written on cancel blocks any later attempt.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.dormPresort.entity.StudentbedChooseTemp;
import com.drarara.dormPresort.mapper.StudentbedChooseTempMapper;
import com.drarara.dormPresort.service.IStudentbedChooseTempService;
import com.drarara.dormPresort.vo.StudentbedChooseTempVO;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentbedService;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@AllArgsConstructor
@Service
public class StudentbedChooseTempServiceImpl extends BasicServiceImpl<StudentbedChooseTempMapper, StudentbedChooseTemp> implements IStudentbedChooseTempService {

	/**
	 * Set through the Lombok-generated constructor; used here only by autoCheckIn for the real
	 * check-in.
	 */
	private IStudentbedService studentbedService;

	/**
	 * Reads and writes the cancel-history rows that limit cancelChoose to one use per batch.
	 */
	private StudentbedMapper studentbedMapper;


	@Override
	public IPage<StudentbedChooseTempVO> selectStudentbedChooseTempPage(IPage<StudentbedChooseTempVO> page, StudentbedChooseTempVO studentbedChooseTempVO) {
		// Wraps a non-blank key in % so the mapper can match it anywhere in a LIKE, e.g. "li"
		// becomes "%li%"; this changes the caller's VO object.
		if (StrUtil.isNotBlank(studentbedChooseTempVO.getQueryKey())) {
			studentbedChooseTempVO.setQueryKey("%" + studentbedChooseTempVO.getQueryKey() + "%");
		}
		List<StudentbedChooseTempVO> list = baseMapper.selectStudentbedChooseTempPage(page, studentbedChooseTempVO);
		list.stream().forEach(vo->{
			// Blank origin codes are skipped, so their display name stays unset.
			if (StrUtil.isNotBlank(vo.getOriginPlace())){
				vo.setOriginPlaceName(BaseCache.getProvinceCityName(vo.getOriginPlace()));
			}
		});
		return page.setRecords(list);
	}

	@Override
	public R submit(StudentbedChooseTemp studentbedChoose){
		return R.status(this.saveOrUpdate(studentbedChoose));
	}

	@Override
	public R checkBed(StudentbedChooseTemp studentbedChooseTemp){
		// the bed counts as taken when another student already holds it
		StudentbedChooseTemp one = this.getOne(Wrappers.<StudentbedChooseTemp>lambdaQuery().eq(StudentbedChooseTemp::getBedId, studentbedChooseTemp.getBedId())
			.ne(StudentbedChooseTemp::getStudentId, studentbedChooseTemp.getStudentId()));
		if (Func.isEmpty(one)) {
			// updateById matches on the argument's id, so the caller must supply the record id as
			// well as bedId and studentId.
			studentbedChooseTemp.setIsCheck("1");
			return R.status(this.updateById(studentbedChooseTemp));
		}else {
			return R.fail("床位已占用");
		}
	}

	@Override
	public R autoCheckIn(StudentbedChooseTempVO vo){
		if (StringUtil.isBlank(vo.getIds())){
			return R.fail("未获取到ids集合");
		}
		List<Long> idList = Func.toLongList(vo.getIds());
		// Ids with no row are dropped, so the list can be shorter than the ids string.
		List<StudentbedChooseTemp> list = this.listByIds(idList);
		if (list.size() > 0){
			int successInt = 0;
			for (StudentbedChooseTemp chooseTemp : list){
				// Each record is checked in on its own and a failed one is only left out of the
				// count; earlier successes stay in place.
				R checkIn = studentbedService.checkIn(chooseTemp.getStudentId(), chooseTemp.getBedId(), "2", SecureUtil.getUser(), null, null,null,null);
				if (checkIn.isSuccess()){
					successInt++;
				}
			}
			// For example, 3 rows found and 2 check-ins succeeding gives a message reporting 3 and
			// 2.
			return R.success("共查询到："+list.size()+"条数据，成功入住："+successInt+"条数据");
		}
		return R.fail("未查询到自选宿舍临时信息！");
	}

	@Override
	public R cancelChoose() {
		Long userId = SecureUtil.getUserId();
		if (userId == null){
			return R.fail("获取用户信息失败");
		}
		StudentbedChooseTempVO studentbedChooseTempVO = new StudentbedChooseTempVO();
		studentbedChooseTempVO.setStudentId(userId);
		// Looks up the current user's own choice, with the user id used as the student id.
		StudentbedChooseTempVO vo = baseMapper.selectStudentbedChooseTempDetail(studentbedChooseTempVO);
		if (vo != null && vo.getStudentId() != null && vo.getGraduateBatchId() != null){
			int hisInt = studentbedMapper.countPresortHis(vo.getGraduateBatchId(), vo.getStudentId());
			// Any history row for this batch and student means they have already cancelled once.
			if (hisInt > 0){
				return R.fail("自选宿舍不能多次撤销");
			}
			baseMapper.realDel(vo.getId());
			// Writing the history row after the delete is what makes the next cancel attempt fail
			// at the count above.
			studentbedMapper.savPresortHis(IdWorker.getId(),vo.getGraduateBatchId(),vo.getStudentId());
			return R.status(true);
		}
		return R.fail("未查询到学生临时选宿信息");
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

}
