package upce.repasts.service.resource;

import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.patterns.IFactory;

/**
 * Makes a new T on every call through its no-argument constructor. A class that cannot be
 * instantiated gives RepastServiceRuntimeException, not IllegalStateException, which
 * ResourceManagerDefault would read as an exhausted pool.
 */
public class ResourceFactory<T extends IResource> implements IFactory<IResource> {

	private final Class<T> clazz;

	public ResourceFactory(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public IResource newInstance() {
		try {
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			RepastServiceRuntimeException ex = new RepastServiceRuntimeException(
					"Nelze vytvorit instanci zdroje " + clazz.getName());
			ex.initCause(e);
			throw ex;
		}
	}
}
