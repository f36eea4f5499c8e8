package upce.repasts.service.resource.managers;

import repast.simphony.context.Context;

import upce.repasts.service.IDelegator;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManager;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.ResourceFactory;

/**
 * Tovarna vytvarejici Resource manageru s ruznym typem zpracovani poradi jednotlivych procesu,
 * ktere o zdroje zadaji.
 * 
 */
public class ResourceManagerFactory {
	
	/**
	 * Vytvoreni manageru s manualnim naplanovanim uspesne zadosti alokace zdroju.
	 * 
	 * @param clazz	Trida zdroje (musi implementovat Interface IResource)
	 * @param maxResources	Maximalni pocet zadanych zdroju.
	 * @return Vraci IResourceManager
	 */
	public static<T extends IResource> IResourceManager createManualQueuedResourceManager(Class<T> clazz, int maxResources){
		// The result is exposed only as IResourceManager. Callers queue through
		// scheduleMeRequestWhenResourceRelease, and they must retry the seize themselves when a
		// release schedules them.
		return new ResourceManagerCouldQueued(new ResourceFactory<T>(clazz), maxResources);
	}
	
	/**
	 * Vytvoreni manageru s automatickym naplanovanim uspesne zadosti alokace zdroju.
	 * 
	 * @param clazz	Trida zdroje (musi implementovat Interface IResource)
	 * @param maxResources	Maximalni pocet zadanych zdroju.
	 * @return Vraci IResourceManagerQueued
	 */
	public static<T extends IResource> IResourceManagerQueued createAutoQueuedResourceManager(Class<T> clazz, int maxResources){
		return new ResourceManagerAutoQueued(new ResourceFactory<T>(clazz), maxResources);
	}
	
	/**
	 * Jako predchozi, navic jsou nove zdroje vkladany do kontextu.
	 */
	public static<T extends IResource> IResourceManagerQueued createAutoQueuedResourceManager(Class<T> clazz, int maxResources,
			Context<Object> context){
		IFactory<IResource> factory = new ResourceFactory<T>(clazz);
		// The wrapper adds every newly created resource to the given context.
		factory = new ResourceFactoryContextAdderDecorator(factory, context);
		return new ResourceManagerAutoQueued(factory, maxResources);
	}
	
	
	/**
	 * Jako predchozi, navic jsou nove zdroje predavany delegatovi.
	 */
	public static<T extends IResource> IResourceManagerQueued createAutoQueuedResourceManager(Class<T> clazz, int maxResources,
			Context<Object> context, IDelegator<IResource> delegator){
		IFactory<IResource> factory = new ResourceFactory<T>(clazz);
		factory = new ResourceFactoryContextAdderDecorator(factory, context);
		// The delegator wraps the context adder, so each resource is already in the context when
		// the delegate receives it. Swapping these two lines would reverse that order.
		factory = new ResourceFactoryDelegatorDecorator(factory, delegator);
		return new ResourceManagerAutoQueued(factory, maxResources);
	}

}
