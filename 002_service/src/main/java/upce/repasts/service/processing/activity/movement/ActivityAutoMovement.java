package upce.repasts.service.processing.activity.movement;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivity;

/**
 * Třída řídící vizualizaci aktivit - je singleton, lze zapínat a vypínat řízení
 * aktivit z jednoho místa
 */
public class ActivityAutoMovement {
	// instance singletonu
	private static ActivityAutoMovement instance = new ActivityAutoMovement();

	/**
	 * Flag, zda se jsou volány pohybové aktivity
	 */
	private boolean autoMovementEnabled = true;
	
	/**
	 * Seznam decoratoru (abstrakce vizualizace) zaregistrovaných
	 */
	private Set<ActivityMovementDecorator> listOfDecorators = Collections
			.newSetFromMap(new WeakHashMap<ActivityMovementDecorator, Boolean>());

	/**
	 * veřejně přístupná metoda vracející singleton
	 * @return
	 */
	public static ActivityAutoMovement getInstance() {
		return instance;
	}

	/**
	 * Metoda vrací příznak zapnuté automatické vizualizace
	 * @return - je automatická vizualizace zapnutá
	 */
	public static boolean getAutoMovementEnabled() {
		return instance.autoMovementEnabled;
	}

	/**
	 * Zapne/vypne automatickou vizualizaci
	 * @param isEnabled
	 */
	public static void setAutoMovementEnabled(boolean isEnabled) {
		// nastavi vizualizaci
		instance.autoMovementEnabled = isEnabled;
		// a nastavi ji i vsem decoratorum
		for (ActivityMovementDecorator decorator : instance.listOfDecorators) {
			// Decorators that already exist are switched as well, so the new flag also applies to
			// activities decorated before this call.
			decorator.setEnabled(instance.autoMovementEnabled);
		}		
	}

	/**
	 * Desken, který přidá vizualizační obal na standardní aktivitu
	 * @param activity
	 * @param params
	 * @return
	 */
	public IActivity decorateByAutoMovement(IActivity activity, IActivityMovementParams params) {
		// The overload is picked by static type. An ISeizeActivity passed as IActivity gets this
		// plain wrapper, which does not implement ISeizeActivity.
		ActivityMovementDecorator vizualizationActivityDecorator = new ActivityMovementDecorator(activity, params);
		// nastavi vlastnosti decoratoru
		setDecoratorParams(vizualizationActivityDecorator);
		return vizualizationActivityDecorator;
	}

	/**
	 * Desken, který přidá vizualizační obal na rozšířenou aktivitu
	 * @param activity
	 * @param params
	 * @return
	 */
	public IActivity decorateByAutoMovement(ISeizeActivity activity, IActivityMovementParams params) {
		// The subclass keeps the result an ISeizeActivity, so callers can still reach the resource
		// through the wrapper.
		ActivityMovementDecorator vizualizationActivityDecorator = new SeizeActivityMovementDecorator(activity, params);
		// nastavi vlastnosti decoratoru
		setDecoratorParams(vizualizationActivityDecorator);
		return vizualizationActivityDecorator;
	}

	/**
	 * Metoda nastaví vlastnosti decoratoru
	 * @param vizualizationActivityDecorator
	 */
	private void setDecoratorParams(ActivityMovementDecorator vizualizationActivityDecorator) {
		// A new decorator takes the current global flag. Later changes reach it only through the
		// list below.
		vizualizationActivityDecorator.setEnabled(autoMovementEnabled);
		
		// Held weakly, so a decorator that nothing else refers to any more can be collected.
		listOfDecorators.add(vizualizationActivityDecorator);
	}

}
