// Stand-in for the framework's org.springblade.core.mp.basic.TenantBasicEntity (no published SpringBlade version has it):
// BasicEntity plus the tenant id, as the framework's TenantEntity adds it to BaseEntity.
package org.springblade.core.mp.basic;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TenantBasicEntity extends BasicEntity {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty("租户ID")
	private String tenantId;
}
