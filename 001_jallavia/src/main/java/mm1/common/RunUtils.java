/*
 * Reads run parameters from the Repast environment and picks seeds per class. ObsluhaAgent and
 * VstupAgent each draw a random seed in 1..99999999, any other class gets 1.
 */
package mm1.common;

import mm1.agents.ObsluhaAgent;
import mm1.agents.VstupAgent;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.parameter.Parameters;
import repast.simphony.random.RandomHelper;

public class RunUtils {
	
	public static<T> T nacistParametrZGui(String parameterKey){
		Parameters params = RunEnvironment.getInstance().getParameters();
		// The cast is unchecked, so a mismatched type fails only at the caller's assignment.
		return (T) params.getValue(parameterKey);
	}
	
	/**
	 * urci vygenerovany seed podle typu tridy
	 * @param clazz
	 * @return
	 */
	public static int getSeed(Class<?> clazz){
		
			
		
		if (clazz.equals(ObsluhaAgent.class)){
			return RandomHelper.nextIntFromTo(1, 99999999);
		}else if (clazz.equals(VstupAgent.class)){
			return RandomHelper.nextIntFromTo(1, 99999999);
		} else {
			return 1;
		}
		
		
		
	}
	
}
