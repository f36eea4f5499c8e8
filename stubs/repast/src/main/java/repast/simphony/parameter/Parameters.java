// Stand-in of Repast Simphony written for this project: the parameters of a run.
package repast.simphony.parameter;

import java.util.HashMap;
import java.util.Map;

public class Parameters {

	private final Map<String, Object> values;

	public Parameters(Map<String, Object> values) {
		this.values = new HashMap<String, Object>(values);
	}

	/** The value, or null for a parameter the run does not have. */
	public Object getValue(String name) {
		return values.get(name);
	}
}
