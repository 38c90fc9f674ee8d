// Stand-in for the system service's answer to IDictClient (in production a Feign call to the system service):
// the system dictionary blade_dict of the same database, in-process.
package org.springblade.system.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;
import org.springblade.system.mapper.SysDictMapper;
import org.springframework.stereotype.Component;

import java.util.List;

@Component
public class DictClient implements IDictClient {

	private final SysDictMapper dictMapper;

	public DictClient(SysDictMapper dictMapper) {
		this.dictMapper = dictMapper;
	}

	/**
	 * the entries (rows below the dictionary's root row, not sealed) of the given code, in sort order
	 */
	@Override
	public R<List<Dict>> getList(String code) {
		return R.data(dictMapper.selectList(Wrappers.<Dict>lambdaQuery().eq(Dict::getCode, code)
			.gt(Dict::getParentId, 0).and(w -> w.eq(Dict::getIsSealed, 0).or().isNull(Dict::getIsSealed))
			.orderByAsc(Dict::getSort).orderByAsc(Dict::getId)));
	}
}
