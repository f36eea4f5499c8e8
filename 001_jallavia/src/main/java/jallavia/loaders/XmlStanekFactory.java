/*
 * Loads data/stanky.xml under the default path once, when constructed, and yields one Stanek per
 * entry in file order.
 */
package jallavia.loaders;

import repast.simphony.space.continuous.NdPoint;

import jallavia.entity.Stanek;
import jallavia.intf.IInfrastructureElement;

public class XmlStanekFactory extends AXmlBlockFactory {

	private Bloks fromXml;
	private int actualIndex;

	public XmlStanekFactory() {
		String absolutePath = getDefaultPath();
		String file = absolutePath + "/data/stanky.xml";
		fromXml = unmarshallFile(file);
		actualIndex = 0;
	}

	@Override
	public IInfrastructureElement newInstance() {
		if (actualIndex < fromXml.getBlok().size()) {
			Blok blok = fromXml.getBlok().get(actualIndex);
			actualIndex++;
			// Builds the stall from the entry's coordinates and orientation; after the last entry
			// every call returns null.
			return new Stanek(new NdPoint(blok.getLocation().getX(), blok
					.getLocation().getY()), blok.getOrientation());
		}
		return null;
	}
}
