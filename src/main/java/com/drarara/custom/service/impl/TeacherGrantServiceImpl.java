/*
 * Pushes teacher access grants to an external endpoint whose address comes from a system
 * parameter. Active teacher assignments become grants with status 1 and cancelled ones become
 * grants with status 0, and each teacher's areas are gathered into one grant per status. The
 * combined list is posted as JSON in a single request, and the raw response body is returned.
 */
package com.drarara.custom.service.impl;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.drarara.custom.mapper.TeacherGrantMapper;
import com.drarara.custom.service.TeacherGrantService;
import com.drarara.custom.vo.AreaVO;
import com.drarara.custom.vo.DormInoutTeacherVO;
import com.drarara.custom.vo.GrantVO;
import com.drarara.custom.vo.TeacherGrantVO;
import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 教师授权下发 服务实现类
 */
@Service
@AllArgsConstructor
public class TeacherGrantServiceImpl implements TeacherGrantService {

	private TeacherGrantMapper teacherGrantMapper;

	@Override
	public R syncTeacherGrant() throws Exception {
		// 下发地址取自系统参数
		String url = SysCache.getParamByKey("SXSF_TEACHER_GRANT_URL");
		List<GrantVO> grants = new ArrayList<>();
		// Active grants are added first and cancellations after them; a teacher who appears in
		// both lists gets two separate grants, one for each status.
		grants.addAll(toGrants(teacherGrantMapper.getTeacherInout(null), 1));
		grants.addAll(toGrants(teacherGrantMapper.getTeacherCancelInout(), 0));
		TeacherGrantVO teacherGrantVO = new TeacherGrantVO();
		teacherGrantVO.setGrants(grants);
		// pagesize counts grants, not areas.
		teacherGrantVO.setPagesize(grants.size());
		String result = HttpUtil.post(url, JSON.toJSONString(teacherGrantVO));
		return R.data(result);
	}

	/**
	 * 按教师工号汇总授权区域
	 */
	private List<GrantVO> toGrants(List<DormInoutTeacherVO> list, Integer status) {
		// LinkedHashMap keeps teachers in the order they first appear, and rows with the same
		// teacher number add their areas to a single grant.
		Map<String, GrantVO> map = new LinkedHashMap<>();
		for (DormInoutTeacherVO vo : list) {
			GrantVO grant = map.computeIfAbsent(vo.getTeacherNo(), k -> {
				GrantVO g = new GrantVO();
				g.setOutid(k);
				g.setStatus(status);
				g.setAreas(new ArrayList<>());
				return g;
			});
			// The most specific non-null location wins, in the order room, floor, building, park,
			// campus. For example, a row with only building 12 and campus 1 yields area 12. If
			// every level is null, both area codes are null.
			Long areaId = vo.getRoomId() != null ? vo.getRoomId() : (vo.getFloorId() != null ? vo.getFloorId() : (vo.getBuildingId() != null ? vo.getBuildingId() : (vo.getParkId() != null ? vo.getParkId() : vo.getCampusId())));
			AreaVO area = new AreaVO();
			area.setAreacode(Objects.toString(areaId, null));
			area.setCodeinner(Objects.toString(areaId, null));
			grant.getAreas().add(area);
		}
		return new ArrayList<>(map.values());
	}
}
