package mm1.common;

public interface IDelegator {
	/**
	 * setna objekt, na kterem delika, nevrci vysledek, proto by mel pojit vyhradne s delegateMethod!!
	 * @param object
	 */
	public void setObject(Object object);
	/**
	 * Acts on the object given to setObject beforehand and returns nothing.
	 */
	public void delgateMethod(Object... parameters);
}
