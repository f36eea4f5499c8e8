/*
 * Loads data/block.xml under the default path once, at construction, then yields one HalaBlock per
 * entry in file order.
 */
package jallavia.loaders;

import jallavia.entity.hala.HalaBlock;
import jallavia.intf.IInfrastructureElement;

public class XmlInfraBlockFactory extends AXmlBlockFactory {

	private Bloks fromXml;
	private int actualIndex;

	public XmlInfraBlockFactory() {
		String absolutePath = getDefaultPath();
		String file = absolutePath + "/data/block.xml";
		fromXml = unmarshallFile(file);
		actualIndex = 0;
	}

	@Override
	public IInfrastructureElement newInstance() {
		// actualIndex only moves forward, so once every entry has been used each call returns
		// null.
		if (actualIndex < fromXml.getBlok().size()) {
			Blok blok = fromXml.getBlok().get(actualIndex);
			actualIndex++;
			return new HalaBlock(blok.location.getX(), blok.location.getY());
		}
		return null;
	}
}
