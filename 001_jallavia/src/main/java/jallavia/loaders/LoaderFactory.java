/*
 * Maps a requested class to the XML-backed factory that produces it.
 */
package jallavia.loaders;

import upce.repasts.service.patterns.IFactory;

import jallavia.entity.Stanek;
import jallavia.entity.hala.HalaBlock;

/**
 * 
 * Trida poskytujici konkretni (danny typ) factory
 * 
 * 
 */
public class LoaderFactory {

	public static <T> IFactory<T> createFactory(Class<T> clazz) {
		// Only exact class matches count; any other class, subclasses included, raises
		// IllegalArgumentException.
		if (clazz.equals(HalaBlock.class)) {
			return (IFactory<T>) new XmlInfraBlockFactory();
		} else if (clazz.equals(Stanek.class)) {
			return (IFactory<T>) new XmlStanekFactory();
		} else {
			throw new IllegalArgumentException(
					"Pro tuto clazz neni definovan zadny loader");
		}
	}
}
