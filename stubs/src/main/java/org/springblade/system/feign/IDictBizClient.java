// Stand-in for the system service's client org.springblade.system.feign.IDictBizClient (a Feign interface of the
// system service); answered in-process by org.springblade.system.feign.DictBizClient over blade_dict_biz.
package org.springblade.system.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.entity.DictBiz;

import java.util.Collection;
import java.util.List;

public interface IDictBizClient {

	/**
	 * the entries (not the root row) of the dictionary of the given code
	 */
	R<List<DictBiz>> getList(String code);

	/**
	 * the entries of the dictionaries of the given codes
	 */
	R<List<DictBiz>> listByCode(Collection<String> codes);

	R<Boolean> updateBatch(List<DictBiz> dictBizList);

	/**
	 * saves a new entry (no id) or updates the entry of the given id
	 */
	R<Boolean> submit(DictBiz dict);
}
