package jallavia.loaders;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bririfen.agents.AosRuntimeException;
import org.bririfen.common.utils.JAXBUtil;

import upce.repasts.service.patterns.IFactory;

import jallavia.intf.IInfrastructureElement;

/**
 * Spolecny zaklad factory, ktere nacitaji bloky z xml souboru.
 */
public abstract class AXmlBlockFactory implements IFactory<IInfrastructureElement> {

	/**
	 * Adresar, ze ktereho model bezi (pracovni adresar); obsahuje data/.
	 */
	protected String getDefaultPath() {
		return System.getProperty("user.dir");
	}

	/**
	 * Nacte soubor jako UTF-8 text a prevede ho na Bloks. Chyba cteni i JAXB
	 * skonci jako AosRuntimeException se jmenem souboru.
	 */
	protected Bloks unmarshallFile(String file) {
		try {
			String xml = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
			return JAXBUtil.fromXml(xml, Bloks.class);
		} catch (Exception e) {
			// AosRuntimeException has no (message, cause) constructor; initCause keeps both.
			AosRuntimeException ex = new AosRuntimeException("Nelze nacist soubor " + file + ": " + e);
			ex.initCause(e);
			throw ex;
		}
	}
}
