package upce.repasts.service.resource.managers;

import upce.repasts.service.IDelegator;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.resource.IResource;

/**
 * Je dekorator tridy ResourceFactory, ktery rozsiruje moznosti vkladanim pouzitim delegata.
	 * Vkladani IResource do Contextu probiha puzitim {@link ResourceFactoryContextAdderDecorator}.
	 * 
	 */
	class ResourceFactoryDelegatorDecorator implements IFactory<IResource> {
		
		/**
		 * Instance puvodni ResourceFactory
		 */
		private IFactory<IResource> instance;

		/**
		 * Delegat, kteremu budou predany budouci vytvorene instance IResource.
		 */
		private IDelegator<IResource> delegator;

		/**
		 * Konstruktor dekorovane tridy..
		 * 
		 * @param factory
		 *            Puvodni ResourceFactory, kterou dekoruji.
		 * @param delegator
		 *            Delegat, kteremu budou predany IResource.
		 */
		public ResourceFactoryDelegatorDecorator(IFactory<IResource> factory,
				IDelegator<IResource> delegator) {
			this.instance = factory;
			this.delegator = delegator;
		}

		/**
		 * Vytvori novou instanci IResource, ktera je predana delegatovi.
		 */
		@Override
		public IResource newInstance() {
			IResource newRes = instance.newInstance();
			// Delegation runs only after the inner factory returns. With the chain built in
			// ResourceManagerFactory, the delegate therefore receives a resource that is already
			// in the context.
			delegator.delegate(newRes);
			return newRes;
		}
		
	}
