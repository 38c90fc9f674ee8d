// Stand-in for the system service's client org.springblade.system.feign.IDictClient (a Feign interface of the system
// service); answered in-process by org.springblade.system.feign.DictClient over blade_dict.
package org.springblade.system.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dict;

import java.util.List;

public interface IDictClient {

	/**
	 * the entries (not the root row) of the dictionary of the given code
	 */
	R<List<Dict>> getList(String code);
}
