package upce.repasts.service.processing.activity.movement;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.IActivityListener;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.resource.IResource;

/**
 * Obalovací class pro aktivitu (pattern decorator), 
 * která nemění podstatu aktivity, jen cizí chování
 */
class ActivityMovementDecorator implements IActivity {

	/**
	 * The wrapped activity. Every IActivity call is passed on to it unchanged.
	 */
	private IActivity decorInstance = null;
	
	/**
	 * Příznak vizualizace
	 */
	private boolean enabled;

	/**
	 * Parametry vizualizace
	 */
	private IActivityMovementParams parameters;

	/**
	 * instance modelu
	 */
	private Object executor;
	
	/**
	 * Listener na aktivitu
	 */
	private IActivityListener actListener;
	
	private static final Logger logger = Logger.getLogger(ActivityMovementDecorator.class); 

	/**
	 * Konstruktor vytvoří decorator na aktivitu activity s parametry vizualizace params
	 * @param activity
	 * @param params
	 */
	public ActivityMovementDecorator(IActivity activity, IActivityMovementParams params) {
		super();
		decorInstance = activity;
		parameters = params;
		
		// vytvori listener aktivity
		actListener = new IActivityListener() {
			
			@Override
			public void activityStopped(IActivity activity) {
			}
			
			// Movement is triggered by the wrapped activity reporting its start, not by start()
			// itself. It uses the executor stored by start().
			@Override
			public void activityStarted(IActivity activity) {
				// zahaji vizualizaci pokud je vizualizace zapnuta
				zahajitVizualizaciPokudToJde(executor);
			}
		};
		// navaze listener
		registerListener();
	}
	
	@Override
	public void start(Object executor) throws RepastServiceException {
		// This must be stored before the wrapped start, because the listener reads this field if
		// it fires during that call.
		this.executor = executor;
		
		decorInstance.start(executor);
	}

	/**
	 * Navaze listener na spusteni aktivity
	 */
	private void registerListener() {
		// Added once, in the constructor: the wrapped activity keeps its listeners between starts.
		decorInstance.addActivityListener(actListener);
	}
	
	/**
	 * Metoda spusti vizualizaci (pohyb modelu),
	 * pokud je vizualizace aktivni a parametry jsou spravne
	 * @param executor - modelova instance
	 */
	private void zahajitVizualizaciPokudToJde(Object executor) {
		if (enabled) {
			// The executor must not be null here, because toString is called on it.
			logger.debug("Visualization decorator started... on " + executor.toString());
			// zapsani pozadavku na vizualizaci (presunu)
			IMover<Object> mover = parameters.getMover();
			
			// nastavi delku presunu
			mover.setMoveDuration(decorInstance.getActualDelay());
			
			// nastavi zda je vratna cesta
			mover.twoWay(parameters.getWayType() == ActivityMovementParams.WayType.INCLUDE_WAY_BACK);
			
			// podle nastaveni typu presunu...
			if (parameters.getMoveType() == MoveType.EXECUTOR_TO_POINT) {
				// nastavi zdroj presunu na vykonavatele aktivity
				mover.setSource(executor);
				// nastavi cil presunu na destinacni bod
				mover.setDestination(parameters.getDestinationLocation());
			} else if (parameters.getMoveType() == MoveType.EXECUTOR_TO_RESOURCE) {
				// nastavi cil presunu na vycekavaci zdroj
				mover.setDestination(checkForSeizeActivityAndGetResource(decorInstance));
				// nastavi zdroj presunu na vykonavatele aktivity
				mover.setSource(executor);
			} else if (parameters.getMoveType() == MoveType.RESOURCE_TO_EXECUTOR) {
				// nastavi cil presunu na vykonavatele aktivity
				mover.setDestination(executor);
				// nastavi zdroj presunu na vycekavaci zdroj
				mover.setSource(checkForSeizeActivityAndGetResource(decorInstance));
			} else if (parameters.getMoveType() == MoveType.RESOURCE_TO_POINT) {
				// nastavi zdroj presunu na vycekavaci zdroj
				mover.setSource(checkForSeizeActivityAndGetResource(decorInstance));
				// nastavi cil presunu na destinacni bod
				mover.setDestination(parameters.getDestinationLocation());
			} else {
				// All four MoveType values are handled above, so this is reached only for a null
				// move type.
				throw new RepastServiceRuntimeException("Nelze vizualizovat, parametry vizualizace nepostacuji ke spusteni.");
			}
			
			// zahaji vizualizaci
			mover.start();
		} else {
			// vizualizace neaktivni
			logger.debug("Visalization is disabled...");
		}
	}

	/**
	 * Metoda testuje zda je aktivita rozsirenaa vraci pripadne 
	 * vycekavajici zdroj, pokud neni rozsirena hodi vyjimku
	 * @param activity
	 * @return
	 */
	private IResource checkForSeizeActivityAndGetResource(IActivity activity) {
		// pokud je ISeizeActivity
		if (activity instanceof ISeizeActivity) {
			ISeizeActivity seizeAct  = (ISeizeActivity) activity;
			return seizeAct.getResource();
		} else {
			throw new RepastServiceRuntimeException("Nelze vizualizovat pohybke zdroji, " +
					"protoze aktivita nemuze mit zadny zdroj (neni typu ISeizeActivity).");
		}
	}
	
	@Override
	public void terminate() {
		decorInstance.terminate();
	}

	@Override
	public void registerFinishedCalling(Object instace, String methodName) {
		decorInstance.registerFinishedCalling(instace, methodName);
	}

	@Override
	public boolean isStarted() {
		return decorInstance.isStarted();
	}

	@Override
	public boolean isFinished() {
		return decorInstance.isFinished();
	}

	@Override
	public double getActualDelay() {
		return decorInstance.getActualDelay();
	}

	@Override
	public void addActivityListener(IActivityListener aListener) {
		// Outside listeners are registered on the wrapped activity directly.
		decorInstance.addActivityListener(aListener);
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		// The flag is checked only when the activity starts. Changing it later does not affect a
		// movement already started.
		this.enabled = enabled;
	}
	
	

}
