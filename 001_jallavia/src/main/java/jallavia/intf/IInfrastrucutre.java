package jallavia.intf;

import java.util.List;

/**
 * Tato trida je obecna trida presazujici vsechny typy instanci pro danne misto.
 * Jeji hlavni cil je definovat jak bude vypadat rozhrani pro ziskani infrastruktury /
 */
public interface IInfrastrucutre {
	/**
	 * Returns the elements that make up this entity.
	 */
	public List<IInfrastructureElement> getInfrastructure();
}
