/*
 * Stand-in: server side of com.drarara.basedata.feign.IAreasClient (base-data service, drarara-basedata),
 * answered in-process from base_areas and the v_tree_beds view.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.stub.mapper.BaseStubAreasMapper;
import com.drarara.basedata.vo.AreasVO;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@Primary
@Component
public class AreasClientStub implements IAreasClient {

	private static final String DORM_BUILDING = "AREA_LEVEL_BUILDING_DORM";

	private final BaseStubAreasMapper areasMapper;
	private final BaseDataStubSupport support;

	public AreasClientStub(BaseStubAreasMapper areasMapper, BaseDataStubSupport support) {
		this.areasMapper = areasMapper;
		this.support = support;
	}

	private AreasVO toVO(Areas areas) {
		AreasVO vo = BeanUtil.copy(areas, AreasVO.class);
		String column = DORM_BUILDING.equals(areas.getAreaLevel()) ? "building_id" : null;
		if (column != null) {
			vo.setBeds(support.jdbc().queryForObject("select count(*) from v_tree_beds where is_deleted = 0 and " + column + " = ?", Integer.class, areas.getId()));
			vo.setFreeBeds(support.jdbc().queryForObject("select count(*) from v_tree_beds where is_deleted = 0 and bed_state = '0' and " + column + " = ?", Integer.class, areas.getId()));
		}
		return vo;
	}

	@Override
	public R<List<AreasVO>> getAllDormBuilding(String areaId) {
		if (Func.isBlank(areaId)) {
			return R.data(new ArrayList<>());
		}
		List<Long> ids = support.areaAndDescendantIds(Func.toLong(areaId));
		List<Areas> list = areasMapper.selectList(Wrappers.<Areas>lambdaQuery()
			.in(Areas::getId, ids).eq(Areas::getAreaLevel, DORM_BUILDING).orderByAsc(Areas::getSort));
		// the area asked for comes first
		list.sort((a, b) -> Boolean.compare(!a.getId().equals(Func.toLong(areaId)), !b.getId().equals(Func.toLong(areaId))));
		return R.data(list.stream().map(this::toVO).collect(Collectors.toList()));
	}

	@Override
	public R<Areas> getAreasById(Long id) {
		Areas areas = areasMapper.selectById(id);
		return areas == null ? R.fail("区域不存在") : R.data(areas);
	}

	@Override
	public R<List<Areas>> getAreasChildrens(Long id) {
		return R.data(areasMapper.selectList(Wrappers.<Areas>lambdaQuery().eq(Areas::getParentId, id).orderByAsc(Areas::getSort)));
	}

	@Override
	public R<String> getAreasName(Long id) {
		return R.data(support.areaFullName(id));
	}

	@Override
	public R<String> getAreasNameByIds(List<Long> ids) {
		List<String> names = new ArrayList<>();
		if (ids != null) {
			for (Long id : ids) {
				String name = support.areaFullName(id);
				if (name != null) {
					names.add(name);
				}
			}
		}
		return R.data(String.join(",", names));
	}

	@Override
	public R updateArea(Areas areas) {
		return R.status(areasMapper.updateById(areas) > 0);
	}

	@Override
	public R<List<Long>> getAreasChildrenIdsById2(String token, String areaId) {
		if (Func.isBlank(areaId)) {
			return R.data(new ArrayList<>());
		}
		return R.data(support.areaAndDescendantIds(Func.toLong(areaId)));
	}

}
