/*
 * Converts JAXB-bound objects to and from XML strings. Marshalling produces formatted output in a
 * chosen encoding. Unmarshalling can validate against an XML Schema given as a File, URL or ready
 * Schema. All parsing goes through createSafeReader, which turns off DTD and external entity
 * handling.
 */
package org.bririfen.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Wrapper for JAXB functionality.
 */
public class JAXBUtil {

	public static <T> String toXml(T t) throws JAXBException,
			UnsupportedEncodingException {
		return toXml(t, "UTF-8");
	}

	public static <T> String toXml(T t, String encoding) throws JAXBException,
			UnsupportedEncodingException {

		JAXBContext ctx;
		// The context is built from the runtime class of t on every call, so a null t fails here
		// with a NullPointerException.
		ctx = JAXBContext.newInstance(t.getClass());

		Marshaller m = ctx.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		m.setProperty(Marshaller.JAXB_ENCODING, encoding);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		m.marshal(t, baos);

		// Decodes the bytes with the same encoding the marshaller wrote them in, so the returned
		// String matches the XML declaration.
		return baos.toString(encoding);
	}

	public static <T> T fromXml(String xmlStr, String encoding, Class<T> t,
			File schemaFile) throws Exception {
		Schema schema = null;
		// A missing or nonexistent schema file leaves schema null, and the XML is then
		// unmarshalled without validation rather than failing.
		if (schemaFile != null && schemaFile.exists()) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			schema = sf.newSchema(schemaFile);
		}
		return fromXml(xmlStr, encoding, t, schema);
	}

	public static <T> T fromXml(String xmlStr, String encoding, Class<T> t,
			URL schemaFileURL) throws Exception {
		Schema schema = null;
		if (schemaFileURL != null) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			schema = sf.newSchema(schemaFileURL);
		}
		return fromXml(xmlStr, encoding, t, schema);
	}

	public static <T> T fromXml(String xmlStr, String encoding, Class<T> t,
			Schema schema) throws Exception {

		JAXBContext ctx = JAXBContext.newInstance(t);

		Unmarshaller um = ctx.createUnmarshaller();
		if (schema != null) {
			um.setSchema(schema);
		}
		// Unmarshalling with the declared type returns a JAXBElement, so classes without a
		// root-element annotation can be read; getValue unwraps the bound object.
		return um.unmarshal(createSafeReader(xmlStr, encoding), t).getValue();
	}

	public static <T> T fromXml(String xmlStr, String encoding, Class<T> t)
			throws Exception {

		JAXBContext ctx = JAXBContext.newInstance(t);

		Unmarshaller um = ctx.createUnmarshaller();
		return um.unmarshal(createSafeReader(xmlStr, encoding), t).getValue();
	}

	public static <T> T fromXml(String xmlStr, Class<T> t) throws Exception {

		return fromXml(xmlStr, "UTF-8", t);
	}

	/**
	 * Reader bez zpracovani DTD a externich entit.
	 */
	private static XMLStreamReader createSafeReader(String xmlStr,
			String encoding) throws Exception {
		// The string is encoded to bytes with the given encoding and parsed from those bytes;
		// DOCTYPE declarations and external entity references are not processed.
		XMLInputFactory xif = XMLInputFactory.newInstance();
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
				Boolean.FALSE);
		return xif.createXMLStreamReader(new ByteArrayInputStream(xmlStr
				.getBytes(encoding)));
	}
}
