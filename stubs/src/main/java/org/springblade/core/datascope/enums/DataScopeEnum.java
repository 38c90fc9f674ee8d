// Stand-in for the framework's org.springblade.core.datascope.enums.DataScopeEnum (blade's published enum lacks these
// values): ROOM_MANAGER limits rows by column room_id, FLOOR_MANAGER by column floor_id, to the rooms/floors the
// current user manages.
package org.springblade.core.datascope.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum DataScopeEnum {

	ROOM_MANAGER("room_id"),

	FLOOR_MANAGER("floor_id");

	/**
	 * the column of the scoped query that is limited
	 */
	private final String column;
}
