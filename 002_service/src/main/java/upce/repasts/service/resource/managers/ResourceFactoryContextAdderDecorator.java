package upce.repasts.service.resource.managers;

import repast.simphony.context.Context;

import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.resource.IResource;

/**
 * Je rozsirenim ResourceFactory, kde navic po uspesnem vytvoreni resource, je
 * resource vlozen do contextu danneho v konstruktoru tridy.
 * 
 * 
 */
class ResourceFactoryContextAdderDecorator implements IFactory<IResource> {

	/**
	 * Instance puvodni ResourceFactory
	 */
	private IFactory<IResource> instance;

	/**
	 * Kontext, do ktereho budou vlozeny IResource budouci vytvorene instance.
	 */
	private Context<Object> context;

	/**
	 * Konstruktor dekorovane tridy..
	 * 
	 * @param factory
	 *            Puvodni ResourceFactory, kterou dekoruji.
	 * @param context
	 *            Kontext, do ktereho budou vlozeny IResource.
	 */
	public ResourceFactoryContextAdderDecorator(IFactory<IResource> factory,
			Context<Object> context) {
		this.instance = factory;
		this.context = context;
	}

	/**
	 * Vytvori novou instanci IResource, ktera je od presunuta do kontextu.
	 */
	@Override
	public IResource newInstance() {
		// Each instance from the wrapped factory is added to the context before the caller gets
		// it, so the context holds every resource this factory creates, including ones the caller
		// later drops.
		IResource newInstance = instance.newInstance();
		context.add(newInstance);
		return newInstance;
	}

}
