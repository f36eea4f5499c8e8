package jallavia.entity;

import java.util.LinkedList;
import java.util.List;

import repast.simphony.space.Direction;
import repast.simphony.space.continuous.NdPoint;

import jallavia.intf.IInfrastructureElement;
import jallavia.intf.IInfrastrucutre;

/**
 * trida popisuje entitu a k ni prislusnou infrastrukturu
 * 
 */
public class InfrastructureEntity extends BasicEntity implements IInfrastrucutre {
	private List<IInfrastructureElement> infrastructure = new LinkedList<IInfrastructureElement>();

	NdPoint location;
	Direction orientation;
	String elementClass;

	/**
	 * @param element
	 * @return vraci pravdu, pokud byl element opravdu pridan
	 */
	public boolean addInfrastructureElement(IInfrastructureElement element) {
		// Duplicates are found with contains (equals). Adding the same element again returns false
		// and leaves the list unchanged.
		if (!infrastructure.contains(element)) {
			infrastructure.add(element);
			return true;
		}
		return false;
	}

	@Override
	public List<IInfrastructureElement> getInfrastructure() {
		// Returns the live list itself, so callers see later additions.
		return infrastructure;
	}

}
