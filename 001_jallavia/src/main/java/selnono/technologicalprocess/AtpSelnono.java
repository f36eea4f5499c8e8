/*
 * Builds one customer's service workflow as a dependency graph of activities inside an
 * AutomaticTechnologicalProcess, and passes start and seize listening on to that graph. The
 * constructor looks up the "space" projection and the shared resource managers. It creates the
 * seize, delay and release activities for the lift, assembly and balancing resources and wires the
 * lift-state listeners. It then registers each activity with the activities it must wait for, and
 * the service type changes only where balancing fits in. Between seizing and releasing, the seized
 * lift is kept in zvedak so that lifting and lowering can set its state.
 */
package selnono.technologicalprocess;

import org.bririfen.common.utils.IListenAble;

import selnono.ResourceHolder;
import selnono.zdroje.MontazniTechnik;
import selnono.zdroje.VyvazovaciTechnik;
import selnono.zdroje.Zvedak;

import repast.simphony.engine.environment.RunState;
import repast.simphony.space.continuous.ContinuousSpace;

import upce.repasts.service.FactoryFinder;
import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.ActivityListenerAdapter;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.processing.activity.movement.ActivityAutoMovement;
import upce.repasts.service.processing.activity.movement.IActivityMovementParams;
import upce.repasts.service.processing.activity.movement.IActivityMovementParamsFactory;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;

/**
 * Definice technologickeho procesu pneuservisu.
 * 
 */
public class AtpSelnono implements ITechnologicalProcess {

	/**
	 * Picks the balancing branch of the graph in the constructor; each subclass passes one fixed
	 * value.
	 */
	protected enum AtpSelnonoService {
		NOVA_CELA_KOLA, PREZUTI_DISKU_KOL
	};

	private AutomaticTechnologicalProcess tp = new AutomaticTechnologicalProcess();
	/**
	 * The lift seized by zabratZvedak: set when that activity starts and cleared when
	 * odjetZeZvedaku stops. The listeners for lifting and lowering read it.
	 */
	private Zvedak zvedak;

	public AtpSelnono(AtpSelnonoService typSluzby) {
		// zjisteni reference na modelovy prostor
		ContinuousSpace<Object> space = (ContinuousSpace<Object>) RunState.getInstance().getMasterContext()
				.getProjection("space");

		// reference na zdroje
		ResourceHolder zdroje = ResourceHolder.getInstance();

		// metoda eventOccured je volana na zmeny stavu procesu
		tp.addListener(new IListenAble() {
			@Override
			public void eventOccured(Object... objects) {
				// Only events that carry a state string at index 1 are checked; a "stop" state
				// drops the graph and lift references.
				if (objects.length > 1) {
					String state = (String) objects[1];
					if (state.equals("stop")) {
						endOfProcess();
					}
				}
			}
		});

		/**
		 * Definice pomocnych objektu a parametru.
		 */
		// je inicializace aktivit
		IActivityMovementParamsFactory vizualizationFactory = FactoryFinder
				.createActivityMovementParamsFactory(space);

		// The executor walks to the resource, or the resource goes to the executor and back; the
		// second is shared by every technician activity.
		IActivityMovementParams execToResource = vizualizationFactory.createExecutorMove();
		IActivityMovementParams resKeExecutoroviAZpet = vizualizationFactory.createResourceTwoWayMove();

		// Called on each construction, before any activity of this graph is started.
		ActivityAutoMovement.setAutoMovementEnabled(true);

		/**
		 * Definice aktivit
		 */

		// Nabrani zvedaku, kterym je vozidlo zdvihnuto
		IActivity zabratZvedak = ActivityFactory.createSeizeDelayActivity(zdroje.getResourceManager(Zvedak.class), 5,
				execToResource);
		// Releases the lift held by zabratZvedak rather than seizing anything, so the customer
		// keeps the lift through the whole workflow.
		IActivity odjetZeZvedaku = ActivityFactory.createReleaseActivity(zabratZvedak);
		
		// Zvedak - vyzvednuti a spusteni vozidla
		IActivity vyzvednutiVozidla = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 16, resKeExecutoroviAZpet);
		// Uses the same technician manager and 16-unit delay as lifting, but is a separate
		// activity so that it can be placed after fitting.
		IActivity spusteniVozidla = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 16, resKeExecutoroviAZpet);

		// ------ Vyvazeni - start
		IActivity vyvazitParKol1 = ActivityFactory
				.createResourceDrivenActivity(zdroje.getResourceManager(VyvazovaciTechnik.class));
		// Balancing has no fixed delay here; its duration is driven by the VyvazovaciTechnik
		// resource.
		IActivity vyvazitParKol2 = ActivityFactory
				.createResourceDrivenActivity(zdroje.getResourceManager(VyvazovaciTechnik.class));
		// ------ Vyvazeni - konec

		// ------ Demontaz KOL - start
		// demontaz a montaz jsou provadeny na zvednutem vozidle
		IActivity demontazParuKol1 = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 12, resKeExecutoroviAZpet);
																									
		// Both removals (delays 12 and 10) follow lifting, so with two free technicians the stage
		// ends after 12, not 22.
		IActivity demontazParuKol2 = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 10, resKeExecutoroviAZpet); 
																														
		// ------ Demontaz KOL - konec

		IActivity montazParuKol1 = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 16, resKeExecutoroviAZpet); 
		IActivity montazParuKol2 = ActivityFactory.createSeizeDelayReleaseActivity(
				zdroje.getResourceManager(MontazniTechnik.class), 16, resKeExecutoroviAZpet); 

		/**
		 * Registrace stavovych zmen zvedaku, na kterem je prekladano +
		 * montovana kola.
		 */
		registraceStavovychZmen(zabratZvedak, odjetZeZvedaku, vyzvednutiVozidla,
				spusteniVozidla);

		/**
		 * Technologicky postup prezouvani kol.
		 */
		tp.registerActivity(zabratZvedak);
		// Lifting must come after seizing the lift, because its listener writes to zvedak, which
		// is set only when zabratZvedak starts.
		tp.registerActivity(vyzvednutiVozidla, zabratZvedak);

		tp.registerActivity(demontazParuKol1, vyzvednutiVozidla);
		tp.registerActivity(demontazParuKol2, vyzvednutiVozidla);

		// definice rozdilneho postupuj u nove calych sad kol
		// a u prevzuti disku kol.
		if (typSluzby == AtpSelnonoService.NOVA_CELA_KOLA) {
			// Here balancing depends only on lifting, so it runs alongside the two removals, and
			// each fitting waits for all four.
			tp.registerActivity(vyvazitParKol1, vyzvednutiVozidla);
			tp.registerActivity(vyvazitParKol2, vyzvednutiVozidla);

			tp.registerActivity(montazParuKol1, vyvazitParKol1, vyvazitParKol2, demontazParuKol2,
					demontazParuKol1);
			tp.registerActivity(montazParuKol2, vyvazitParKol1, vyvazitParKol2, demontazParuKol2,
					demontazParuKol1);
		} else {
			// Here balancing waits for both removals, so the chain is removal, then balancing,
			// then fitting.
			tp.registerActivity(vyvazitParKol1, demontazParuKol1, demontazParuKol2);
			tp.registerActivity(vyvazitParKol2, demontazParuKol1, demontazParuKol2);

			tp.registerActivity(montazParuKol1, vyvazitParKol1, vyvazitParKol2);
			tp.registerActivity(montazParuKol2, vyvazitParKol1, vyvazitParKol2);
		}
		// Lowering waits for both fittings and leaving the lift waits for lowering; this closes
		// the graph in both branches.
		tp.registerActivity(spusteniVozidla, montazParuKol1, montazParuKol2);
		tp.registerActivity(odjetZeZvedaku, spusteniVozidla);
	}

	/**
	 * Slouzi k uvolneni zdroju inicializovanych a interne uchovavanych ve
	 * tride.
	 */
	protected void endOfProcess() {
		// Called from the stop listener registered in the constructor.
		tp = null;
		zvedak = null;
	}

	/**
	 * Meni stavy zvedaku po dokonceni vyzvednuti a spusteni vozidla.
	 * 
	 * @param zabratZvedak
	 * @param odjetZeZvedaku
	 * @param vyzvednutiVozidla
	 * @param spusteniVozidla
	 */
	private void registraceStavovychZmen(IActivity zabratZvedak, IActivity odjetZeZvedaku,
			IActivity vyzvednutiVozidla, IActivity spusteniVozidla) {
		zabratZvedak.addActivityListener(new ActivityListenerAdapter() {
			@Override
			public void activityStarted(IActivity activity) {
				// Only a seize activity exposes the resource it took; here that resource is the
				// lift used by this customer.
				if (activity instanceof ISeizeActivity) {
					ISeizeActivity akt = (ISeizeActivity) activity;
					zvedak = (Zvedak) akt.getResource();
				}
			}
		});

		odjetZeZvedaku.addActivityListener(new ActivityListenerAdapter() {
			@Override
			public void activityStopped(IActivity activity) {
				// Runs after lowering has already set the lift's state, because odjetZeZvedaku
				// follows spusteniVozidla.
				zvedak = null;
			}
		});

		vyzvednutiVozidla.addActivityListener(new ActivityListenerAdapter() {
			@Override
			public void activityStopped(IActivity activity) {
				// Marks the lift as raised when the lifting delay ends, before removal or
				// balancing may start.
				zvedak.setStav(Zvedak.ZvedakState.ZVEDNUTY);
			}
		});

		spusteniVozidla.addActivityListener(new ActivityListenerAdapter() {
			@Override
			public void activityStopped(IActivity activity) {
				// Marks the lift as lowered before odjetZeZvedaku releases it.
				zvedak.setStav(Zvedak.ZvedakState.SPUSTENY);
			}
		});
	}

	@Override
	public void start(Object executor, IScheduleMethodParam scheduleParamsWhenFinished) {
		// ZakaznikAgent passes a parameter naming its guidelineFinished method here.
		tp.start(executor, scheduleParamsWhenFinished);
	}

	@Override
	public void addSeizeListener(ISeizeActivityListener seizeListener) {
		// The listener hears seize events from the graph's activities, for example a busy resource
		// or a seized lift.
		tp.addSeizeListener(seizeListener);
	}

	@Override
	public void registerActivity(IActivity newActivity, IActivity... conditionActivity) {
		throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");
	}
}
