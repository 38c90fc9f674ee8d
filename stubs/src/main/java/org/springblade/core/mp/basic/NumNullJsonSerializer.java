// Stand-in for the framework's org.springblade.core.mp.basic.NumNullJsonSerializer (no published SpringBlade version
// has it): the serializer Jackson uses for a null number field written as a string (`using = ToStringSerializer`,
// `nullsUsing`): writes an empty string, as the framework's Jackson setup writes null strings, instead of its -1 for
// null numbers.
package org.springblade.core.mp.basic;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NumNullJsonSerializer extends JsonSerializer<Object> {

	@Override
	public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		gen.writeString("");
	}
}
