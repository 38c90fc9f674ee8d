// Stand-in for the system service's answer to IDictBizClient (in production a Feign call to the system service):
// the business dictionary blade_dict_biz of the same database, in-process.
package org.springblade.system.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.mapper.SysDictBizMapper;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Component
public class DictBizClient implements IDictBizClient {

	private final SysDictBizMapper dictBizMapper;

	public DictBizClient(SysDictBizMapper dictBizMapper) {
		this.dictBizMapper = dictBizMapper;
	}

	/**
	 * the entries (parent_id > 0) of the given code that are not sealed, in sort order
	 */
	@Override
	public R<List<DictBiz>> getList(String code) {
		return R.data(dictBizMapper.selectList(Wrappers.<DictBiz>lambdaQuery().eq(DictBiz::getCode, code)
			.gt(DictBiz::getParentId, 0).and(w -> w.eq(DictBiz::getIsSealed, 0).or().isNull(DictBiz::getIsSealed))
			.orderByAsc(DictBiz::getSort).orderByAsc(DictBiz::getId)));
	}

	/**
	 * the entries (parent_id > 0) of the given codes, sealed ones too, in sort order
	 */
	@Override
	public R<List<DictBiz>> listByCode(Collection<String> codes) {
		if (codes == null || codes.isEmpty()) {
			return R.data(new ArrayList<>());
		}
		return R.data(dictBizMapper.selectList(Wrappers.<DictBiz>lambdaQuery().in(DictBiz::getCode, codes)
			.gt(DictBiz::getParentId, 0).orderByAsc(DictBiz::getCode).orderByAsc(DictBiz::getSort).orderByAsc(DictBiz::getId)));
	}

	@Override
	public R<Boolean> updateBatch(List<DictBiz> dictBizList) {
		boolean ok = true;
		for (DictBiz dictBiz : dictBizList) {
			ok = dictBizMapper.updateById(dictBiz) > 0 && ok;
		}
		return R.data(ok);
	}

	@Override
	public R<Boolean> submit(DictBiz dict) {
		if (dict.getId() == null) {
			if (dict.getIsSealed() == null) {
				dict.setIsSealed(0);
			}
			dict.setIsDeleted(0);
			return R.data(dictBizMapper.insert(dict) > 0);
		}
		return R.data(dictBizMapper.updateById(dict) > 0);
	}
}
