/*
 * JAXB root element holding the Blok entries read from XML, exposed as the blok property.
 */
package jallavia.loaders;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Bloks {

	List<Blok> bloks = new ArrayList<Blok>();

	public List<Blok> getBlok() {
		return bloks;
	}

	public void setBlok(List<Blok> bloks) {
		this.bloks = bloks;
	}
}
